/*
 * Shows a violation summary and a violation list for the car in Constant.CARINFOMODEL. An
 * XListView fills the screen, topped by an inflated header holding the plate, the violation count,
 * points and fine, plus links to car editing, the emergency phone and a notice dialog. initData,
 * pull-to-refresh, onRestart and the error-page retry each send the same carID to two endpoints.
 * LoadWeiZhangInfo fills the header totals and hides the error page, while ViolenceListInfo
 * rebuilds the list and the no-data view. Tapping a list row opens IllegalDetailsActivity for that
 * violation.
 */
package com.altetro.wheel.fragmentactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altetro.wheel.R;
import com.altetro.wheel.adapter.ViolenceListAdapter;
import com.altetro.wheel.application.BaseActivity;
import com.altetro.wheel.application.BaseAjaxCallBack;
import com.altetro.wheel.bean.ViolationInfo;
import com.altetro.wheel.bean.ViolenceList;
import com.altetro.wheel.common.Constant;
import com.altetro.wheel.utils.CommonUtil;
import com.altetro.wheel.utils.HttpUtil;
import com.altetro.wheel.utils.JsonUtil;
import com.altetro.wheel.utils.SharedPreferenceUtil;
import com.altetro.wheel.view.CustomDialog;
import com.altetro.wheel.view.xlistView.XListView;

import java.util.HashMap;
import java.util.List;

/**
 * 违章查询记录列表界面
 */
public class QueryLLegalActivity extends BaseActivity implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener, View.OnClickListener {

	private XListView mListView;

	private boolean isFinish = false;

	private ViolenceListAdapter mViolenceAdapter;
	/**
	 * Replaced by every list reply and indexed by onItemClick, so a tap always refers to the
	 * latest reply.
	 */
	private List<ViolenceList> mViolenceList;

	private int Xcode = 1;
	private int Xcoded = 1;
	private TextView noData;
	private LinearLayout resuePhone;
	private TextView tvQueryLog;
	private LinearLayout tvCarEditor;
	private TextView tvCarNumber;
	private TextView tvVlinCount;
	private TextView tvVlinFen;
	private TextView tvVlinMoney;

	private CustomDialog.Builder builder;
	
	private ViolationInfo mViolationInfo;

	

