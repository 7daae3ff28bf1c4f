/*
 * Claims screen. It fetches insurance company names, lets the user pick a company, and opens an
 * add-info dialog for a company, city, assessment method, two dates and a policy number. The
 * company list callback fills mCompany. Popups built by CommonUtil.initPop report the chosen row
 * to onItemClick, and ChoseId, set just before a popup opens, tells whether that row is a city (1)
 * or a company (2). Confirming the dialog formats the entries into the policy text and swaps which
 * panel is visible.
 */
package com.altetro.wheel.fragmentactivity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altetro.wheel.R;
import com.altetro.wheel.application.BaseActivity;
import com.altetro.wheel.application.BaseAjaxCallBack;
import com.altetro.wheel.bean.InsureOrigation;
import com.altetro.wheel.utils.CommonUtil;
import com.altetro.wheel.utils.DateTimePickDialogUtil;
import com.altetro.wheel.utils.HttpUtil;
import com.altetro.wheel.utils.JsonUtil;
import com.altetro.wheel.view.CustomDialog;

import java.util.Calendar;
import java.util.List;

public class SettlementActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView btnAddCarInfo;// 添加车险信息按钮
    private TextView btnCompareprice;
    private TextView btnSeltPoint;
    private String[] mCitys = {"山东省青岛市", "广东省东莞市"};// 城市列表
    /**
     * Null until PolicyCompanyList succeeds; popup positions index into it.
     */
    private String[] mCompany;
    private PopupWindow mPopCity;
    private PopupWindow mPopCompany;
    private Button btnseltCompany;// 保险公司选择
    private Button btnDialogCity;// 城市选择
    private Button btnDialogCompany;// 保险公司选择
    private Button btnDialogProject;// 评估方式选择
    private Button btnDialogDate;// 投保日期
    private Button btnDialogfinDate;// 单证至理赔日期
    private EditText editDialogNumber;// 编辑保单号
    private Calendar c = null;
    private LinearLayout linseltPliocyInfo, linseltPliocydata;
    private List<InsureOrigation> mList;
    /**
     * Shared between onClick and onItemClick, so it must be set each time before its popup opens.
     */
    private int ChoseId = 0; // 用来区分popwindow是哪个的
    @Override
    protected void initView() {
        setView(R.layout.activity_seltment);
        setTitleText("理赔中心");
        btnAddCarInfo = (TextView) findViewById(R.id.btn_seltment_carinfoadd);
        btnCompareprice = (TextView) findViewById(R.id.btn_seltment_comparePrice);
        btnseltCompany = (Button) findViewById(R.id.btn_seltment_company);
        btnSeltPoint = (TextView) findViewById(R.id.btn_seltment_ReadPoint);
        linseltPliocydata = (LinearLayout) findViewById(R.id.lin_seltment_ploicydata);
        linseltPliocyInfo = (LinearLayout) findViewById(R.id.lin_seltment_pliocyinfo);
        btnAddCarInfo.setOnClickListener(this);
        btnseltCompany.setOnClickListener(this);
        btnCompareprice.setOnClickListener(this);
        btnSeltPoint.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        super.initData();
        // No parameters are sent; the reply fills mCompany through PolicyCompanyList.
        HttpUtil.post("http://203.0.113.10/DataInterface/GetInsuranceCompanyList", null, new PolicyCompanyList());

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_seltment_company:
                ChoseId = 2;
                // This activity is passed as the item listener, so the choice arrives in
                // onItemClick under ChoseId 2.
                mPopCompany = CommonUtil.initPop(context, mCompany, btnseltCompany, SettlementActivity.this);
                break;
            case R.id.btn_seltment_carinfoadd:// 添加车险信息事件
                CustomDialog.Builder builder = new CustomDialog.Builder(context);
                // Each tap inflates a new dialog and reassigns the dialog button fields, so later
                // handlers and the confirm listener act on the most recent dialog.
                View viewd = LayoutInflater.from(context).inflate(R.layout.dialo_gaddinfo, null);
                btnDialogCompany = (Button) viewd.findViewById(R.id.btn_dialogselt_company);
                btnDialogDate = (Button) viewd.findViewById(R.id.btn_dialogselt_date);
                btnDialogCity = (Button) viewd.findViewById(R.id.btn_dialogselt_city);
                btnDialogProject = (Button) viewd.findViewById(R.id.btn_dialogselt_project);
                editDialogNumber = (EditText) viewd.findViewById(R.id.edit_dialogselt_prolicynumeber);
                btnDialogfinDate = (Button) viewd.findViewById(R.id.btn_dialogselt_finaldate);
                // The dialog buttons share this onClick and are told apart by their ids.
                btnDialogfinDate.setOnClickListener(this);
                btnDialogDate.setOnClickListener(this);
                btnDialogCity.setOnClickListener(this);
                btnDialogProject.setOnClickListener(this);
                btnDialogCompany.setOnClickListener(this);
                builder.setTitle("补充车险信息")
                        .setContentView(viewd)
                        .setNegativeButton("取消",
                                null)
                        .setPositiveButton("确认",
                                new SubmitPlocyListener());
                builder.create().show();
                break;
            case R.id.btn_dialogselt_company:
                ChoseId = 2;
                mPopCompany = CommonUtil.initPop(context, mCompany, btnDialogCompany, SettlementActivity.this);
                break;
            case R.id.btn_dialogselt_date: //投保日期
                // The picker opens on the current date.
                c = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(SettlementActivity.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // monthOfYear counts from zero, so index 2 is shown as 3; no zero padding
                        // is added.
                        btnDialogDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    }
                },
                        // 设置初始日期
                        c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                        c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
                break;
            case R.id.btn_dialogselt_finaldate:// 单证单交至理赔日期
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
                        getActivity(), null);
                dateTimePicKDialog.dateTimePicKDialog(btnDialogfinDate);
                break;
            case R.id.btn_seltment_ReadPoint:
                // Opens the list of points shown by SetltPointActivity.
                startActivity(SetltPointActivity.class);
                break;
            case R.id.btn_dialogselt_city: // 车险城市选择
                ChoseId = 1;
                // The city popup uses the fixed mCitys array, so positions 0 and 1 map to its two
                // entries.
                mPopCity = CommonUtil.initPop(context, mCitys, btnDialogCity, SettlementActivity.this);
                break;
            default:
                break;
        }
    }

    /**
     * 添加保单成功后跳转布局
     */
    class SubmitPlocyListener implements
            android.content.DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Confirming shows the values entered in the dialog in the policy panel.
            ((TextView) findViewById(R.id.tv_seltment_policy)).setText(getString(R.string.seltment_policy,
                    btnDialogCompany.getText(), btnDialogCity.getText(), btnDialogDate.getText(),
                    btnDialogfinDate.getText(), editDialogNumber.getText()));
            // Hides the entry panel and shows the filled-in policy information in its place.
            linseltPliocydata.setVisibility(View.GONE);
            linseltPliocyInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取保险公司列表的监听
     */
    class PolicyCompanyList extends BaseAjaxCallBack<String> {
        @Override
        public void onSuccess(String s) {
            mList = JsonUtil.getJsonList(s, InsureOrigation.class);
            // A failed parse leaves mCompany as it was.
            if (mList == null) {
                return;
            }
            // The array matches the list in size and order, so a popup position maps straight to a
            // company name.
            mCompany = new String[mList.size()];
            for (int i = 0; i < mList.size(); i++) {
                Log.i("TAGSTR", mList.size() + "大小" + mCompany.length);
                mCompany[i] = mList.get(i).getInsuranceName();
            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ChoseId tells which popup produced this row, because both popups report here.
        switch (ChoseId) {
            case 1:
                mPopCity.dismiss();
                btnDialogCity.setText(mCitys[position]);
                break;
            case 2:
                mPopCompany.dismiss();
                // A company choice updates the main company button as well as the dialog's.
                btnseltCompany.setText(mCompany[position]);
                // 补充信息对话框未打开过时没有该按钮
                if (btnDialogCompany != null) {
                    btnDialogCompany.setText(mCompany[position]);
                }
                break;
            default:
                break;
        }

    }


}
