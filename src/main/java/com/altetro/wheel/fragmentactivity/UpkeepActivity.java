/*
 * Runs the maintenance screen for the car held in Constant.CARINFOMODEL: it loads the car's
 * maintenance data, shows how close the next service is and lists past maintenance records.
 * initData normalizes the purchase date and posts the car-info request, and LoadCarInfo parses the
 * reply into keepHouse. SetHouseInfo must run before SetProgressWheel, since it fills the interval
 * fields that the progress and due-date math parses; a records request then feeds GetList and the
 * expandable list. The mileage-correction dialog posts a new mileage whose success updates
 * keepHouse and reruns SetProgressWheel. onRestart reloads the car info when the "AddSucess"
 * preference is set, and onPause clears it.
 */
package com.altetro.wheel.fragmentactivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.toolbox.StringRequest;
import com.altetro.wheel.R;
import com.altetro.wheel.adapter.ExpandInfoAdapter;
import com.altetro.wheel.application.BaseActivity;
import com.altetro.wheel.application.BaseAjaxCallBack;
import com.altetro.wheel.bean.CarInfo;
import com.altetro.wheel.bean.Keep;
import com.altetro.wheel.bean.KeepHouse;
import com.altetro.wheel.common.Constant;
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

/**
 * 保养中心
 *
 */
@SuppressLint("ResourceAsColor")
public class UpkeepActivity extends BaseActivity implements View.OnClickListener {
	@InjectView(R.id.imgbtn_housekeeper2_yingjian)
	ImageButton imgbtnYingjianButton;
	@InjectView(R.id.tv_housekeeper_miles)
	TextView tvHouseMiles;
	@InjectView(R.id.tv_housekeeper_xiaozheng)
	TextView tvHouseXiaozheng;
	@InjectView(R.id.tv_houserMonth)
	TextView tvHouseMonth;
	@InjectView(R.id.btn_housekeeper2_add)
	Button btnHouseAddButton;
	@InjectView(R.id.expandble_listview)
	ExpandableListView mExpandableListview;
	@InjectView(R.id.tv_upkeep_date)
	TextView tvUpkeepDate;
	@InjectView(R.id.lin_upkeep_zhouqi)
	RelativeLayout linUpkeepBiao;
	@InjectView(R.id.progress_upkeep)
	RoundProgressBar progressUpkeep;
	@InjectView(R.id.tv_upkeep_listdata)
	TextView mNullDate;

	/**
	 * Reassigned each time the correction dialog is built; MilesListeners reads the dialog's text
	 * through it.
	 */
	EditText ed_mile;
	ExpandInfoAdapter adapter;
	/**
	 * Holds only the latest car-info request so onDestroy can cancel it; the records and mileage
	 * requests are not kept.
	 */
	private StringRequest req;
	private List<Keep> mList;
	private String mile;
	/**
	 * Starts as an empty object and is replaced by each LoadCarInfo parse, which may leave it
	 * null.
	 */
	private KeepHouse keepHouse = new KeepHouse();

	/**
	 * Each plain field receives the interval after SetHouseInfo swaps "0" for a default, while its
	 * "d" twin keeps the server's raw value for the StyleTable screen.
	 */
	private String purDate = "";
	private String FristMiles = "";
	private String FristTime = "";
	private String TwoMiles = "";
	private String TwoTime = "";
	private String MainMiles = "";
	private String MainTime = "";
	private String FristMilesd = "";
	private String FristTimed = "";
	private String TwoMilesd = "";
	private String TwoTimed = "";
	private String MainMilesd = "";
	private String MainTimed = "";

