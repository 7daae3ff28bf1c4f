/*
 * Shows a car's maintenance status: the current mileage, the next service date and mileage, a
 * round progress wheel, and an expandable list of past service records. A car-info request for
 * Constant.CARINFOMODEL's car ID is sent when the page first becomes visible, on the refresh menu
 * item, and whenever flags read from shared preferences ask for one. LoadCarInfo parses the reply
 * into keepHouse, runs SetHouseInfo before SetProgressWheel, and then chains the records request
 * that GetList handles. The mileage-correction dialog posts a new value, and getMile redraws the
 * wheel from the stored keepHouse.
 */
package com.altetro.wheel.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.toolbox.StringRequest;
import com.altetro.wheel.adapter.ExpandInfoAdapter;
import com.altetro.wheel.application.BaseAjaxCallBack;
import com.altetro.wheel.bean.CarInfo;
import com.altetro.wheel.bean.Keep;
import com.altetro.wheel.bean.KeepHouse;
import com.altetro.wheel.common.Constant;
import com.altetro.wheel.fragment.base.BaseFragment;
import com.altetro.wheel.fragmentactivity.HouseKeep2Activity;
import com.altetro.wheel.fragmentactivity.R;
import com.altetro.wheel.fragmentactivity.StyleTable;
import com.altetro.wheel.fragmentactivity.SubmitCarInfoActivity;
import com.altetro.wheel.utils.CommonUtil;
import com.altetro.wheel.utils.HttpUtil;
import com.altetro.wheel.utils.JsonUtil;
import com.altetro.wheel.utils.SharedPreferenceUtil;
import com.altetro.wheel.utils.ToastshowUtils;
import com.altetro.wheel.view.CustomDialog;
import com.altetro.wheel.view.RoundProgressBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

public class CouponsFragment extends BaseFragment implements View.OnClickListener {

	//里程编辑框
	EditText ed_mile;

	// 维修养修
	@InjectView(R.id.imgbtn_housekeeper2_yingjian)
	ImageButton imgbtnYingjianButton;

	// 当前行驶公里数
	@InjectView(R.id.tv_housekeeper_miles)
	TextView tvHouseMiles;

	// 输入矫正里程
	@InjectView(R.id.tv_housekeeper_xiaozheng)
	TextView tvHouseXiaozheng;

	// 下次保养时间
	@InjectView(R.id.tv_houserMonth)
	TextView tvHouseMonth;

	// 添加保养记录
	@InjectView(R.id.btn_housekeeper2_add)
	Button btnHouseAddButton;

	// 列表
	@InjectView(R.id.expandble_listview)
	ExpandableListView mExpandableListview;

	// 下次保养里程
	@InjectView(R.id.tv_upkeep_date)
	TextView tvUpkeepDate;
	// 保养周期
	@InjectView(R.id.lin_upkeep_zhouqi)
	RelativeLayout linUpkeepBiao;
	// 进度条
	@InjectView(R.id.progress_upkeep)
	RoundProgressBar progressUpkeep;

	// 无数据
	@InjectView(R.id.tv_upkeep_listdata)
	TextView mNullDate;
	// 添加车辆信息
	@InjectView(R.id.lin_fragment_addcar)
	LinearLayout lin_AddupCar;

	// 保养信息
	@InjectView(R.id.releate_fragment_upkeep)
	RelativeLayout realate_Upkeep;

    /** 车辆信息请求**/
	private StringRequest req;

    /** 车辆信息保养类**/
	 private KeepHouse keepHouse = new KeepHouse();
	 
	 /**
	  * The plain fields feed every calculation in SetProgressWheel, and SetHouseInfo replaces a
	  * server value of "0" in them with a default. They stay "" until car info first loads, and
	  * parsing "" as a number throws NumberFormatException.
	  */
	 private String purDate = ""; //购车日期
	 private String  FristMiles ="";//第一次保养里程
	 private String  FristTime ="";//第一次保养时间
	 private String  TwoMiles ="";//第二次保养里程
	 private String  TwoTime ="";//第二次保养时间
	 private String  MainMiles ="";//普通保养里程
	 private String  MainTime ="";//普通保养时间
	 
