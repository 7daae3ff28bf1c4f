/*
 * Edits the stored car record, loaded from Constant.CARINFOMODEL, and sends it to the server.
 * initView sets the layout, injects views and then fills them from the stored model in initDatas.
 * onClick opens the city and province pickers, the help-image dialogs and model selection, and it
 * also saves. onActivityResult keeps the chosen model, purchase date and logo in fields that
 * saving prefers over the stored model. After a successful post, SaveInfo writes the updated model
 * to preferences, sets the result to OK and closes the screen.
 */
package com.altetro.wheel.fragmentactivity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.altetro.wheel.R;
import com.altetro.wheel.application.BaseActivity;
import com.altetro.wheel.application.BaseAjaxCallBack;
import com.altetro.wheel.bean.CarBrandSecChild;
import com.altetro.wheel.bean.CarInfo;
import com.altetro.wheel.common.Constant;
import com.altetro.wheel.common.DataValidationHelper;
import com.altetro.wheel.utils.CommonUtil;
import com.altetro.wheel.utils.HttpUtil;
import com.altetro.wheel.utils.InputLowerToUpper;
import com.altetro.wheel.utils.JsonUtil;
import com.altetro.wheel.utils.SharedPreferenceUtil;
import com.altetro.wheel.utils.ToastshowUtils;
import com.altetro.wheel.view.CustomDialog;

import java.util.HashMap;

/**
 * 提交车辆信息界面
 * 类功能描述:用于修改车辆信息，从选择车型界面回来显示所选车型
 */
