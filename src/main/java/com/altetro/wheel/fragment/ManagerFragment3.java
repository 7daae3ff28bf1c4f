/*
 * Shows the car-manager home page: the user's plate, brand and model, the local weather with a
 * wash-car index, and the violation points and fines for the current car. onCreateView inflates
 * and binds the layout, starts a weather request and a car-existence check, then builds the
 * wash-tip popup. onResume re-reads the shared Constant.CARINFOMODEL and requests the violation
 * summary. Network callbacks write straight into the bound views, and the field code carries the
 * car-check result between the CheckCarInfo callback and a violation tap.
 */
package com.altetro.wheel.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.altetro.wheel.application.BaseAjaxCallBack;
import com.altetro.wheel.bean.CarInfo;
import com.altetro.wheel.bean.ViolationInfo;
import com.altetro.wheel.common.Constant;
import com.altetro.wheel.fragment.base.BaseFragment;
import com.altetro.wheel.fragmentactivity.QueryLLegalActivity;
import com.altetro.wheel.fragmentactivity.R;
import com.altetro.wheel.fragmentactivity.SelectBrandActivity;
import com.altetro.wheel.fragmentactivity.SubmitCarInfoActivity;
import com.altetro.wheel.fragmentactivity.UpkeepActivity;
import com.altetro.wheel.utils.BitmapUtils;
import com.altetro.wheel.utils.CommonUtil;
import com.altetro.wheel.utils.HttpUtil;
import com.altetro.wheel.utils.JsonUtil;
import com.altetro.wheel.utils.SharedPreferenceUtil;
import com.altetro.wheel.utils.ToastshowUtils;
import com.altetro.wheel.view.CustomDialog;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车管家首页fragment
 */
public class ManagerFragment3 extends BaseFragment implements View.OnClickListener {

	/**
	 * Each annotated field stays null until ButterKnife.inject runs in onCreateView.
	 */
	@InjectView(R.id.tv_mangerfragment_carnumber)
	TextView tvPlantNum;
	@InjectView(R.id.tv_manger_carbrand)
	TextView tvCarMode;
	@InjectView(R.id.tv_manger_carmodel)
	TextView tvXingMode;
	@InjectView(R.id.tv_mangerfragment_temp)
	TextView tvTempture;
	@InjectView(R.id.tv_mangerfragment_weather)
	TextView tvWeather;
	@InjectView(R.id.tv_mangerfragment_address)
	TextView tvCity;
	@InjectView(R.id.tv_mangerframent_date)
	TextView tvDate;
	@InjectView(R.id.tv_mangerfragment_day)
	TextView tvDay;
	@InjectView(R.id.tv_mangerfragment_washcar)
	TextView tvWashCar;
	@InjectView(R.id.iv_mangerfragment_iconweather)
	ImageView imgWeather;
	@InjectView(R.id.lin_mangerfragment_addcar)
	LinearLayout linAddcar;
	@InjectView(R.id.relative_mangerfragment_carinfo)
	RelativeLayout realCarInfo;
	@InjectView(R.id.lin_manger_upkeep)
	LinearLayout linUpKeep;
	@InjectView(R.id.lin_manger_violation)
	LinearLayout linViolation;
	@InjectView(R.id.ll_mangerfragment_washIndex)
	LinearLayout washIndex;
	@InjectView(R.id.tv_manger_fen)
	TextView tvQueryCount;
	@InjectView(R.id.tv_manger_money)
	TextView tvQueryMoney;
	@InjectView(R.id.lin_manger_changeinfo)
	LinearLayout changeInfo; // 更换车型按钮
	@InjectView(R.id.img_manger_eit)
	ImageView imgChange;
	@InjectView(R.id.img_manger_tip)
	ImageView imgTip;// 提示框
	@InjectView(R.id.tv_manager_miles)
	TextView tvMiles;// 历史总里程
	/**
	 * Background image of the wash-tip popup; its measured size decides where the popup is drawn
	 * next to imgTip.
	 */
	private ImageView imageButton;
	private PopupWindow popupWindow;
	View viewd;
	/**
	 * Car-check state: 0 before any answer, -1 after a failed request and -2 while a violation tap
	 * waits for an answer. Any other value is the code JsonUtil.getJsonCode read from the
	 * response, where 1 leads to QueryLLegalActivity and any other value to SubmitCarInfoActivity.
	 */
	protected int code = 0;
	/**
	 * Text inside the popup; it stays null until setDialog runs, which happens after initDatas has
	 * already sent the weather request.
	 */
	private TextView washTipDetail;
	private ViolationInfo mViolationInfo;