	 /**
	  * These hold the server values before any default is applied. onClick passes them, not the
	  * defaulted copies, to StyleTable.
	  */
	 private String  FristMilesd ="";//第一次保养里程
	 private String  FristTimed ="";//第一次保养时间
	 private String  TwoMilesd ="";//第二次保养里程
	 private String  TwoTimed ="";//第二次保养时间
	 private String  MainMilesd ="";//普通保养里程
	 private String  MainTimed ="";//普通保养时间
	 
	 /**
	  * True until setUserVisibleHint has sent its first car-info request.
	  */
	 private boolean mIsFrist= true ;

	 /**
	  * Holds the records shown in the list; it is null until GetList first succeeds.
	  */
	 private List<Keep> mList;

	 ExpandInfoAdapter adapter; 
	 
	 private String mile;
	 
	 /**
	  * onResume reloads these flags from shared preferences: note from "isAddSuc", noted from
	  * "AddSucess" and isFreshed from "IsFreshSuccess". isFreshed is acted on later, in
	  * setUserVisibleHint.
	  */
	 boolean note = false;
	 
	 boolean isFreshed = false;
	 
	 private boolean noted = false;
	 
	 //初始化刷新标志
		@Override
		public void onCreate(Bundle savedInstanceState) {
			// Both flags start false for each new fragment, so a true value left over from earlier
			// cannot trigger a reload in the first onResume.
			super.onCreate(savedInstanceState);
			//车辆刷新成功
			SharedPreferenceUtil.setBoolean(context, "IsFreshSuccess", false);
			//保养记录添加成功
			SharedPreferenceUtil.setBoolean(context, "AddSucess", false);
		}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 引入指定布局控件
		View view = inflater.inflate(R.layout.fragment_house_keeper2, container, false);
		// This must run before the setup below, which dereferences the injected fields.
		ButterKnife.inject(this, view);
		// A maximum of 100 makes every value that SetProgressWheel passes a percentage.
		progressUpkeep.setMax(100);
		progressUpkeep.setProgress(0);
		progressUpkeep.setTextSize(60);
		progressUpkeep.setTextColor(getResources().getColor(R.color.tv_TextColor));// 进度颜色和圈中心文本颜色是一样的
		mExpandableListview.setGroupIndicator(null);
		mExpandableListview.setVerticalScrollBarEnabled(false);
		// 透明色（清除默认蓝色背景），用来清除实现的点击item的背景颜色变化
		ColorDrawable drawable_tran = new ColorDrawable(Color.TRANSPARENT);
		mExpandableListview.setSelector(drawable_tran);
		