public class SubmitCarInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Each popup is created when its button is clicked, and onItemClick dismisses the one that
     * matches the tapped row.
     */
    PopupWindow mPopCity,mPopProvince;
    @InjectView(R.id.btn_submitCarInfo_city)
    Button tvCity;// 选择城市
    @InjectView(R.id.btn_submitCarInfo_province)
    Button tvProvince;// 选择车牌省份
    @InjectView(R.id.btn_submitCarInfo_chooseCarModel)
    Button tvcarModel;// 获取选择的车型

    @InjectView(R.id.tv_submitCarInfo_drivingLicenseNotHere)
    TextView tvDrivingListense;
    @InjectView(R.id.btn_bottom)
    Button btnSave;// 保存车辆信息

    /**
     * The picker option arrays have one entry each. onItemClick tells them apart only by text
     * length: 1 character means a province, 2 means a city.
     */
    String[] mCitys = {"青岛"};
    String[] mProvinces = {"鲁"};
    /**
     * Set only from a model-selection result, so it stays null until the user picks a model. While
     * it is null, saving falls back to purDate.
     */
    private String purchaseDate;// 购车日期
    @InjectView(R.id.et_submitCarInfo_carNum)
    EditText etCarNum;// 获取车牌号进行保存
    @InjectView(R.id.et_submitCarInfo_frameNum)
    EditText etFrameNum;// 获取车架号
    @InjectView(R.id.et_submitCarInfo_engineNum)
    EditText etEngineNum;// 获取发动机号
    @InjectView(R.id.tv_submitCarInfo_safeTip)
    TextView tvSafeTip;// 安全提示信息
    String carLogo;
    /**
     * Set in initDatas from the stored date. A value containing "Date" is converted by
     * CommonUtil.dateF, any other non-null value is kept as it is, and null becomes "2001-01-01".
     */
    private String purDate;//上次购买日期
    @Override
    protected void initView() {
        // The layout must be set before inject, because injection looks up views in it. initDatas
        // runs last because it writes to the injected fields.
        setView(R.layout.frament_submitcarinfo);
        setTitleText("编辑车辆");
        ButterKnife.inject(this);

        // The help icons are not in the @OnClick id list, so they are registered here by hand and
        // handled in the same onClick switch.
        findViewById(R.id.iv_submitCarInfo_tip1).setOnClickListener(this);// 车牌帮助
        findViewById(R.id.iv_submitCarInfo_tip2).setOnClickListener(this);// 车架帮助
        findViewById(R.id.iv_submitCarInfo_tip4).setOnClickListener(this);// 发动机帮助
        initDatas();

    }

    /** 初始化数据 */
    void initDatas() {

        // Clears isCount; SaveInfo sets it back to true only after a successful save.
        SharedPreferenceUtil.setBoolean(context,"isCount", false);

        btnSave.setText("保存");

        // The case transformation only changes how the plate is shown, so saving still upper-cases
        // the plate string itself.
        etCarNum.setTransformationMethod(new InputLowerToUpper());// 输入大小写转换

        // A failure while reading the stored model is printed and skipped, leaving any remaining
        // fields unset, but the spans below are still built.
        try {
            CarInfo carInfo = Constant.CARINFOMODEL;

            tvcarModel.setText(carInfo.getCARBRANDNAME() + "   " + carInfo.getCARMODELNAME());

            // The stored plate keeps the province character first. For example, "鲁B12345" gives
            // "鲁" on the province button and "B12345" in the plate field.
            if (!TextUtils.isEmpty(carInfo.getPLANTNUMBER())) tvProvince.setText(carInfo.getPLANTNUMBER().substring(0, 1));
            tvCity.setText(TextUtils.isEmpty(carInfo.getUSERCITY()) ? "青岛" : carInfo.getUSERCITY());// 默认青岛城市，下来选择。

            if (!TextUtils.isEmpty(carInfo.getPLANTNUMBER())) etCarNum.setText(carInfo.getPLANTNUMBER().substring(1));
            etFrameNum.setText(carInfo.getFEAMENO());
            etEngineNum.setText(carInfo.getENGINENO());

            /** 购车日期显示 */

            if (carInfo.getPURCHASEDDATE() != null && carInfo.getPURCHASEDDATE().contains("Date"))purDate = CommonUtil.dateF(carInfo.getPURCHASEDDATE(),false,false);
            else if(carInfo.getPURCHASEDDATE()!=null&&!carInfo.getPURCHASEDDATE().contains("Date")) purDate = carInfo.getPURCHASEDDATE();
            else purDate ="2001-01-01";

        } catch (Exception e) {
            e.printStackTrace();
        }

        /** 道路行驶证提示 */

        SpannableString mTextd = new SpannableString("按照行驶证填写,不在身边");
        // Underlines indices 8 to 11, which are the last four characters of the 12-character hint.
        mTextd.setSpan(new UnderlineSpan(), 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDrivingListense.setText(mTextd);

        /** 添加360安全贴示 */
        SpannableString mSp = new SpannableString("  360、金山软件安全认证产品，我们将严格遵守网络安全协议，为您所填写的信息保密。");
        Drawable drawable = getResources().getDrawable(R.drawable.violation_icon_safe);
        // ImageSpan draws a drawable only within its bounds, so they are set to the intrinsic
        // size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The icon replaces the leading space at index 0 of the safety text.
        mSp.setSpan(new ImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSafeTip.setText(mSp);
    }

    @Override
    @OnClick({R.id.tv_submitCarInfo_drivingLicenseNotHere, R.id.btn_bottom,// 不在说明，选择提交信息
        R.id.btn_submitCarInfo_city, R.id.btn_submitCarInfo_province,// 选择城市，选择车牌省份
        R.id.btn_submitCarInfo_chooseCarModel })// 选择车型
    public void onClick(final View v) {
        // Handles clicks from the injected bindings and from the three help icons registered in
        // initView.
        switch (v.getId()) {
            case R.id.tv_submitCarInfo_drivingLicenseNotHere:// 驾驶证不在手边
                startActivity(AlertPopupActivity.class);

                break;
            case R.id.btn_submitCarInfo_city:// 选择城市
                // Builds a popup from the option array, anchored on the button, with this activity
                // as the item listener. It is kept so onItemClick can dismiss it.
                mPopCity = CommonUtil.initPop(context,mCitys,tvCity,this);

                break;
            case R.id.btn_submitCarInfo_province:// 选择车牌省份
                mPopProvince =CommonUtil.initPop(context,mProvinces,tvProvince,this);

                break;
            // All three help icons show the same image in a cancelable dialog, and tapping the
            // image also closes it.
            case R.id.iv_submitCarInfo_tip1:// 车牌示意图
            case R.id.iv_submitCarInfo_tip4:// 发动机编码示意图
            case R.id.iv_submitCarInfo_tip2:// 车架号示意图
                CustomDialog.Builder builder = new CustomDialog.Builder(context);
                final ImageView imageView = new ImageView(context);
                imageView.setBackgroundResource(R.drawable.submitinfo_tip);
                builder.setContentView(imageView);
                final CustomDialog dialog = builder.create();
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();
                    }
                });

                break;
            case R.id.btn_submitCarInfo_chooseCarModel:// 选择车型

                // A single space counts as "no model chosen yet" and goes straight to selection.
                // Any other text first shows a warning that changing the model deletes the
                // maintenance records, and only the confirm button reopens selection.
                if (tvcarModel.getText().toString().equals(" ")) {// 尚未选择车型
                    startActivity4Result(SelectBrandActivity.class, 0x440, "isSubmit", true);
                } else {
                    CustomDialog.Builder mBuilder = new CustomDialog.Builder(context);
                    mBuilder.setTitle("温馨提醒").setMessage("保养记录与车型关联，车型信息修改后，原有保养记录将会被删除，请谨慎更换车型。").setNegativeButton("取消", null)
                    .setPositiveButton("确认", new ChangeCarListeners());
                    mBuilder.create().show();
                }
                break;
            case R.id.btn_bottom:// 保存

                // 获取填入车牌号
                String plantNum = tvProvince.getText().toString() + etCarNum.getText().toString().trim();
                // The frame number is not trimmed, unlike the plate, so spaces count toward the
                // six-character check below.
                String frameNum = etFrameNum.getText().toString();

                // Stops the save when the helper rejects the plate or frame number.
                if (!DataValidationHelper.isSubmitCarInfoOK(context, plantNum, frameNum)) {
                    return;
                }

                String carBrandId = "", carModelId = "", carId = "";
                try {
                    
                    // A model picked on this screen takes priority; otherwise the stored model's
                    // ids are used. A picked model with a null id gives "", and any exception
                    // leaves all three ids as "".
                    if(carBrandSecChild == null ){

                        carBrandId = Constant.CARINFOMODEL.getCARBRANDID(); 
                    }else if(carBrandSecChild.getCarBrandID() == null){
                        carBrandId="";
                    }else{
                        carBrandId = carBrandSecChild.getCarBrandID(); 
                    }
                    
                    if(carBrandSecChild == null ){
                        carModelId = Constant.CARINFOMODEL.getCARMODELID();
                    }else if(carBrandSecChild.getID() == null){
                        carModelId="";
                    }else{
                        carModelId = carBrandSecChild.getID(); 
                    }

                    carId = Constant.CARINFOMODEL.getCARID();
                                              
                } catch (Exception e) {
                    e.printStackTrace();
                    
                }

                // Requires exactly 6 characters; "12345" or "1234567" shows the error toast and
                // nothing is posted.
                if (frameNum.length() != 6) {
                    ToastshowUtils.showToasts(context, "请输入6位车架号");
                    return;
                }

                if (etEngineNum.getText().length() != 6) {
                    ToastshowUtils.showToasts(context, "请输入6位发动机号");
                    return;
                }

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("carID", carId);
                params.put("city", tvCity.getText().toString());//城市

                // 拼接车牌号,为大写字母。
                params.put("plantNum", plantNum.toUpperCase());// 车牌号
                params.put("carBrandID", carBrandId);// 车品牌ID
                params.put("carModelID", carModelId);// 车型ID
                params.put("frameNo", frameNum);// 车架号
                params.put("engineNo", etEngineNum.getText().toString());//发动机编号
                // Uses the date from model selection first, then purDate, then "2000-01-01" if
                // both are null.
                params.put("purchasedDate", purchaseDate != null ? purchaseDate : purDate==null ? "2000-01-01":purDate);// 购买时间

                // The post runs asynchronously, and the result is handled by SaveInfo.onSuccess or
                // onFailure.
                HttpUtil.post("http://203.0.113.1/DataInterface/UpdateCarInfoForManager", params, new SaveInfo(context));

                break;

            default:
                break;
        }
    }

    /** 选择品牌ID */

    CarBrandSecChild carBrandSecChild;

    /**
     * Reads the model choice, date and logo from any RESULT_OK result that carries an intent,
     * without checking the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK && intent != null) {
            carBrandSecChild = (CarBrandSecChild) intent.getSerializableExtra("carModel");
            purchaseDate = intent.getStringExtra("purchaseDate");
            carLogo = intent.getStringExtra("carLogo");

            tvcarModel.setText(carBrandSecChild.getCarBrandName() + "   " + carBrandSecChild.getCarModelName());
        }

    }

    // 实现省市切换
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Uses the tapped row's text length to decide which popup it came from: "鲁" (1) updates
        // the province and "青岛" (2) updates the city. Rows of any other length are ignored.
        int length = ((TextView) view).getText().length();
        switch (length) {
            case 1:// 省
                mPopProvince.dismiss();
                tvProvince.setText(mProvinces[position]);
                break;
            case 2:// 市
                mPopCity.dismiss();
                tvCity.setText(mCitys[position]);
                break;

        }

    }
    /** 保存车辆信息回调方法 */
    class SaveInfo extends BaseAjaxCallBack<String>{

        public SaveInfo(Context mContext) {
            super(mContext);
        }

        @Override
        public void onSuccess(String response) {

            // Codes above 100000 mean invalid input, -1 means insert failure, and 0 up to 100000
            // means success. Because the first check comes first, 100001 is an error, and other
            // negative codes such as -2 do nothing.
            int datenew = JsonUtil.getJsonCode(response);

            if (datenew > 100000) {// 判断车架号，车牌号是否有效

                ToastshowUtils.showToasts(context, "用户输入信息有误");

                return;
            } else if (datenew == -1) {// 插入数据失败

                ToastshowUtils.showToasts(context, "保存失败，稍后再试");

                return;
            } else if (datenew >= 0) {// 数据插入成功

                // The result is set before finish so the calling screen receives RESULT_OK.
                setResult(RESULT_OK);// 返回到主界面
                ToastshowUtils.showToasts(context, "保存成功");
                SharedPreferenceUtil.setBoolean(context,"isCount",true);
                try {
                    // updateCarInfo is given Constant.CARINFOMODEL itself and changes it in place.
                    // The same object is then serialized to JSON and stored under
                    // Constant.CARINFO.
                    CarInfo info = updateCarInfo(Constant.CARINFOMODEL);
                    String carInfo = JsonUtil.objectToJson(info);
                    SharedPreferenceUtil.setString2encrypt(context, Constant.CARINFO, carInfo);//保存车辆信息
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(SharedPreferenceUtil.getBoolean(context, "isFristed")==true){
                }
                
               
                // Sets isAddSuc to true only on the success path, just before the screen closes.
                SharedPreferenceUtil.setBoolean(context,"isAddSuc",true);
                finish();
            }
        }
        /**
         * Copies the current inputs into carInfo. The plate is rebuilt and upper-cased the same
         * way as at save time, and the brand and model ids, names and logo come from the new
         * choice when one exists, otherwise from the stored model.
         */
        CarInfo updateCarInfo(CarInfo carInfo){

            String plantNum = (tvProvince.getText().toString() + etCarNum.getText().toString().trim()).toUpperCase();
            carInfo.setPLANTNUMBER(plantNum);
            carInfo.setCARBRANDID(carBrandSecChild == null ?Constant.CARINFOMODEL.getCARBRANDID():carBrandSecChild.getCarBrandID());
            carInfo.setCARMODELID(carBrandSecChild == null ?Constant.CARINFOMODEL.getCARMODELID():carBrandSecChild.getID());

            carInfo.setCARBRANDNAME(carBrandSecChild == null ?Constant.CARINFOMODEL.getCARBRANDNAME():carBrandSecChild.getCarBrandName());
            carInfo.setCARMODELNAME(carBrandSecChild == null ?Constant.CARINFOMODEL.getCARMODELNAME():carBrandSecChild.getCarModelName());

            
            // With no newly picked date, the stored raw date is used rather than purDate, and the
            // field is also updated.
            if(purchaseDate==null){
                purchaseDate=Constant.CARINFOMODEL.getPURCHASEDDATE();
            }
            carInfo.setPURCHASEDDATE(purchaseDate);
            carInfo.setENGINENO(etEngineNum.getText().toString());
            carInfo.setFEAMENO(etFrameNum.getText().toString());
            carInfo.setUSERCITY(tvCity.getText().toString());
            carInfo.setLOGO(carLogo==null?Constant.CARINFOMODEL.getLOGO():carLogo);
            return carInfo;
            
        }
        /**
         * The base callback runs first, then a retry message is shown; the screen stays open so
         * the user can save again.
         */
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            ToastshowUtils.showToasts(context, "保存失败，稍后再试");
        }
        
    }
    /** 变更车型回调方法 */
    class ChangeCarListeners implements android.content.DialogInterface.OnClickListener{
        
        /**
         * Reopens model selection with the same request code and extra as a first-time selection.
         */
        @Override
        public void onClick(DialogInterface arg0, int arg1) {
            
            startActivity4Result(SelectBrandActivity.class, 0x440, "isSubmit", true);// 重新选择车型
            
        }
    }
}
