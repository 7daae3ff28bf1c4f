/*
 * Shows a maintenance schedule table for the car held in Constant.CARINFOMODEL. initView binds the
 * views and calls initDate. initDate reads the schedule extras, shows the brand, model and logo,
 * and then either shows the empty-data text or posts the model ID to the schedule service. The
 * callback parses the returned maintenance items into table rows and appends two fixed brake rows.
 * It then builds the mileage columns from the extras with listDistance and installs MyAdapter on
 * the fixed-header table. A body cell gets a dot when its column mileage is a whole multiple of
 * its row's interval.
 */
package com.altetro.wheel.fragmentactivity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altetro.wheel.R;
import com.altetro.wheel.adapter.SampleTableAdapter;
import com.altetro.wheel.application.BaseActivity;
import com.altetro.wheel.application.BaseAjaxCallBack;
import com.altetro.wheel.bean.PlanUpkeep;
import com.altetro.wheel.bean.UpPlanDate;
import com.altetro.wheel.common.Constant;
import com.altetro.wheel.utils.HttpUtil;
import com.altetro.wheel.utils.JsonUtil;
import com.altetro.wheel.view.tableView.TableFixHeaders;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StyleTable extends BaseActivity {

    /**
     * Receives a MyAdapter only once the schedule response has been parsed.
     */
    private TableFixHeaders tableFixHeaders;
    private TextView carBrand,carModel,FristKeep,TwoKeep,JianKeep,tvNull;
    private String modleID;
    /**
     * All parsed items from the response; the callback copies only the kilometre-based ones into
     * its own row list.
     */
    private List<PlanUpkeep> mList;
    private ImageView carLogo;
    /**
     * Column checkpoints, appended by listDistance and read by MyAdapter. This is an activity
     * field and is never reset, so each listDistance call adds to it.
     */
    private List<UpPlanDate> listDis = new ArrayList<UpPlanDate>();
    private List<String> listPro = new ArrayList<String>();
    private UpPlanDate upPlanDate;
    /** 动态布局 **/
    private LinearLayout linShuJu,linChoseCar;
    /**
     * Schedule values arrive as string extras. listDistance parses them as whole numbers:
     * kilometres for the Miles fields and months for the Time fields.
     */
    private String FristMiles ="";
    private String FristTime="";
    private String TwoMiles="";
    private String TwoTime="";
    private String MainMiles="";
    private String MainTime="";

    @Override
    protected void initView() {

        setView(R.layout.table);
        setTitleText("保养周期表");
        carBrand = (TextView) findViewById(R.id.img_biao_car);
        carModel = (TextView) findViewById(R.id.img_biao_carmodel);
        FristKeep = (TextView) findViewById(R.id.img_biao_frist);
        TwoKeep = (TextView) findViewById(R.id.img_biao_two);
        JianKeep = (TextView) findViewById(R.id.img_biao_jian);
        carLogo = (ImageView) findViewById(R.id.img_biao_carlogo);
        tvNull = (TextView) findViewById(R.id.tv_dialog_null);
        linShuJu = (LinearLayout) findViewById(R.id.lin_plan_shuju);
        linChoseCar = (LinearLayout) findViewById(R.id.lin_choose_car);
        initDate();
        tableFixHeaders = (TableFixHeaders) findViewById(R.id.table);
    }

    /**
     * All schedule values arrive as string extras. The table is requested only when the first
     * mileage is non-empty, the first and second mileages are not both "0" and the interval is not
     * "0" (the columns step by it). Otherwise the empty-data text is shown instead.
     */
    public void initDate(){
        /** 跳转进来数据 **/
        Intent intent = getIntent();
        modleID = intent.getStringExtra("MODE");
        FristMiles = intent.getStringExtra("FristMiles");
        FristTime = intent.getStringExtra("FristTime");
        TwoMiles = intent.getStringExtra("TwoMiles");
        TwoTime = intent.getStringExtra("TwoTime");
        MainMiles = intent.getStringExtra("MainMiles");
        MainTime = intent.getStringExtra("MainTime");

        String brandName = Constant.CARINFOMODEL.getCARBRANDNAME();
        String modelName = Constant.CARINFOMODEL.getCARMODELNAME();
        if(Constant.CARINFOMODEL.getLOGO()!=null){
            String logoName = Constant.CARINFOMODEL.getLOGO();
            // The logo string is looked up as a drawable resource name in this package; an empty or
            // unknown name (0) gives the default icon.
            int resId = getResources().getIdentifier(logoName, "drawable", getApplication()
                    .getPackageName());
            Drawable logo_image = getResources().getDrawable(resId != 0 ? resId : R.drawable.car_select_icon_1);
            carLogo.setBackgroundDrawable(logo_image);
        }else{
            carLogo.setBackgroundResource(R.drawable.car_select_icon_1);
        }
        carBrand.setText(brandName);
        carModel.setText(modelName);
        /** 判断数据 ***/
        if (FristMiles.equals("") || (FristMiles.equals("0") && TwoMiles.equals("0")) || MainMiles.equals("0")) {
            tvNull.setVisibility(View.VISIBLE);
            linShuJu.setVisibility(View.GONE);
        } else {
            tvNull.setVisibility(View.GONE);
            linShuJu.setVisibility(View.VISIBLE);
            FristKeep.setText(FristMiles + "KM/" + FristTime + "个月");
            TwoKeep.setText(TwoMiles + "KM/" + TwoTime + "个月");
            JianKeep.setText(MainMiles + "KM/" + MainTime + "个月");
            HashMap<String, String> params = new HashMap<>();
            params.put("modelID", modleID);
            // Only modelID is sent. The column mileages come from the extras, not from the
            // response.
            HttpUtil.post("http://203.0.113.10/DataInterface/GetMaintenCycleBybrandid", params,new mPlanCallBack(context));
        }
    }


    /**
     * Turns the response into table rows, builds the columns through listDistance, then sets the
     * adapter. mListd holds this request's rows.
     */
    class mPlanCallBack extends BaseAjaxCallBack<String>{
        private PlanUpkeep planUpkeep;
        private List<UpPlanDate> mListd = new ArrayList<>();



        public mPlanCallBack(Context mContext) {
            super(mContext);

        }
        /** 生成标题栏 --  里程显示 **/
        public List<UpPlanDate> listDistance (){
            // Example: FristMiles 5000/6, TwoMiles 10000/12, MainMiles 10000/12. This gives a 5000
            // km, 6-month column, then 10000 at 12 months, 20000 at 24, and so on up to 200000 at
            // 12*19+12 = 240 months: 21 columns in all.
            long One = Long.parseLong(FristMiles);
            long yueOne = Long.parseLong(FristTime);
            long Two = Long.parseLong(TwoMiles);
            long yueTwo = Long.parseLong(TwoTime);
            long Jian = Long.parseLong(MainMiles);
            long yueJian = Long.parseLong(MainTime);
            UpPlanDate upplanDate1 = new UpPlanDate();
            upplanDate1.setTitle(One + "KM\n" + yueOne + "个月");
            upplanDate1.setDatas(One);
            listDis.add(upplanDate1);
            int count = 0;
            // Columns stop at the last checkpoint not above 200000. m advances by MainMiles, which
            // initDate never lets be "0".
            for (long m = Two; m <= 200000; m += Jian) {
                upPlanDate = new UpPlanDate();
                upPlanDate.setTitle((m) + "KM\n" + (yueJian * (count) + yueTwo) + "个月");
                upPlanDate.setDatas(m);
                listDis.add(upPlanDate);
                count += 1;
            }
            for(int i=0;i<listDis.size();i++){
                Log.i("EEEE",listDis.get(i).getTitle());
            }
            return listDis;
        }
        @Override
        public void onSuccess(String mheaders) {
            try {
                // Expects an object with "datas" holding a "MaintenItems" array. A missing key
                // throws JSONException, and the empty-data view is shown instead of the table.
                JSONObject ob =new JSONObject(mheaders);
                JSONObject obNext = ob.getJSONObject("datas");
                JSONArray sc = obNext.getJSONArray("MaintenItems");
                mList = JsonUtil.json2List(sc.toString(), PlanUpkeep.class);
                for (int i = 0 ;i <mList.size();i++){
                    // Only items whose cycle contains the kilometre unit and is not the per-visit
                    // value become rows. The number before the unit is the row's interval, so a
                    // cycle of "20000公里" gives 20000.
                    if (!mList.get(i).getCycle().equals("每次") && mList.get(i).getCycle().contains("公里")) {
                        long miles = Long.parseLong(mList.get(i).getCycle().split("公里")[0]);
                        upPlanDate = new UpPlanDate();
                        upPlanDate.setTitle(mList.get(i).getItemName());
                        upPlanDate.setDatas(miles);
                        mListd.add(upPlanDate);
                    }
                }
                for (int j = 0;j<mListd.size();j++){
                    Log.i("EEEE",mListd.get(j).getTitle());
                }
                // The two brake rows are always last. Their stored 37 is never used in the
                // divisibility test, because getCellString handles the last two rows separately.
                UpPlanDate planDate1 = new UpPlanDate();
                planDate1.setTitle("前制动器");
                planDate1.setDatas(37);
                mListd.add(planDate1);
                UpPlanDate planDate = new UpPlanDate();
                planDate.setTitle("后 制动器");
                planDate.setDatas(37);
                mListd.add(planDate);

                // Columns are built after the rows, and the adapter then reads both lists.
                listDistance();
                tableFixHeaders.setAdapter(new MyAdapter(getActivity()));
            } catch (JSONException e) {
                e.printStackTrace();
                // 没有保养周期数据：同initDate一样显示无数据
                tvNull.setVisibility(View.VISIBLE);
                linShuJu.setVisibility(View.GONE);
            }

        }
        /**
         * getCellString and getItemViewType treat row or column -1 as the header cells: the
         * corner, column titles and row titles.
         */
        class MyAdapter extends SampleTableAdapter {

            private final int width;
            private final int height;

            public MyAdapter(Context context) {
                super(context);
                Resources resources = context.getResources();
                // Every cell shares one width and one height, read from dimension resources.
                width = resources.getDimensionPixelSize(R.dimen.table_width);
                height = resources.getDimensionPixelSize(R.dimen.table_height);
            }

            @Override
            public int getRowCount() {
                return mListd.size();
            }

            @Override
            public int getColumnCount() {
                return listDis.size();
            }

            @Override
            public int getWidth(int column) {
                return width;
            }

            @Override
            public int getHeight(int row) {
                return height;
            }

            @Override
            public String getCellString(int row, int column) {
                // A cell that matches no case stays null and shows blank.
                String cell = null;
                if (row == -1 && column == -1)
                    cell =  "保养项目" ;
                if (row == -1 && column != -1)
                    cell =  listDis.get(column).getTitle();
                if (row != -1 && column == -1) {
                    cell =  mListd.get(row).getTitle();
                }
                if (column !=-1 && row != -1) {
                    // The last two rows are the brake rows. Only column 1, the TwoMiles
                    // checkpoint, shows the inspection text; their other cells stay null.
                    if (row >=mListd.size()-2){
                        if (column == 1 && row == mListd.size()-2){
                            cell =  "视检查结果而定";
                        }
                        if (column == 1 && row == mListd.size()-1){
                            cell =  "视检查结果而定";
                        }
                    }else {
                        long date1 = listDis.get(column).getDatas();
                        long date2 = mListd.get(row).getDatas();
                        // Example with a row interval of 20000: the 60000 column leaves remainder
                        // 0 and gets a dot, while the 5000 column leaves 5000 and stays blank.
                        if (date1 % date2 == 0 ){
                            cell = "●";
                        }
                    }
                }
                return cell;
            }

            @Override
            public int getLayoutResource(int row, int column) {
                final int layoutResource;
                // Maps the three view types to item layouts; any other type throws.
                switch (getItemViewType(row, column)) {
                    case 0:
                        layoutResource = R.layout.item_table1_header;
                        break;
                    case 1:
                        layoutResource = R.layout.item_table1;
                        break;
                    case 2:
                        layoutResource = R.layout.item_table2;
                        break;
                    default:
                        throw new RuntimeException("wtf?");
                }
                return layoutResource;
            }

            @Override
            public int getItemViewType(int row, int column) {
                // Type 0 covers the whole header row including the corner, type 2 the row-title
                // column, and type 1 the body cells.
                if (row == -1) {
                    return 0;
                } else if (row >= 0 && column == -1) {
                    return 2;
                }
                return 1;
            }

            @Override
            public int getViewTypeCount() {
                // Must match the three types that getItemViewType returns.
                return 3;
            }

            @Override
            public int getCellImage(int row, int column) {
                // No cell shows an image.
                return 0;
            }


        }
    }
}