	@Override
	protected void initView() {
		mListView = new XListView(this);
		setView(mListView);
		this.setTitleText("违章记录");

		// 绑定下拉刷新
		mListView.setPullLoadEnable(false);
		// Paging is switched off just above, so this listener is used only for pull-to-refresh
		// through onRefresh.
		mListView.setXListViewListener(this);
		View view = inflate(R.layout.fragment_quetylleag);
		mListView.setOnItemClickListener(this);
		// The header is added before any adapter is set, which older Android versions require for
		// header views.
		mListView.addHeaderView(view);

		mListView.setDivider(new ColorDrawable(Color.TRANSPARENT));
		mListView.setDividerHeight(CommonUtil.dip2px(context, 9));
		mListView.setSelector(new ColorDrawable(Color.TRANSPARENT));//去掉item选中的背景色
		// 头部点击事件
		tvQueryLog = (TextView) view.findViewById(R.id.tv_query_dialog);
		resuePhone = (LinearLayout) view.findViewById(R.id.textView3);
		tvCarNumber = (TextView) view.findViewById(R.id.textView1);
		tvVlinCount = (TextView) view.findViewById(R.id.textView4);
		tvVlinFen = (TextView) view.findViewById(R.id.textView6);
		tvVlinMoney = (TextView) view.findViewById(R.id.textView7);
		tvCarEditor = (LinearLayout) view.findViewById(R.id.textView2);
		// Looked up on the activity layout rather than on the header, unlike the views above.
		noData = (TextView) findViewById(R.id.tv_showNoData);
		builder = new CustomDialog.Builder(context);
		
		// These are placeholder totals shown until the summary reply arrives. The span covers only
		// the number: "新违章扣分为" has length 6 and "0" has length 1, so the yellow colour and
		// underline apply to [6, 7).
		SpannableString mTextd = new SpannableString("新违章扣分为0分");
		int length2 = "0".length();
		int length1 = "新违章扣分为".length();
		mTextd.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.btn_yellow_normal)), length1, length1 + length2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTextd.setSpan(new UnderlineSpan(), length1, length1 + length2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvVlinFen.setText(mTextd);
		
		SpannableString mTextt = new SpannableString("罚款0元");
		int length3 = "0".length();
		int length4 = "罚款".length();
		mTextt.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.btn_yellow_normal)), length4, length4 + length3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTextt.setSpan(new UnderlineSpan(), length4, length4 + length3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvVlinMoney.setText(mTextt);
		
		tvQueryLog.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		resuePhone.setOnClickListener(this);
		tvCarEditor.setOnClickListener(this);
		tvQueryLog.setOnClickListener(this);
	}

	

	/**
	 * Each response replaces the adapter, and an empty or unreadable list shows the no-data view.
	 */
	BaseAjaxCallBack<String> ViolenceListInfo = new BaseAjaxCallBack<String>() {

		@Override
		public void onSuccess(String response) {
			// Both indicators are stopped first, so a pull-to-refresh ends whatever the reply
			// contains.
			endLoad();
			isFinish = true;
			mViolenceList = JsonUtil.getJsonList(response, ViolenceList.class);
			if (mViolenceList == null || mViolenceList.size() == 0) {

			} else {

			}
			if (mViolenceList == null || mViolenceList.size() == 0) {
				noData.setVisibility(View.VISIBLE);
			} else {
				noData.setVisibility(View.GONE);
			}
			mViolenceAdapter = new ViolenceListAdapter(context, mViolenceList);
			mListView.setAdapter(mViolenceAdapter);
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			// A failed request only stops the indicators; the current list and adapter stay in
			// place.
			endLoad();
			isFinish = true;

		}
	};

	@Override
	public void onRefresh() {
		DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("carID", Constant.CARINFOMODEL.getCARID());
		// Each request gets a new LoadWeiZhangInfo for the summary, while list replies always go
		// to the shared ViolenceListInfo field.
		HttpUtil.post("http://203.0.113.10/DataInterface/GetViolationGeneralByCarID", params, new LoadWeiZhangInfo(getActivity()));

		HttpUtil.post("http://203.0.113.10/DataInterface/GetViolationListByCarID", params, ViolenceListInfo);
	}

	@Override
	
	public void onLoadMore() {

	}

	/**
	 * Used by both list callbacks. It stops both the refresh and the load-more indicators and sets
	 * the refresh label to 刚刚, whichever one was running.
	 */
	private void endLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");

	}

	
	@Override
	protected void onRestart() {
		super.onRestart();
		// isCount is a preference flag read each time the activity restarts. It is cleared before
		// the reload, so one setting of the flag causes exactly one reload.
		Boolean isCount = SharedPreferenceUtil.getBoolean(context, "isCount");
		
		if (Constant.CARINFOMODEL != null&&isCount) {
			SharedPreferenceUtil.setBoolean(context, "isCount",false);
			tvCarNumber.setText(Constant.CARINFOMODEL.getPLANTNUMBER().toUpperCase());
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("carID", Constant.CARINFOMODEL.getCARID());
			HttpUtil.post("http://203.0.113.10/DataInterface/GetViolationGeneralByCarID", params, new LoadWeiZhangInfo(getActivity()));

			HttpUtil.post("http://203.0.113.10/DataInterface/GetViolationListByCarID", params, ViolenceListInfo);
		}

	}
	
	
	
	
	@Override
	protected void initData() {
		if (Constant.CARINFOMODEL != null) {
			tvCarNumber.setText(Constant.CARINFOMODEL.getPLANTNUMBER().toUpperCase());
		}
		// The error page starts visible, with no message and no retry listener. A successful
		// summary reply hides it, and a failed one replaces it with a retry page.
		setNetConnectErrorPage(View.VISIBLE, null, null);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("carID", Constant.CARINFOMODEL.getCARID());
		HttpUtil.post("http://203.0.113.10/DataInterface/GetViolationGeneralByCarID", params, new LoadWeiZhangInfo(getActivity()));

		HttpUtil.post("http://203.0.113.10/DataInterface/GetViolationListByCarID", params, ViolenceListInfo);
	}

	// 加载头部信息
	class LoadWeiZhangInfo extends BaseAjaxCallBack<String> {
		public LoadWeiZhangInfo(Context mContext) {
			super(mContext);
		}

		@Override
		public void onSuccess(String response) {
			// Any successful summary reply hides the error page and restores the title, even when
			// it carries no totals.
			setNetConnectErrorPage(View.GONE, null, null);

			QueryLLegalActivity.this.setTitleText("违章记录");

			isFinish = false;
			// The extracted code is compared with the text "null", which selects the all-zero
			// header; any other value is parsed as a ViolationInfo.
			String dataed = JsonUtil.getJsonCodeFromString(response);
			Log.i("TAGSTR", dataed);
			if (dataed.equals("null")) {
				SpannableString mTextd = new SpannableString("新违章扣分为0分");
				int length2 = "0".length();
				int length1 = "新违章扣分为".length();
				mTextd.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.btn_yellow_normal)), length1, length1 + length2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mTextd.setSpan(new UnderlineSpan(), length1, length1 + length2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				tvVlinFen.setText(mTextd);
				
				SpannableString mTextt = new SpannableString("罚款0元");
				int length3 = "0".length();
				int length4 = "罚款".length();
				mTextt.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.btn_yellow_normal)), length4, length4 + length3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mTextt.setSpan(new UnderlineSpan(), length4, length4 + length3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				tvVlinMoney.setText(mTextt);
				tvVlinCount.setText("0");
			} else {
				mViolationInfo = JsonUtil.getJsonObject(response, ViolationInfo.class);
				// If parsing gives null, the header keeps its previous totals.
				if (mViolationInfo != null) {
					tvVlinCount.setText(mViolationInfo.getCount());
					
					SpannableString mText = new SpannableString("新违章扣分为" + mViolationInfo.getFen() + "分");
					// The span bounds follow the text. With getFen() "12" the string is 新违章扣分为12分
					// and the highlight covers [6, 8); with getMoney() "200" the string is 罚款200元
					// and the highlight covers [2, 5).
					int length2 = mViolationInfo.getFen().length();
					int length1 = "新违章扣分为".length();
					mText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.btn_yellow_normal)), length1, length1 + length2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					mText.setSpan(new UnderlineSpan(), length1, length1 + length2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					
					tvVlinFen.setText(mText);
					
					SpannableString nText = new SpannableString("罚款" + mViolationInfo.getMoney() + "元");
					int length3 = mViolationInfo.getMoney().length();
					int length4 = "罚款".length();
					nText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.btn_yellow_normal)), length4, length4 + length3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					nText.setSpan(new UnderlineSpan(), length4, length4 + length3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					
					tvVlinMoney.setText(nText);
				} 
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			isFinish = false;
			// The retry listener sends both requests again with the current car id. A fresh
			// LoadWeiZhangInfo handles the summary, so a further failure shows the retry page
			// again.
			setNetConnectErrorPage(View.VISIBLE, strMsg, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("carID", Constant.CARINFOMODEL.getCARID());
					HttpUtil.post("http://203.0.113.10/DataInterface/GetViolationGeneralByCarID", params, new LoadWeiZhangInfo(getActivity()));

					HttpUtil.post("http://203.0.113.10/DataInterface/GetViolationListByCarID", params, ViolenceListInfo);
				}
			});
		}
	}

	/**
	 * item点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Positions 0 and 1 are treated as header rows, and position p maps to mViolenceList index
		// p - 2, so position 2 opens the first violation.
		if (position != 0&&position != 1) {
			Intent intent = new Intent(getActivity(), IllegalDetailsActivity.class);
			// The violation object travels in the intent under the key "postID".
			intent.putExtra("postID", mViolenceList.get(position-2));
			startActivity(intent);
		}

	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {

		case R.id.textView2:
			startActivity(SubmitCarInfoActivity.class);
			break;
		case R.id.textView3:
			startActivity(EmergePhoneActivity.class);
			break;
		
		case R.id.tv_query_dialog:
			// A new local builder is made on each tap, shadowing the builder field set in
			// initView; the confirm button gets no listener.
			CustomDialog.Builder builder = new CustomDialog.Builder(context);
			builder.setTitle("提示").setMessage("由于系统原因，您已处理的违章信息暂未删除，请于3-5个工作日后再次查询。")
					.setNegativeButton("确认", null);

			CustomDialog dialog = builder.create();
			dialog.show();
			break;

		}

	}

 
}