		// 绑定监听事件
		mExpandableListview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Collapses every other group so that at most one is open. mList is non-null whenever
            // this runs, because groups exist only after GetList has installed an adapter built
            // from a non-null list.
            @Override  
            public void onGroupExpand(int groupPosition) {  
                for (int i = 0; i < mList.size(); i++) {  
                    if (groupPosition != i) {  
                    	mExpandableListview.collapseGroup(i);  
                    }  
                }  
            }  
        }); 
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		 super.setUserVisibleHint(isVisibleToUser);
		 // Both checks below can fire on the same call, which sends two car-info requests; req
		 // then holds only the later one.
		 if (isVisibleToUser){
			 	//是第一次显示就是用刷新功能
			   	if(mIsFrist){
		        	//网络加载数据
					HashMap<String, String> params = new HashMap<String,String>();
					params.put("carID", Constant.CARINFOMODEL.getCARID());
					//请求获取汽车里程
					req = HttpUtil.post("http://203.0.113.10/DataInterface/GetCarInfoApp", params, new LoadCarInfo(getActivity()));
		    	 	// Cleared right after sending, so later visibility changes reload only when
		    	 	// isFreshed is set.
		    	 	mIsFrist= false;
		       }
			   //判断是否添加车辆成功，成功后显示保养列表
			   if(isFreshed){
			    	//网络加载数据
					HashMap<String, String> params = new HashMap<String,String>();
					params.put("carID", Constant.CARINFOMODEL.getCARID());
					req = HttpUtil.post("http://203.0.113.10/DataInterface/GetCarInfoApp", params, new LoadCarInfo(getActivity()));
			    	 //是否刷新成功
			    	 isFreshed = false;
			   }
		 }
	 }



	@Override
	@OnClick({R.id.lin_fragment_addcar, R.id.tv_housekeeper_xiaozheng, R.id.lin_upkeep_zhouqi, R.id.btn_housekeeper2_add})
	public void onClick(View v) {
		// Each case id must also appear in the @OnClick list and in the injector's listeners, or
		// the click never reaches this method.
		switch (v.getId()) {
		case R.id.lin_fragment_addcar://添加车辆信息
			 startActivity(SubmitCarInfoActivity.class);
			break;
		case R.id.tv_housekeeper_xiaozheng:
			CustomDialog.Builder builder = new CustomDialog.Builder(context);
			View view = LayoutInflater.from(context).inflate(R.layout.dialog_keeper, null);
			// Kept in a field so that MilesListeners reads the EditText of the dialog shown most
			// recently.
			ed_mile = (EditText)view.findViewById(R.id.ed_mile);
			builder.setTitle("提示").setContentView(view)
			.setNegativeButton("取消", null).setPositiveButton("确认", new MilesListeners());
			builder.create().show();
			break;
		case R.id.lin_upkeep_zhouqi://保养周期
			Intent intent2 = new Intent(getActivity(), StyleTable.class);
			// StyleTable receives the raw server intervals, so a "0" reaches it unchanged instead
			// of the defaults SetHouseInfo substitutes.
			intent2.putExtra("MODE", Constant.CARINFOMODEL.getCARMODELID());
			intent2.putExtra("FristMiles", FristMilesd);
			intent2.putExtra("FristTime", FristTimed);
			intent2.putExtra("TwoMiles", TwoMilesd);
			intent2.putExtra("TwoTime", TwoTimed);
			intent2.putExtra("MainMiles", MainMilesd);
			intent2.putExtra("MainTime", MainTimed);
			startActivity(intent2);
			break;
		case R.id.btn_housekeeper2_add: //添加保养记录
			Intent intent = new Intent(getActivity(), HouseKeep2Activity.class);
			// The check is on the key Constant.CARINFO. When that key is null, the activity starts
			// with no car extra.
			if (Constant.CARINFO != null) {
				intent.putExtra(Constant.CARINFO, Constant.CARINFOMODEL);
			}
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Sends the same car-info request as the first visit. The return value is left to the
		// superclass.
		if (item.getItemId() == R.id.menu_refresh) {
			   //网络加载数据
			HashMap<String, String> params = new HashMap<String,String>();
			params.put("carID", Constant.CARINFOMODEL.getCARID());
			//请求获取汽车里程
			req = HttpUtil.post("http://203.0.113.10/DataInterface/GetCarInfoApp", params, new LoadCarInfo(getActivity()));
		}
		return super.onOptionsItemSelected(item);
	}
	
	

	@Override
	public void onDestroy() {
		// Only the request currently stored in req is cancelled. The chained records and mileage
		// requests are not kept in any field, so they are not cancelled here.
		if(req != null && !req.isCanceled()) {
			req.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		//是否添加了车辆
		if(Constant.CARINFOMODEL.getPLANTNUMBER().equals("")){
          	lin_AddupCar.setVisibility(View.VISIBLE);  
          	realate_Upkeep.setVisibility(View.GONE); 
        }else{
      		lin_AddupCar.setVisibility(View.GONE);  
      		realate_Upkeep.setVisibility(View.VISIBLE); 
	    }
		CarInfo carInfo = Constant.CARINFOMODEL;
		// A purchase date containing "Date" is a wrapped timestamp, which CommonUtil.dateF turns
		// into text. SetProgressWheel later parses purDate as yyyy-MM-dd and splits it on "-", so
		// either branch must produce that form.
		if( carInfo.getPURCHASEDDATE().contains("Date") ){
			purDate = CommonUtil.dateF(carInfo.getPURCHASEDDATE(), false, false);
		}else{
			purDate = carInfo.getPURCHASEDDATE();
		}
			note = SharedPreferenceUtil.getBoolean(context,"isAddSuc");
		    noted = SharedPreferenceUtil.getBoolean(context,"AddSucess");
		    isFreshed = SharedPreferenceUtil.getBoolean(context,"IsFreshSuccess");
		    // When note and noted are both true, two identical requests go out and req keeps the
		    // second.
		    if(note ){ //添加车辆信息
		    	note = false;
		    	   //网络加载数据
				HashMap<String, String> params = new HashMap<String,String>();
				params.put("carID", Constant.CARINFOMODEL.getCARID());
				//请求获取汽车里程
				req = HttpUtil.post("http://203.0.113.10/DataInterface/GetCarInfoApp", params, new LoadCarInfo(getActivity()));
		    }
		    if(noted){      //添加保养记录
		    	  //网络加载数据
				HashMap<String, String> params = new HashMap<String,String>();
				params.put("carID", Constant.CARINFOMODEL.getCARID());
				//请求获取汽车里程
				req = HttpUtil.post("http://203.0.113.10/DataInterface/GetCarInfoApp", params, new LoadCarInfo(getActivity()));
		    }
	}

	@Override
	public void onPause() {
		// Clearing the three flags here means that a flag set while another screen was in front is
		// read by the next onResume only, not on every later return to the page.
		super.onPause();
		//保养记录添加成功
		SharedPreferenceUtil.setBoolean(context, "AddSucess", false);
		//车辆刷新成功
		SharedPreferenceUtil.setBoolean(context, "IsFreshSuccess", false);
		//车辆添加成功：onResume已读过，不再每次都重新加载
		SharedPreferenceUtil.setBoolean(context, "isAddSuc", false);
	}

	
	
	/**
	 * A null parse result skips the view updates but still requests the records. A
	 * NumberFormatException from parsing the interval strings in SetHouseInfo or SetProgressWheel
	 * is caught here, and in that case the records request is never sent.
	 */
	class LoadCarInfo extends BaseAjaxCallBack<String>{

		public LoadCarInfo( Context context) {
			super(context);
		}

		@Override
		public void onSuccess(String t) {
			try {
				keepHouse = JsonUtil
						.getJsonObject(t, KeepHouse.class);
				if(keepHouse != null){
					SetHouseInfo();
					//显示进度轮
					SetProgressWheel();
				}
				//网络加载保养数据
				HashMap<String, String> params = new HashMap<String,String>();
				params.put("carID", Constant.CARINFOMODEL.getCARID());
				HttpUtil.post("http://203.0.113.10/DataInterface/GetCarMaintcRecords", params, new GetList(getActivity()));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}
	
	 /**
	  * A null list leaves the current adapter and mList in place, and an empty list keeps the
	  * no-data text visible. The progress dialog is dismissed either way.
	  */
	 class GetList extends BaseAjaxCallBack<String>{

		public GetList(Context mContext) {
			super(mContext);
		}

		@Override
		public void onSuccess(String t) {
			// 解析列表
			List<Keep> list = JsonUtil.getJsonList(t, Keep.class);
			if (list != null) {
				mList = list;
                 if( mList.size() != 0 ){
                	 mNullDate.setVisibility(View.GONE);
                 }
				adapter = new ExpandInfoAdapter(mList, context);
				mExpandableListview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
			dismissProgressDialog();
		}
		
	}
	 
	 
	 
	 /**
	  * Copies the six interval strings into both sets of fields, then replaces "0" in the working
	  * copies only. The defaults are 5000 km or 6 months for the first service, 10000 km or 12
	  * months for the second, and 5000 km or 6 months for the regular cycle. Time values are
	  * months, which SetProgressWheel multiplies by 30 days. Because equals is called on the
	  * received value, a null getter result throws.
	  */
	 public void SetHouseInfo (){
		 FristMiles = keepHouse.getFIRSTMAINTENMILES();
		 FristMilesd = FristMiles;
		 FristTime  = keepHouse.getFIRSTMAINTENTIME();
		 FristTimed = FristTime ;
		 TwoMiles = keepHouse.getSECONDMAINTENMILES();
		 TwoMilesd = TwoMiles;
		 TwoTime = keepHouse.getSECONDMAINTENTIME();
		 TwoTimed = TwoTime;
	     MainMiles = keepHouse.getMAINTENCYCLEMILES();
	     MainMilesd = MainMiles;
		 MainTime =keepHouse.getMAINTENCYCLETIME();
		 MainTimed  = MainTime;
		 
		 // The current-mileage label is set from the raw server value, independent of any default.
		 tvHouseMiles.setText(keepHouse.getCURMILES()+" KM");
		 if(FristMiles.equals("0")){
			 FristMiles = "5000";
		 }
		 if(FristTime.equals("0")){
			 FristTime = "6";
		 }
		 if(TwoMiles.equals("0")){
			 TwoMiles ="10000";
		 }
		 if(TwoTime.equals("0")){
			 TwoTime = "12";
		 }
		 if(MainMiles.equals("0")){
			 MainMiles = "5000";
		 }
		 if(MainTime.equals("0")){
			 MainTime = "6";
		 }
		 
	 }
	 
	 /**
	  * Takes the digits between the first "(" and the first ")" of a wrapped timestamp. A 10-digit
	  * value is treated as seconds and gets "000" appended to become milliseconds, while 13 digits
	  * are used as they are. Formatting to yyyyMMdd and parsing back drops the time of day, which
	  * gives local midnight. Input without both parentheses makes substring throw, and non-digit
	  * content makes the Long constructor throw; a parse failure returns null.
	  */
	 public Date GetTime(String dated){
		 SimpleDateFormat formatter  = null;
         String days = null;
         Date date = null;
		 String day = dated.substring(dated.indexOf("(")+1, dated.indexOf(")"));
		 if(day.length() == 10){
			 day += "000";
		 }
		 formatter  = new SimpleDateFormat("yyyyMMdd");
		 Long lt=new Long(day);  
		 days=formatter.format(lt); 
		 try {
			date=formatter.parse(days);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	 }
	 
	 
	/**
	 * Returns today at local midnight, using the same format-and-parse round trip, so it lines up
	 * with the dates from GetTime and with the yyyy-MM-dd parses in SetProgressWheel.
	 */
	public Date GetCurTime(){
		 SimpleDateFormat formatter  = null;
		 String  endtime = null;
         Date endtimd = null;
         formatter  = new SimpleDateFormat("yyyyMMdd");
         Date  enddate = new Date(System.currentTimeMillis());
         endtime = formatter.format(enddate); 
		 try {
			endtimd = formatter.parse(endtime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
         return   endtimd;
	 }
	 
	 
	 /**
	  * Counts whole days from date to enddate. The millisecond difference is divided as a long by
	  * 86,400,000, so 36 hours gives 1, and an enddate earlier than date gives a negative count.
	  * The double that is returned carries no fraction.
	  */
	 public double GetCountDay(Date date,Date enddate){
		GregorianCalendar cal1 = new GregorianCalendar();
        GregorianCalendar cal2 = new GregorianCalendar();
        double dayCount = 0;
        cal1.setTime(date);
        cal2.setTime(enddate);
        dayCount = (cal2.getTimeInMillis() - cal1.getTimeInMillis()) / (1000 * 3600 * 24);
        return dayCount;
	 }
	 
	 
	 /**
	  * date is {year, month, day}, i is the month it starts in, and j months are added. When i+j
	  * is at most 12, the month becomes date[1]+j in the same year. Past 12, a multiple of 12 maps
	  * to December of year + (i+j)/12 - 1; otherwise it maps to month (i+j)%12 of year + (i+j)/12.
	  * For i=9 and j=6, the sum 15 is not a multiple of 12, so one year is added and month 3
	  * results. The day is copied unchanged, and the month is written without a leading zero.
	  */
	 public String GetUpTime(String[] date,int i,int j){
		    String StrYue ="";
		    if((i+j)>12){
				if((i+j)%12==0){
					int year = ((i+j)/12)-1;
					int dateYear = Integer.parseInt(date[0])+year;
					StrYue = dateYear+"-12-"+date[2];
				} else{
					int year = (i+j)/12;   
					int dateYear = Integer.parseInt(date[0])+year;   
					StrYue = dateYear+"-"+(i+j-year*12)+"-"+date[2];
				}
			}else{
			  int i1 = Integer.parseInt(date[1])+ j;	
			  StrYue = date[0]+"-"+i1+"-"+date[2];
			}
		    return  StrYue;
	}
	 
	/**
	 * Computes a time ratio and a mileage ratio and shows the larger. With no last service, the
	 * time ratio is days since purchase over FristTime*30, counted only while the last service
	 * mileage is "0". With a last service, it is days since that service over
	 * (TwoTime-FristTime)*30 while the service fell before the second-service deadline and below
	 * TwoMiles, and over MainTime*30 otherwise. Mileage follows the same split with km values.
	 * With the defaults, 90 days and 3000 km after a first service give 90/180 = 0.5 and 3000/5000
	 * = 0.6, so the wheel shows 60.
	 */
	public void SetProgressWheel(){    
		// If purDate does not parse as yyyy-MM-dd, dayCount stays 0, and so does the
		// purchase-based time ratio.
		Date viewTime = GetCurTime();        
		String dated = purDate;            
		double countProgress = 0; 
			double dayCount = 0;  
			SimpleDateFormat sdfss = new SimpleDateFormat("yyyy-MM-dd");  
			try {
				Date date = sdfss.parse(dated);
				dayCount = GetCountDay(date,viewTime);
				
			} catch (ParseException e) {
				e.printStackTrace();
			}    	  
	     String dadd = keepHouse.getLASTMAINTENMILES();
	     if (keepHouse.getLASTMAINTENTIME() == null){   //用时间算
           	Boolean dd =  dadd.equals("0");
           	int fristDay = Integer.parseInt(FristTime)*30;
           	if( dd ){  //必修先
           		countProgress = dayCount/fristDay;
           		}
          }else{  //时间算一下
                String lastdate = keepHouse.getLASTMAINTENTIME();
              	Date date3=GetTime(lastdate);
            	String carPurch=purDate;
         		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
         		double dayCount2 = 0;
         		try {
         			Date date = sdf.parse(carPurch);
         			dayCount2 = GetCountDay(date,date3);
         		} catch (ParseException e) {
         			e.printStackTrace();
         		}
         		double dayFristbao = Double.parseDouble(FristTime)*30;
         		double dayTwobao = Double.parseDouble(TwoTime)*30;
         		double dayJian =  Double.parseDouble(MainTime)*30;
         		double curentTwo = Double.parseDouble(TwoMiles);
         		double milesLast = Double.parseDouble(keepHouse.getLASTMAINTENMILES());
                if( (dayCount2 < dayTwobao) && (milesLast < curentTwo) ){
                	double  dayCount1 = GetCountDay(date3,viewTime);
                	countProgress = (dayCount1)/(dayTwobao-dayFristbao);
                }else{
                	double  dayCount1 = GetCountDay(date3,viewTime);
                	countProgress = (dayCount1)/dayJian;
                }
            }     
           
        double milesProgress = 0;
        if (keepHouse.getLASTMAINTENTIME() == null){   //用里程算
          	double curentMiles = Double.parseDouble(keepHouse.getCURMILES()); 
          	double curentFrist = Double.parseDouble(FristMiles);
          	milesProgress = curentMiles/curentFrist;
           }else{  //里程算一下
                String lastdate = keepHouse.getLASTMAINTENTIME();
              	Date date3=GetTime(lastdate);
            	String carPurch=purDate;
         		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
         		double dayCount2 = 0;
         		try {
         			Date date = sdf.parse(carPurch);
         			dayCount2 = GetCountDay(date,date3);
         		} catch (ParseException e) {
         			e.printStackTrace();
         		}    
         		double dayFristbao = Double. parseDouble(FristTime)*30;
         		double dayTwobao = Double.parseDouble(TwoTime)*30;
         		double dayJian =  Double.parseDouble(MainTime)*30;
         		double curentMiles =  Double.parseDouble(keepHouse.getCURMILES()); 
         		double curentFrist =  Double.parseDouble(FristMiles);
         		double curentTwo =  Double.parseDouble(TwoMiles);
         		double milesLast =  Double.parseDouble(keepHouse.getLASTMAINTENMILES());
         		double milesJian =  Double.parseDouble(MainMiles);
                 if( (dayCount2 < dayTwobao) && (milesLast < curentTwo) ){
                	milesProgress = (curentMiles-milesLast)/(curentTwo-curentFrist);
                 }else{
                	milesProgress = (curentMiles-milesLast)/milesJian;
                 }    
            }
          double daterate = 0;
          double milesrate = 0;
  	     // The larger ratio wins, and the wheel is capped at 100. At 100% or more, a reminder
  	     // dialog opens on every call.
  	     if(countProgress >= milesProgress){  
  	         daterate = countProgress;  
  	    	 int numberate = (int) (daterate*100);
	    		if(numberate>100){
	    		     progressUpkeep.setProgress(100); 
	    		}else{
	    			 progressUpkeep.setProgress((int) (daterate*100));
	    			}  
	    			int rated = (int) (daterate*100); 
	    			if(rated>=100){
	    			    CustomDialog.Builder builder = new CustomDialog.Builder(context);  
	    				builder.setTitle("温馨提示")  
	    				.setMessage("您的保养进度已经达到100%，请尽快保养，并添加保养记录来更新进度")  
	    				.setPositiveButton("确认", null);  
	    				builder.create().show();   
	    			}
  	     }else{
  	    	milesrate = milesProgress;
 	    	int numberate = (int) (milesrate*100);
    		if(numberate>100){
    		   progressUpkeep.setProgress(100); 
    		}else{
    		   progressUpkeep.setProgress((int) (milesrate*100));
    		}
    		int rated = (int) (milesrate*100);; 
    			if(rated>=100){
    			    CustomDialog.Builder builder = new CustomDialog.Builder(context);  
    				builder.setTitle("温馨提示")  
    				.setMessage("您的保养进度已经达到100%，请尽快保养，并添加保养记录来更新进度")  
    				.setPositiveButton("确认", null);  
    				builder.create().show();   
    			}
  	     }
      // Sets the next service date. With no last service, it is FristTime months after the
      // purchase month. Otherwise, both branches below add MainTime months to the last service
      // date.
      if (keepHouse.getLASTMAINTENTIME() == null){   //用时间算
	            String date = purDate;
	    		String[] dateShu = date.split("-");
	    		int dateYue = Integer.parseInt(dateShu[1]);
	    		int dateFrist = Integer.parseInt(FristTime);
	    		int dateTwo = Integer.parseInt(TwoTime);
	    		String StrUpTime = GetUpTime(dateShu,dateYue,dateFrist);
	    		tvHouseMonth.setText(StrUpTime);
       }else{  //时间算一下      
               String lastdate = keepHouse.getLASTMAINTENTIME();
             	Date date3=GetTime(lastdate);
             	String carPurch=purDate;
          		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
          		double dayCount2 = 0;
          		try {
          			Date date = sdf.parse(carPurch);
          			dayCount2 = GetCountDay(date,date3);
          		} catch (ParseException e) {
          			e.printStackTrace();
          		}
          		double dayFristbao = Double.parseDouble(FristTime)*30;
          		double dayTwobao = Double.parseDouble(TwoTime)*30;
          		double dayJian =  Double.parseDouble(MainTime)*30;
          		double curentMiles = Double.parseDouble(keepHouse.getCURMILES());
          		double curentFrist = Double.parseDouble(FristMiles);
          		double curentTwo = Double.parseDouble(TwoMiles);
          		double milesLast = Double.parseDouble(keepHouse.getLASTMAINTENMILES());
          		double milesJian = Double.parseDouble(MainMiles);
                if( (dayCount2 < dayTwobao) && (milesLast < curentTwo) ){
                	//必保显示时间显示       	
                     int dateJian  = Integer.parseInt(MainTime);
                     String datet =  CommonUtil.dateF(lastdate, false, false);
                     String[] dateShu = datet.split("-");
                     int dateYue = Integer.parseInt(dateShu[1]);
                     String StrUpTime = GetUpTime(dateShu,dateYue,dateJian);
 	                 tvHouseMonth.setText(StrUpTime);              	
                }else{
                	//普保显示时间
                	int dateJian  = Integer.parseInt(MainTime);
                	String datet =  CommonUtil.dateF(lastdate, false, false);
     	            String[] dateShu = datet.split("-");
     	            int dateYue = Integer.parseInt(dateShu[1]);
     	            String StrUpTime = GetUpTime(dateShu,dateYue,dateJian);
     	            tvHouseMonth.setText(StrUpTime);
                }
          }  
         
       //公里数：没有上次保养时间时，同上面一样按初保计算
       if (keepHouse.getLASTMAINTENMILES().equals("0") || keepHouse.getLASTMAINTENTIME() == null){
          	tvUpkeepDate.setText(FristMiles+"KM");
       }else{
    	   	String lastdate = keepHouse.getLASTMAINTENTIME();
         	Date date3=GetTime(lastdate);
         	String carPurch=purDate;
      		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
      		double dayCount2 = 0;
      		try {
      			Date date = sdf.parse(carPurch);
      			dayCount2 = GetCountDay(date,date3);
      		} catch (ParseException e) {
      			e.printStackTrace();
      		}
      		double dayFristbao = Double.parseDouble(FristTime)*30;
      		double dayTwobao = Double.parseDouble(TwoTime)*30;
      		double dayJian =  Double.parseDouble(MainTime)*30;
      		double curentMiles = Double.parseDouble(keepHouse.getCURMILES());
      		double curentFrist = Double.parseDouble(FristMiles);
      		double curentTwo = Double.parseDouble(TwoMiles);
      		double milesLast = Double.parseDouble(keepHouse.getLASTMAINTENMILES());
      		double milesJian = Double.parseDouble(MainMiles);
            if( (dayCount2 < dayTwobao) && (milesLast < curentTwo) ){
            	int milesUp = (int) (milesLast+milesJian);
	    		tvUpkeepDate.setText(milesUp+"KM");             	
            }else{
            	int milesUp = (int) (milesLast+milesJian);
	    		tvUpkeepDate.setText(milesUp+"KM");
            }
       }
	} 
	
	/**
	 * An empty trimmed entry only shows a toast. Any other text is posted as it is, and the server
	 * reply decides whether it is accepted.
	 */
	class MilesListeners implements DialogInterface.OnClickListener{

		@Override
		public void onClick(DialogInterface dialog, int which) {
			mile = ed_mile.getText().toString().trim();
			if (mile.length() == 0) {
				ToastshowUtils.showToasts(context, "里程值不能为空");
			} else {
				// 提交当前里程
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("carID", Constant.CARINFOMODEL.getCARID());
				params.put("miles", mile);
				HttpUtil.post("http://203.0.113.10/DataInterface/SetCarCurMiles", params, new getMile(getActivity()));
			}
		}
		
	}
	
	/**
	 * Only code 1 updates the local mileage and recomputes the wheel, and only once the car info
	 * has loaded (keepHouse holds its values); car info is not reloaded.
	 */
	class getMile extends BaseAjaxCallBack<String>{

		public getMile(Context context) {
			super(context);
		}

		@Override
		public void onSuccess(String t) {
			int code = JsonUtil.getJsonCode(t);
			if (code == 1 && keepHouse != null && keepHouse.getCURMILES() != null) {
				SharedPreferenceUtil.setBoolean(getActivity(), "isFirstKeeper", false);
				keepHouse.setCURMILES(mile);
				tvHouseMiles.setText(mile+"KM");
				// This second setText replaces the first, so the label shows the saved mileage
				// followed by " KM".
				tvHouseMiles.setText(keepHouse.getCURMILES()+" KM");
				//显示进度轮
				SetProgressWheel();
			} 
			// The toast reports success whenever code is 1, even when the guard above skipped the
			// local update.
			showToast(code == 1 ? "添加公里数成功" : "校正里程失败");
		}
		
	}
}