	// 获取天气信息的网络请求回调(失败时不做处理)
	BaseAjaxCallBack<String> getWeather = new BaseAjaxCallBack<String>() {
		// Parses the response the same way as the getWeather class below.
		@Override
		public void onSuccess(String response) {
			JSONObject weatherObject;
			try {
				weatherObject = new JSONObject(response);
				if (weatherObject.opt("status").equals("success")) {
					JSONArray weatherArray = weatherObject
							.getJSONArray("results");
					JSONObject weather = weatherArray.getJSONObject(0);
					String date = weatherObject.optString("date");

					tvDate.setText(date);

					JSONObject weather_data = weather
							.getJSONArray("weather_data").getJSONObject(0);
					// 洗车指数
					JSONObject index = weather.getJSONArray("index").getJSONObject(
							1);

					String weatherd = weather_data.optString("weather");

					String dated = weather_data.optString("date");
					String[] day = dated.split(" ");

					String tempture = day[2].substring(4, day[2].length() - 1);

					// 获取洗车指数
					String washCar = index.optString("zs");
					// 获取洗车指数对应的描述
					String popwashcar = index.optString("des");

					String mCity = weather.optString("currentCity");
					tvTempture.setText(tempture);
					tvWeather.setText(weatherd);
					tvCity.setText(mCity);

					tvDay.setText(day[0]);
					tvWashCar.setText(washCar);
					if(washTipDetail !=null){
					 washTipDetail.setText(popwashcar);
					}
					// 加载天气图标
					try {
						BitmapUtils.displayImage(ManagerFragment3.this.context, imgWeather,
								weather_data.optString("dayPictureUrl"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					ManagerFragment3.this.dismissDialog();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// ButterKnife needs the inflated tree in viewd before initDatas touches any bound view.
		viewd = inflater.inflate(R.layout.fragment_manager3, container, false);
		ButterKnife.inject(this, viewd);
		// initDatas and checkCarInfo only start requests, and setDialog creates washTipDetail
		// after them, which is why the weather callbacks check it for null.
		initDatas();
		checkCarInfo();
		setDialog();
		return viewd;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// 刷新菜单点击事件
		if (item.getItemId() == R.id.menu_refresh) {
			// Unlike initDatas, the refresh uses Constant.LNG and Constant.LAT as they are, with
			// no default coordinates substituted.
			String lng = Constant.LNG;
			String lat = Constant.LAT;
			String url = "http://api.map.baidu.com/telematics/v3/weather?output=json&ak=YOUR_BAIDU_AK"
					+ "&location=+" + lng + "," + lat;
			// new getWeather names the inner class, not the field of the same name, so a failed
			// refresh dismisses the progress dialog and shows a toast.
			HttpUtil.get(url, new getWeather(getActivity()));
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 弹窗提示
	 */
	public void setDialog() {
		// The popup is built once here, and the same PopupWindow is shown and hidden on each
		// wash-index tap.
		RelativeLayout layout = new RelativeLayout(context);

		// 添加背景
		imageButton = new ImageView(context);
		imageButton.setBackgroundResource(R.drawable.manager_bkg_popup);
		layout.addView(imageButton, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置文本内容
		washTipDetail = new TextView(context);
		// getWH returns two values: the first becomes the text's width and the second its height.
		int[] size = CommonUtil.getWH(imageButton);
		washTipDetail.setLayoutParams(new ViewGroup.LayoutParams(size[0], size[1]));
		washTipDetail.setSingleLine(false);
		washTipDetail.setPadding(20, 0, 30, 0);
		washTipDetail.setGravity(Gravity.CENTER);
		washTipDetail.setTextSize(12f);
		washTipDetail.setTextColor(getResources().getColor(
				R.color.tv_TextColor));
		layout.addView(washTipDetail);

		layout.setGravity(Gravity.CENTER);

		// The popup is then made focusable and given a background, which the platform needs before
		// a touch outside it or the Back key dismisses it.
		popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);

		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable(
				context.getResources()));

	}

	// 初始化数据
	public void initDatas() {
		// This default is shown when there is no car model or its plate is empty. The isAddSuc
		// flag is also cleared on every view creation, so onResume swaps in the car panel only
		// after the flag is set to true again.
		String strPlantNum = "编辑车辆";
		// 重置添加车辆成功标记
		SharedPreferenceUtil.setBoolean(context, "isAddSuc", false);
		if (Constant.CARINFOMODEL != null) {
			// An empty plate keeps the add-car prompt visible, while a non-empty one shows the car
			// panel and the plate.
			if (Constant.CARINFOMODEL.getPLANTNUMBER().equals("")) {
				linAddcar.setVisibility(View.VISIBLE);
				realCarInfo.setVisibility(View.GONE);
			} else {
				linAddcar.setVisibility(View.GONE);
				realCarInfo.setVisibility(View.VISIBLE);
				strPlantNum = Constant.CARINFOMODEL.getPLANTNUMBER();
			}
		} else {
			showToast("请先编辑车辆");
		}
		// The weather block below runs only when tvWeather is unbound or still shows empty text,
		// so a filled view is not fetched again.
		tvPlantNum.setText(strPlantNum.toUpperCase());
		// 如果天气TextView为空或者已经被释放 就网络请求天气
		if (tvWeather == null || TextUtils.isEmpty(tvWeather.getText().toString())) {

			String lng = Constant.LNG;
			String lat = Constant.LAT;
			// Missing coordinates, or a longitude containing the letter E, are replaced by fixed
			// default coordinates.
			if (lng == null || lat == null || lng.contains("E")) {
				lng = "120.401875";
				lat = "36.097809";
			}
			String url = "http://api.map.baidu.com/telematics/v3/weather?output=json&ak=YOUR_BAIDU_AK"
					+ "&location=+" + lng + "," + lat;
			HttpUtil.get(url, new getWeather(getActivity()));
		}
	}

	/**
	 * 取消进度条
	 */
	private void dismissDialog() {
		dismissProgressDialog();
	}

	/**
	 * 查询服务器中是否有这个车辆信息
	 */
	private void checkCarInfo() {

		HashMap<String, String> params = new HashMap<>();
		// Without a car model, the request is still sent, just with no carID parameter.
		if(Constant.CARINFOMODEL!=null)
		params.put("carID", Constant.CARINFOMODEL.getCARID());
		HttpUtil.post("http://203.0.113.10/DataInterface/CheckCarInfo", params,
				CheckCarInfo);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Only the plate is refreshed here, and only once the views exist.
		if (isVisibleToUser) {
			if (tvPlantNum != null && Constant.CARINFOMODEL != null) {
				tvPlantNum.setText(Constant.CARINFOMODEL.getPLANTNUMBER()
						.toUpperCase());
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (tvPlantNum != null && Constant.CARINFOMODEL != null) {
			tvPlantNum.setText(Constant.CARINFOMODEL.getPLANTNUMBER()
					.toUpperCase());
			tvCarMode.setText(Constant.CARINFOMODEL.getCARBRANDNAME());
			tvXingMode.setText(Constant.CARINFOMODEL.getCARMODELNAME());
		}
		// This runs after the block above, so an empty brand name overrides the brand text with
		// the prompt.
		if (Constant.CARINFOMODEL != null
				&& Constant.CARINFOMODEL.getCARBRANDNAME().equals("")) {
			tvCarMode.setText("请编辑车辆");
		}
		// 从上个界面跳转回来 判断该不该刷新界面
		if (SharedPreferenceUtil.getBoolean(context, "isAddSuc")) {
			// While the isAddSuc preference is true, the car panel replaces the add-car prompt.
			linAddcar.setVisibility(View.GONE);
			realCarInfo.setVisibility(View.VISIBLE);
		}

		if (Constant.CARINFOMODEL != null) {
			// The violation summary is requested only for a non-empty car id, and its answer is
			// handled by LoadWeiZhangInfo.
			if (!"".equals(Constant.CARINFOMODEL.getCARID())) {
				// 网络请求车辆违章情况
				HashMap<String, String> params = new HashMap<>();
				params.put("carID", Constant.CARINFOMODEL.getCARID());
				HttpUtil.post("http://203.0.113.10/DataInterface/GetViolationGeneralByCarID", params,
						LoadWeiZhangInfo);
			}
		}

	}

	@OnClick({ R.id.ll_mangerfragment_washIndex,
			R.id.lin_mangerfragment_addcar, R.id.tv_mangerfragment_carnumber,
			R.id.lin_manger_changeinfo, R.id.lin_manger_violation,
			R.id.lin_manger_upkeep })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 添加车辆
		case R.id.lin_mangerfragment_addcar:
			startActivity(SubmitCarInfoActivity.class);
			break;

		// 车牌号
		case R.id.tv_mangerfragment_carnumber:
			startActivity(SubmitCarInfoActivity.class);
			break;
		// 更换车型 按钮
		case R.id.lin_manger_changeinfo:
			// Confirming goes to brand selection through ChangeCarListeners, while cancelling just
			// closes the dialog.
			CustomDialog.Builder builder = new CustomDialog.Builder(context);
			builder.setTitle("温馨提醒")
					.setMessage(
							"保养记录与车型关联，车型信息修改后，原有保养记录将会被删除，请谨慎更换车型。")
					.setNegativeButton("取消", null)
					.setPositiveButton("确认", new ChangeCarListeners());
			builder.create().show();
			break;
		// 违章查询
		case R.id.lin_manger_violation:
			// No usable result yet, so mark the tap as pending (-2) and re-check. CheckCarInfo
			// then opens the right screen itself, so a tap while one is pending does nothing.
			if (code == -1 || code == 0) {
				code = -2;
				checkCarInfo();
			} else if (code != -2) {
				startActivity(code == 1 ? QueryLLegalActivity.class
						: SubmitCarInfoActivity.class);
			}
			break;
		// 保养
		case R.id.lin_manger_upkeep:
			// Brand id, model id and purchase date must all be non-empty to reach the upkeep
			// screen; if any is empty, the user picks a brand first.
			CarInfo carInfo = Constant.CARINFOMODEL;
			// 空判断
			if (TextUtils.isEmpty(carInfo.getCARBRANDID())
					|| TextUtils.isEmpty(carInfo.getCARMODELID())
					|| TextUtils.isEmpty(carInfo.getPURCHASEDDATE())) {
				startActivity(SelectBrandActivity.class);
				return;
			}
			startActivity(UpkeepActivity.class);
			break;
		case R.id.ll_mangerfragment_washIndex:// 洗车
			// Example: a background 200 wide and 100 high with a 40-high tip icon gives x = 200
			// and y = 50 + 20 = 70, so the popup opens 200 to the left of imgTip and 70 above its
			// bottom edge.
			int x = imageButton.getMeasuredWidth();
			int y = imageButton.getMeasuredHeight() / 2
					+ imgTip.getMeasuredHeight() / 2;
			// A second tap on the index closes the popup instead of opening it again.
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				popupWindow.showAsDropDown(imgTip, -x, -y);
			}
			break;
		default:
			break;
		}
	}

	class ChangeCarListeners implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface arg0, int arg1) {
			// Passes the pair "carMode" and "cars" to BaseFragment's startActivity along with the
			// target screen.
			startActivity(SelectBrandActivity.class, "carMode", "cars");
		}

	}

	/**
	 * 获取天气信息的网络请求回调
	 */
	class getWeather extends BaseAjaxCallBack<String> {

		public getWeather(Context mContext) {
			super(mContext);
		}

		@Override
		public void onSuccess(String response) {
			JSONObject weatherObject;
			try {
				// Reads the first entry of results. Its first weather_data entry supplies the
				// weather text, the date string and the icon URL, and the second entry of index
				// supplies the wash-car value and the popup text.
				weatherObject = new JSONObject(response);
				// Any status other than success leaves the views and the progress dialog
				// unchanged.
				if (weatherObject.opt("status").equals("success")) {
					JSONArray weatherArray = weatherObject
							.getJSONArray("results");
					JSONObject weather = weatherArray.getJSONObject(0);
					String date = weatherObject.optString("date");

					tvDate.setText(date);

					JSONObject weather_data = weather
							.getJSONArray("weather_data").getJSONObject(0);
					// 洗车指数
					JSONObject index = weather.getJSONArray("index").getJSONObject(
							1);

					String weatherd = weather_data.optString("weather");

					String dated = weather_data.optString("date");
					// The first space-separated token of the date string becomes tvDay, and the
					// third holds the temperature.
					String[] day = dated.split(" ");

					// Drops the first four characters and the last one; for a 9-character token
					// this keeps the characters at positions 4 to 7.
					String tempture = day[2].substring(4, day[2].length() - 1);

					// 获取洗车指数
					String washCar = index.optString("zs");
					// 获取洗车指数对应的描述
					String popwashcar = index.optString("des");

					String mCity = weather.optString("currentCity");
					tvTempture.setText(tempture);
					tvWeather.setText(weatherd);
					tvCity.setText(mCity);

					tvDay.setText(day[0]);
					tvWashCar.setText(washCar);
					if(washTipDetail !=null){
					 washTipDetail.setText(popwashcar);
					}
					// 加载天气图标
					try {
						// A failed icon load is only logged and does not stop the progress dialog
						// from being dismissed below.
						BitmapUtils.displayImage(ManagerFragment3.this.context, imgWeather,
								weather_data.optString("dayPictureUrl"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					// On success, the progress dialog is dismissed only here, and on failure only
					// in onFailure.
					ManagerFragment3.this.dismissDialog();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			// The failure branch also dismisses the progress dialog, so a failed weather request
			// does not leave it showing.
			ManagerFragment3.this.dismissDialog();
			ToastshowUtils.showToasts(ManagerFragment3.this.context, "网络已经断开");
		}
	}

	// 网络请求车辆信息是否存在的请求回调
	BaseAjaxCallBack<String> CheckCarInfo = new BaseAjaxCallBack<String>() {
		@Override
		public void onSuccess(String response) {
			// When a violation tap is waiting, the answer is acted on at once: the isFristed
			// preference is set to true and the screen matching the new code opens. Otherwise the
			// code is only stored for the next tap.
			if (code == -2) {
				code = JsonUtil.getJsonCode(response);
				SharedPreferenceUtil.setBoolean(ManagerFragment3.this.context, "isFristed", true);
				ManagerFragment3.this.startActivity(code == 1 ? QueryLLegalActivity.class
						: SubmitCarInfoActivity.class);
			} else {
				code = JsonUtil.getJsonCode(response);
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			// Any failure, pending or not, sets -1, so a waiting tap is dropped and the next tap
			// starts a fresh check.
			code = -1;
		}
	};
	// 网络请求车辆违章情况回调 获取车辆违章情况的扣分情况
	BaseAjaxCallBack<String> LoadWeiZhangInfo = new BaseAjaxCallBack<String>() {
		@Override
		public void onSuccess(String response) {
			// A code read as the string "null" means no violations and shows zero. Otherwise the
			// response is mapped to ViolationInfo, so fen 6 and money 200 read 6分 and 200元, while
			// a null mapping leaves the old text.
			if (!JsonUtil.getJsonCodeFromString(response).equals("null")) {
				mViolationInfo = JsonUtil.getJsonObject(
						response, ViolationInfo.class);
				if (mViolationInfo != null) {
					tvQueryCount.setText(mViolationInfo.getFen() + "分");
					tvQueryMoney.setText(mViolationInfo.getMoney() + "元");
				}
			} else {
				tvQueryCount.setText("0分");
				tvQueryMoney.setText("0元");

			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
		}
	};

}