	@Override
	protected void initView() {
		setView(R.layout.fragment_house_keeper2);
		setTitleText("保养中心");
		ButterKnife.inject(this);
		// The ring works in percent: SetProgressWheel passes a value already capped at 100.
		progressUpkeep.setMax(100);
		progressUpkeep.setProgress(0);
		progressUpkeep.setTextSize(60);
		progressUpkeep.setTextColor(getResources().getColor(R.color.tv_TextColor));
		mExpandableListview.setGroupIndicator(null);
		mExpandableListview.setVerticalScrollBarEnabled(false);
		ColorDrawable drawable_tran = new ColorDrawable(Color.TRANSPARENT);
		mExpandableListview.setSelector(drawable_tran);
		mExpandableListview
				.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
					@Override
					public void onGroupExpand(int groupPosition) {
						// Collapsing every other group keeps at most one group open; it reads
						// mList, which GetList sets before the groups exist.
						for (int i = 0; i < mList.size(); i++) {
							if (groupPosition != i) {
								mExpandableListview.collapseGroup(i);
							}

						}
					}
				});

	}

	@Override
	protected void initData() {
		CarInfo carInfo = Constant.CARINFOMODEL;
		// A purchase date containing "Date" is converted by CommonUtil.dateF; either way
		// SetProgressWheel later parses purDate as yyyy-MM-dd, and a parse failure leaves its day
		// counts at 0.
		if (carInfo.getPURCHASEDDATE().contains("Date")) {
			// 购车时间
			purDate = CommonUtil.dateF(carInfo.getPURCHASEDDATE(), false, false);
		}else{
			purDate=carInfo.getPURCHASEDDATE();
		}
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("carID", carInfo.getCARID());
		// The request is kept in req so onDestroy can cancel it if the screen closes first.
		req = HttpUtil.post("http://203.0.113.10/DataInterface/GetCarInfoApp", params,
				new LoadCarInfo(getActivity()));
	}

	class GetList extends BaseAjaxCallBack<String> {
		public GetList(Context mContext) {
			super(mContext);
		}

		@Override
		public void onSuccess(String t) {
			List<Keep> list = JsonUtil.getJsonList(t, Keep.class);
			if (list != null) {
				mList = list;
				// The empty-list label is hidden only for a non-empty list. A null list leaves the
				// previous adapter and mList in place, and the progress dialog is dismissed either way.
				if (mList.size() != 0) {
					mNullDate.setVisibility(View.GONE);
				}
				// A new adapter is built on every successful load, so the list shows only the
				// latest records.
				adapter = new ExpandInfoAdapter(mList, context);
				mExpandableListview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
			dismissProgressDialog();

		}
	}

	class LoadCarInfo extends BaseAjaxCallBack<String> {
		public LoadCarInfo(Context mContext) {
			super(mContext);
		}

		@Override
		public void onSuccess(String response) {
			try {
				// A null parse skips the progress update but the records request below still goes
				// out.
				keepHouse = JsonUtil.getJsonObject(response,
						KeepHouse.class);
				if (keepHouse != null) {
					SetHouseInfo();
					SetProgressWheel();
				}
				// The records request comes after SetProgressWheel, so a NumberFormatException
				// from its number parsing lands in the catch and this request is skipped.
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("carID", Constant.CARINFOMODEL.getCARID());

				HttpUtil.post("http://203.0.113.10/DataInterface/GetCarMaintcRecords", params,
						new GetList(getActivity()));

			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

	}

	@OnClick({ R.id.tv_housekeeper_xiaozheng, R.id.lin_upkeep_zhouqi,
			R.id.btn_housekeeper2_add })
	public void onClick(View v) {
		// Only the three ids bound with @OnClick reach this switch.
		switch (v.getId()) {
		case R.id.tv_housekeeper_xiaozheng:
			CustomDialog.Builder builder = new CustomDialog.Builder(context);
			final View view = LayoutInflater.from(context).inflate(
					R.layout.dialog_keeper, null);
			// The field is set before the dialog shows, so the confirm handler reads this dialog's
			// box.
			ed_mile = (EditText) view.findViewById(R.id.ed_mile);
			builder.setTitle("提示").setContentView(view)
					.setNegativeButton("取消", null)
					.setPositiveButton("确认", new MilesListeners());
			builder.create().show();
			break;
		case R.id.lin_upkeep_zhouqi:
			// The raw "d" values go to StyleTable, so a "0" from the server is passed as "0"
			// rather than as its default.
			Intent intent = new Intent(this, StyleTable.class);
			intent.putExtra("MODE", Constant.CARINFOMODEL.getCARMODELID());
			intent.putExtra("FristMiles", FristMilesd);
			intent.putExtra("FristTime", FristTimed);
			intent.putExtra("TwoMiles", TwoMilesd);
			intent.putExtra("TwoTime", TwoTimed);
			intent.putExtra("MainMiles", MainMilesd);
			intent.putExtra("MainTime", MainTimed);
			startActivity(intent);
			break;
		case R.id.btn_housekeeper2_add:
			Intent intent1 = new Intent(getActivity(),
					HouseKeep2Activity.class);
			// When Constant.CARINFO is null no extra is attached and HouseKeep2Activity starts
			// without the car model.
			if (Constant.CARINFO != null) {
				intent1.putExtra(Constant.CARINFO, Constant.CARINFOMODEL);
			}
			startActivity(intent1);
			break;
		default:
			break;
		}
	}

	class MilesListeners implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Blank or whitespace-only input shows a toast and sends no request.
			mile = ed_mile.getText().toString().trim();
			if (mile.length() == 0) {
				ToastshowUtils.showToasts(context, "里程值不能为空");
			} else {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("carID", Constant.CARINFOMODEL.getCARID());
				params.put("miles", mile);
				HttpUtil.post("http://203.0.113.10/DataInterface/SetCarCurMiles", params, new getMile(
						getActivity()));
			}
		}
	}

	class getMile extends BaseAjaxCallBack<String> {
		public getMile(Context mContext) {
			super(mContext);
		}

		@Override
		public void onSuccess(String t) {
			int code = JsonUtil.getJsonCode(t);
			// A response code of 1 counts as success; only then are the preference flags and the
			// cached mileage updated, while a toast reports either outcome.
			if (code == 1) {
				SharedPreferenceUtil.setBoolean(getActivity(), "isFirstKeeper",
						false);
				SharedPreferenceUtil.setBoolean(context, "IsFreshSuccess",
						true);
				// Updating the cached mileage lets SetProgressWheel recompute without fetching the
				// car info again, once it has loaded (keepHouse holds its values).
				if (keepHouse != null && keepHouse.getCURMILES() != null) {
					keepHouse.setCURMILES(mile);
					tvHouseMiles.setText(mile + "KM");
					tvHouseMiles.setText(keepHouse.getCURMILES() + " KM");
					SetProgressWheel();
				}
			}
			UpkeepActivity.this.showToast(code == 1 ? "添加公里数成功" : "校正里程失败");

		}
	}

	@Override
	protected void onDestroy() {
		// Cancels the car-info request only when it is still live, then lets the base class finish
		// teardown.
		if (req != null) {
			if (!req.isCanceled()) {
				req.cancel();
			}
		}
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Because onPause resets the flag to false, only a flag set while this screen was paused
		// triggers the reload, which again chains into the records request.
		boolean note = SharedPreferenceUtil.getBoolean(context, "AddSucess");
		if (note) {
			SharedPreferenceUtil.setBoolean(context, "IsFreshSuccess", true);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("carID", Constant.CARINFOMODEL.getCARID());

			req = HttpUtil.post("http://203.0.113.10/DataInterface/GetCarInfoApp", params,
					new LoadCarInfo(getActivity()));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clears the reload flag on each pause so a later restart reloads only if something sets
		// it again.
		SharedPreferenceUtil.setBoolean(context, "AddSucess", false);
	}

	/**
	 * Copies the six maintenance intervals from keepHouse into both field sets, shows the current
	 * mileage, then swaps each "0" in the plain set for a default: first service at 5000 km or 6
	 * months, second at 10000 km or 12 months, and every later cycle at 5000 km or 6 months.
	 */
	public void SetHouseInfo() {
		FristMiles = keepHouse.getFIRSTMAINTENMILES();
		FristMilesd = FristMiles;
		FristTime = keepHouse.getFIRSTMAINTENTIME();
		FristTimed = FristTime;
		TwoMiles = keepHouse.getSECONDMAINTENMILES();
		TwoMilesd = TwoMiles;
		TwoTime = keepHouse.getSECONDMAINTENTIME();
		TwoTimed = TwoTime;
		MainMiles = keepHouse.getMAINTENCYCLEMILES();
		MainMilesd = MainMiles;
		MainTime = keepHouse.getMAINTENCYCLETIME();
		MainTimed = MainTime;

		tvHouseMiles.setText(keepHouse.getCURMILES() + " KM");

		if (FristMiles.equals("0")) {
			FristMiles = "5000";
		}
		if (FristTime.equals("0")) {
			FristTime = "6";
		}
		if (TwoMiles.equals("0")) {
			TwoMiles = "10000";
		}
		if (TwoTime.equals("0")) {
			TwoTime = "12";
		}
		if (MainMiles.equals("0")) {
			MainMiles = "5000";
		}
		if (MainTime.equals("0")) {
			MainTime = "6";
		}

	}

	//时间戳转换成日期格式
	public Date GetTime(String dated) {
		// Takes the digits between the parentheses; a 10-digit value is seconds, so "000" turns it
		// into milliseconds, while a 13-digit value is used as is.
		String timestamp = dated.substring(dated.indexOf("(") + 1,
				dated.indexOf(")"));

		if (timestamp.length() == 10) {
			timestamp += "000";
		}
		// Formatting to yyyyMMdd and parsing back drops the time of day, so the result is local
		// midnight; a parse failure returns null.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		Long lt = new Long(timestamp);
		String fromtime = sdf.format(lt);
		Date endd = null;
		try {
			endd = sdf.parse(fromtime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return endd;
	}
	//获取 当前时间
	public Date GetCurTime() {
		// 获取当前时间
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		// The same format-and-parse round trip gives today at local midnight, so day differences
		// against GetTime results come out in whole days.
		Date curDate = new Date(System.currentTimeMillis());
		String endtime = formatter.format(curDate);
		Date end = null;
		try {
			end = formatter.parse(endtime);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		return end;

	}
	//计算出两个日期之间相差几天
	public double GetCountDay(Date date1, Date date2) {
		GregorianCalendar cal1 = new GregorianCalendar();
		GregorianCalendar cal2 = new GregorianCalendar();
		cal1.setTime(date1);
		cal2.setTime(date2);
		// Long integer division truncates before widening to double: a gap of 36 hours gives 1,
		// and a date2 earlier than date1 gives a negative count.
		double dayCount = (cal2.getTimeInMillis() - cal1.getTimeInMillis()) / (1000 * 24 * 3600);

		return dayCount;
	}
	// 传入日期及月数，返回计算后的保养时间字符串
	public String GetUpTime(String[] date, int i, int j) {
		String StrYue;
		// date holds year, month and day strings, i is the start month and j the months to add.
		// For 2015-03-10 plus 6 the sum 9 stays in the year, giving "2015-9-10" without zero
		// padding. A sum of 18 gives year+1 and month 6; a sum of 24 lands in the else-free
		// branch, giving year+1 and month 12 instead of year+2 and month 0. The day is copied
		// unchanged.
		if (i + j > 12) {
			if ((i + j) % 12 == 0) {
				int year = ((i + j) / 12) - 1;
				year = year + Integer.parseInt(date[0]);
				StrYue = String.valueOf(year) + '-' + "12" + "-" + date[2];
			} else {

				int year = (i + j) / 12;
				year = year + Integer.parseInt(date[0]);
				StrYue = String.valueOf(year) + '-'
						+ (i + j - (year - Integer.parseInt(date[0])) * 12)
						+ "-" + date[2];
			}

		} else {
			int i1 = Integer.parseInt(date[1]) + j;
			StrYue = date[0] + '-' + String.valueOf(i1) + '-' + date[2];

		}
		return StrYue;

	}

	// 设置进度条
	public void SetProgressWheel() {

		// Computes a time fraction and a mileage fraction toward the next service, shows the
		// larger one on the ring, then writes the due date and the due mileage. It reads the
		// defaulted interval fields, so SetHouseInfo must run first.
		double countProgress = 0, milesProgress = 0;
		// 获取当前时间
		Date date1 = GetCurTime();

		// 购车时间
		String dated = purDate;
		SimpleDateFormat sdfss = new SimpleDateFormat("yyyy-MM-dd");
		Date dateLasss = null;
		double dayCount = 0;
		try {
			dateLasss = sdfss.parse(dated);
			dayCount = GetCountDay(dateLasss, date1);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// 如果上次保养时间为空 则判断上次保养公里数是否为空
		// 上次保养公里数为空进行初保比较
		String dadd = keepHouse.getLASTMAINTENMILES();
		// With no last maintenance time, the time fraction is days since purchase over
		// FristTime*30, but only when the last maintenance mileage is "0"; otherwise it stays 0.
		// Example: 90 days against 6 months gives 90/180 = 0.5.
		if (keepHouse.getLASTMAINTENTIME() == null) {
			boolean dd = dadd.equals("0");
			int fristDay;
			// 初保
			fristDay = Integer.parseInt(FristTime);
			fristDay = fristDay * 30;
			if (dd) {
				countProgress = dayCount / fristDay;
			}
		} else {
			String lastdate = keepHouse.getLASTMAINTENTIME();
			Date date3 = GetTime(lastdate);
			// 购车时间
			String carPurch = purDate;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			double dayCount2 = 0;
			try {
				Date Lasss = sdf.parse(carPurch);
				dayCount2 = GetCountDay(Lasss, date3);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// 初保时间
			double dayFristbao;
			double dayTwobao;
			double dayJian;
			// 二保公里数
			double curentTwo, milesLast;
			dayFristbao = Double.parseDouble(FristTime);
			dayFristbao = dayFristbao * 30;

			dayTwobao = Double.parseDouble(TwoTime);
			dayTwobao = dayTwobao * 30;

			dayJian = Double.parseDouble(MainTime);
			dayJian = dayJian * 30;
			curentTwo = Double.parseDouble(TwoMiles);
			milesLast = Double.parseDouble(keepHouse.getLASTMAINTENMILES());

			// A last service done before the second-service deadline and below the second-service
			// mileage is taken as the first service, so the window is the gap to the second one:
			// with defaults (12-6)*30 = 180 days. Otherwise the window is MainTime*30 days.
			if (dayCount2 < dayTwobao && milesLast < curentTwo) {

				double dayCount1 = GetCountDay(date3, date1);
				countProgress = dayCount1 / (dayTwobao - dayFristbao);

				// 将日期转换为double类型用于和公里数比较
			} else {

				double dayCount1 = GetCountDay(date3, date1);
				countProgress = dayCount1 / dayJian;

				// 以检保为数据计算
			}
		}

		if (keepHouse.getLASTMAINTENTIME() == null) {
			double curentMiles, curentFrist;
			// With no last maintenance time the fraction is current mileage over FristMiles: 2500
			// of 5000 km gives 0.5.
			curentMiles = Double.parseDouble(keepHouse.getCURMILES());
			curentFrist = Double.parseDouble(FristMiles);

			milesProgress = curentMiles / curentFrist;

		} else {
			String lastdate = keepHouse.getLASTMAINTENTIME();
			Date date3 = GetTime(lastdate);
			// 购车时间
			String carPurch = purDate;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			double dayCount2 = 0;
			try {
				Date Lasss = sdf.parse(carPurch);
				dayCount2 = GetCountDay(Lasss, date3);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// 初保时间
			double dayFristbao;
			double dayTwobao;
			double dayJian;
			// 二保公里数
			double curentTwo, milesLast, milesJian;
			double curentMiles, curentFrist;
			dayFristbao = Double.parseDouble(FristTime);
			dayFristbao = dayFristbao * 30;

			dayTwobao = Double.parseDouble(TwoTime);
			dayTwobao = dayTwobao * 30;

			dayJian = Double.parseDouble(MainTime);
			dayJian = dayJian * 30;

			curentMiles = Double.parseDouble(keepHouse.getCURMILES());
			curentFrist = Double.parseDouble(FristMiles);
			curentTwo = Double.parseDouble(TwoMiles);
			milesLast = Double.parseDouble(keepHouse.getLASTMAINTENMILES());
			milesJian = Double.parseDouble(MainMiles);

			// Mirrors the time test: after a first service it measures the miles since then
			// against TwoMiles-FristMiles, so 9000 km after a service at 5000 km gives 4000/5000 =
			// 0.8; otherwise it measures them against MainMiles.
			if (dayCount2 < dayTwobao && milesLast < curentTwo) {
				milesProgress = (curentMiles - milesLast)
						/ (curentTwo - curentFrist);
			} else {
				milesProgress = (curentMiles - milesLast) / milesJian;
			}
		}
		// Ties go to the time fraction. The int cast truncates, so 0.999 shows 99, and the
		// reminder dialog appears at 100 or more on every run: load, mileage correction or reload.
		if (countProgress >= milesProgress) {
			int numberate = (int) (100 * countProgress);

			if (numberate > 100) {
				progressUpkeep.setProgress(100);
			} else {
				progressUpkeep.setProgress(numberate);
			}

			int rated = (int) (100 * countProgress);
			if (rated >= 100) {
				CustomDialog.Builder builder = new CustomDialog.Builder(context);
				builder.setTitle("温馨提示")
						.setMessage("您的保养进度已经达到100%，请尽快保养，并添加保养记录来更新进度")
						.setPositiveButton("确认", null);
				builder.create().show();

			}
		} else {
			int numberate = (int) (100 * milesProgress);

			if (numberate > 100) {
				progressUpkeep.setProgress(100);
			} else {
				progressUpkeep.setProgress(numberate);
			}

			int rated = (int) (100 * milesProgress);
			if (rated >= 100) {
				CustomDialog.Builder builder = new CustomDialog.Builder(context);
				builder.setTitle("温馨提示")
						.setMessage("您的保养进度已经达到100%，请尽快保养，并添加保养记录来更新进度")
						.setPositiveButton("确认", null);
				builder.create().show();

			}
		}

		// 保养时间显示（大时间）
		if (keepHouse.getLASTMAINTENTIME() == null) {
			// 如果上次保养时间为空则显示初保时间
			String date = purDate;
			// purDate is split on "-", so it must be in year-month-day form here; the due date is
			// the purchase month plus FristTime months.
			String[] dateShu = date.split("-");
			int dateYue = Integer.parseInt(dateShu[1]);

			int dateFrist = Integer.parseInt(FristTime);
			int dateTwo = Integer.parseInt(TwoTime);

			String StrUpTime;

			StrUpTime = GetUpTime(dateShu, dateYue, dateFrist);
			tvHouseMonth.setText(StrUpTime);

		} else {

			// 获取上次保养时间
			String lastdate = keepHouse.getLASTMAINTENTIME();
			Date date3 = GetTime(lastdate);
			// 购车时间
			String carPurch = purDate;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			double dayCount2 = 0;
			try {
				Date Lasss = sdf.parse(carPurch);
				dayCount2 = GetCountDay(Lasss, date3);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			double dayFristbao;
			double dayTwobao;
			double dayJian;
			int dateJian;
			// 二保公里数
			double curentTwo, milesLast, milesJian;
			double curentMiles, curentFrist;
			dayFristbao = Double.parseDouble(FristTime);
			dayFristbao = dayFristbao * 30;

			dayTwobao = Double.parseDouble(TwoTime);
			dayTwobao = dayTwobao * 30;

			dayJian = Double.parseDouble(MainTime);
			dayJian = dayJian * 30;
			curentMiles = Double.parseDouble(keepHouse.getCURMILES());
			curentFrist = Double.parseDouble(FristMiles);
			curentTwo = Double.parseDouble(TwoMiles);
			milesLast = Double.parseDouble(keepHouse.getLASTMAINTENMILES());
			milesJian = Double.parseDouble(MainMiles);
			String StrUpTime;
			// Whichever branch runs, the due date is the last maintenance date, converted by
			// CommonUtil.dateF and split on "-", plus MainTime months.
			if (dayCount2 < dayTwobao && milesLast < curentTwo) {

				dateJian = Integer.parseInt(MainTime);

				// 检算法
				String datet = CommonUtil.dateF(lastdate, false, false);
				String[] dateShu = datet.split("-");
				int dateYue = Integer.parseInt(dateShu[1]);

				StrUpTime = GetUpTime(dateShu, dateYue, dateJian);
				tvHouseMonth.setText(StrUpTime);
			} else {
				dateJian = Integer.parseInt(MainTime);
				String datet = CommonUtil.dateF(lastdate, false, false);
				String[] dateShu = datet.split("-");
				int dateYue = Integer.parseInt(dateShu[1]);
				StrUpTime = GetUpTime(dateShu, dateYue, dateJian);
				tvHouseMonth.setText(StrUpTime);
			}

		}

		// Next due mileage is FristMiles while the last maintenance mileage is "0" or its time is
		// unknown (as above); otherwise it is the last maintenance mileage plus MainMiles,
		// truncated to int.
		if (keepHouse.getLASTMAINTENMILES().equals("0") || keepHouse.getLASTMAINTENTIME() == null) {

			// FristMiles is the defaulted value here, so a raw "0" from the server shows as
			// "5000KM".
			tvUpkeepDate.setText(FristMiles + "KM");
		} else {
			// 获取上次保养时间
			String lastdate = keepHouse.getLASTMAINTENTIME();
			Date date3 = GetTime(lastdate);
			// 购车时间
			String carPurch = purDate;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			double dayCount2 = 0;
			try {
				Date Lasss = sdf.parse(carPurch);
				dayCount2 = GetCountDay(Lasss, date3);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			double dayFristbao;
			double dayTwobao;
			double dayJian;
			// 二保公里数
			double curentTwo, milesLast, milesJian;
			double curentMiles, curentFrist;
			dayFristbao = Double.parseDouble(FristTime);
			dayFristbao = dayFristbao * 30;

			dayTwobao = Double.parseDouble(TwoTime);
			dayTwobao = dayTwobao * 30;

			dayJian = Double.parseDouble(MainTime);
			dayJian = dayJian * 30;
			curentMiles = Double.parseDouble(keepHouse.getCURMILES());
			curentFrist = Double.parseDouble(FristMiles);
			curentTwo = Double.parseDouble(TwoMiles);
			milesLast = Double.parseDouble(keepHouse.getLASTMAINTENMILES());
			milesJian = Double.parseDouble(MainMiles);

			// Either branch shows the same figure: 5000 km last plus the 5000 km cycle shows
			// "10000KM".
			if (dayCount2 < dayTwobao && milesLast < curentTwo) {
				int milesTwo = (int) (milesLast + milesJian);

				// 检算法
				tvUpkeepDate.setText(milesTwo + "KM");
			} else {
				int milesTwo = (int) (milesLast + milesJian);
				tvUpkeepDate.setText(milesTwo + "KM");
			}
		}

	}

}
