/*
 * Shows a paged, filterable list of repair shops fetched by POST from one fixed endpoint, with the
 * search text from the intent sent as the keyword. initView builds the pull-to-refresh list, the
 * four-tab filter bar and the shared query map mMap, then sends the first request. Each filter
 * tab, pull-down and pull-up edits mMap and calls setHttpUrl. Responses reach LoadServiceLists,
 * which appends rows to mListds (what the adapter shows) and to mListd (server order), then picks
 * the pull mode from the page size. Sort choices reorder mListds locally without a new request.
 */
package com.altetro.wheel.fragmentactivity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.StringRequest;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.altetro.wheel.R;
import com.altetro.wheel.adapter.ServiceProListAdapter;
import com.altetro.wheel.application.BaseActivity;
import com.altetro.wheel.application.BaseAjaxCallBack;
import com.altetro.wheel.bean.ServiceProLists;
import com.altetro.wheel.common.Constant;
import com.altetro.wheel.utils.HttpUtil;
import com.altetro.wheel.utils.JsonUtil;
import com.altetro.wheel.utils.SharedPreferenceUtil;
import com.altetro.wheel.utils.ToastshowUtils;
import com.altetro.wheel.view.ExpandTabView;
import com.altetro.wheel.view.ViewLeft;
import com.altetro.wheel.view.ViewMiddle;
import com.altetro.wheel.view.ViewMiddleLeft;
import com.altetro.wheel.view.ViewRight;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/*
 * 修理厂列表
 */
public class ServiceProListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2,
		AdapterView.OnItemClickListener, View.OnClickListener {
	private TextView tvNodata;
	private ImageView back;
	private PullToRefreshListView serviceListview;

	private ServiceProListAdapter serviceProListAdapter;
	private ListView serviceListviews;
	/**
	 * Holds only the rows of the latest response; onSuccess and onPullUpToRefresh compare its size
	 * with the page size of 5.
	 */
	private List<ServiceProLists> mLists;
	private TextView searchBox;
	private String serachData;
	private TextView serach;
	private LinearLayout searchTitle;
	private boolean isFinish = false;
	private View view;
	/*
	 * ######################分类##########################
	 */
	private ExpandTabView expandTabView;
	private ViewLeft viewLeft;
	private ViewMiddle viewMiddle;
	private ViewRight viewRight;
	private ViewMiddleLeft viewmiddleleft;
	private ArrayList<View> mViewArray = new ArrayList<View>();
	/**
	 * Rows in the order the server sent them, accumulated over pages; sortList's default branch
	 * copies them back into mListds.
	 */
	private List<ServiceProLists> mListd = new ArrayList<ServiceProLists>();
	/**
	 * The list the adapter displays and onItemClick indexes into: pages are appended to it and
	 * sorts reorder it in place, so it must stay the same object the adapter was built with.
	 */
	private List<ServiceProLists> mListds = new ArrayList<ServiceProLists>();
	/**
	 * Request parameters shared by every request; each filter tab overwrites its own keys and "-1"
	 * is what a filter holds when nothing is chosen.
	 */
	private HashMap<String, String> mMap = new HashMap<String, String>();
	private String lng = "", lat = "";
	private int changeCode = -1;
	private boolean isFirst = true;
	private static final int REQUST = 1;
	/**
	 * 1-based page number, copied into mMap's pageIndex before each request; onSuccess uses it to
	 * tell the first page from later ones.
	 */
	private int pageCount = 1;
	private StringRequest loading;// 还在等回答的列表请求

	@Override
	protected void initView() {

		setView(R.layout.activity_serviceprolist);
		setTitle("搜索结果页面");
		searchBox = (TextView) findViewById(R.id.edit_serviceProList_text);
		/**
		 * 定义搜索框的弹出搜索页面
		 */
		searchBox.setOnClickListener(this);
		back = (ImageView) findViewById(R.id.img_serviceProList_back);
		back.setOnClickListener(this);
		tvNodata = (TextView) findViewById(R.id.tv_servicelist_nodata);
		searchTitle = (LinearLayout) findViewById(R.id.ll_serviceProList_title);

		serviceListview = (PullToRefreshListView) findViewById(R.id.list_servicelist_shop);
		// Both pull directions start enabled; onSuccess narrows the mode after each response
		// according to how many rows came back.
		serviceListview.setMode(PullToRefreshBase.Mode.BOTH);
		serviceListview.setOnItemClickListener(this);
		serviceListview.setOnRefreshListener(this);
		// 设置PullRefreshListView下拉刷新和上拉加载时的提示
		ILoadingLayout startLabels = serviceListview.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在载入...");// 刷新时
		startLabels.setReleaseLabel("放开刷新...");// 下拉达到一定距离时，显示的提示
		ILoadingLayout endLabels = serviceListview.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在载入...");// 刷新时
		endLabels.setReleaseLabel("放开刷新...");// 上拉达到一定距离时，显示的提示
		lng = Constant.LNG;
		lat = Constant.LAT;
		// Missing location shows a toast and, as on the service tab, the default coordinates are sent.
		if (lng == null) {
			ToastshowUtils.showToasts(getActivity(), "请检查是否开启定位功能");
			lng = "120.39613";
			lat = "36.097802";
		}
		// The order here matters: initListener creates expandTabView, which onKeyDown and the tab
		// callbacks use; setSearchBar fills serachData and lng/lat are settled above, both before
		// initData copies them into mMap.
		initListener();
		setSearchBar();
		/*
		 * 分类 初始化参数结束
		 */
		initData();
		// The first load is a fresh query with pageCount 1, so onSuccess will build the adapter.
		setHttpUrl(mMap, false);

	}

	/**
	 * 显示传入的搜索内容
	 */
	public void setSearchBar() {
		// When SEARCHTEXT is absent the action bar stays visible and initData puts a null keyWord
		// into mMap.
		serachData = getIntent().getStringExtra("SEARCHTEXT");

		if (serachData != null) {
			getSupportActionBar().hide();
			searchBox.setText(serachData);
			searchTitle.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			boolean flag = true;
			// When expandTabView.onPressBack() returns true, the press stays in this screen;
			// otherwise this activity finishes, and so does the search screen's instance if one is
			// set.
			if (!expandTabView.onPressBack()) {
				finish();

			} else {
				flag = false;
			}
			if (flag) {
				if (ServiceSearchActivity.instance != null)
					ServiceSearchActivity.instance.finish();
			}
		}
		// Back is consumed once it has been handled above; other keys (volume...) keep their use.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_servicelist, menu);

		return true;
	}

	/**
	 * 设置Action Bar 的搜索图标事件
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_servicelist) {
			Intent intent = new Intent(this, ServiceSearchActivity.class);

			startActivity(intent);
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void initData() {
		/* 分类数据 */
		mMap.put("lat", lat);
		mMap.put("lng", lng);
		// The page size 5 is also hard-coded in onSuccess and onPullUpToRefresh, so the three must
		// change together.
		mMap.put("pageIndex", "1");
		mMap.put("pageCount", "5");
		mMap.put("distance", "-1");
		mMap.put("areaCode", "-1");
		mMap.put("scopeCode", "-1");
		mMap.put("isPayInsurance", "-1");
		mMap.put("isAppointment", "-1");
		mMap.put("keyWord", serachData);
		mMap.put("order", "-1");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back image closes the search screen too, while tapping the search box finishes only
		// this screen and leaves the search screen open.
		case R.id.img_serviceProList_back:
			if (ServiceSearchActivity.instance != null)
				ServiceSearchActivity.instance.finish();
			finish();
			break;
		case R.id.edit_serviceProList_text:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
		// Pulling down restarts at page 1; setHttpUrl clears both lists again and cancels any
		// request still running.
		if (mListds != null) {
			mListds.clear();
			pageCount = 1;
			mMap.put("pageIndex", "" + pageCount);
			setHttpUrl(mMap, false);
		}
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
		// Both branches ask for the next page; the first only adds a toast when the last page was
		// short and more than 5 rows are loaded. Example: pages of 5, 5 and 3 leave mLists at 3
		// and mListds at 13, so the toast shows and page 4 is still requested.
		if (mLists != null && mListds != null && mLists.size() < 5 && mListds.size() > 5) {
			pageCount++;
			mMap.put("pageIndex", "" + pageCount);
			ToastshowUtils.showToasts(context, "没有更多了");
			setHttpUrl(mMap, true);
		} else {
			pageCount++;
			mMap.put("pageIndex", "" + pageCount);
			setHttpUrl(mMap, true);
		}

	}

	/**
	 * 标题listener
	 */
	private void initListener() {
		SharedPreferenceUtil.setInt(context, "PAPACODE", 5);
		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
		viewLeft = new ViewLeft(ServiceProListActivity.this.getActivity());
		viewMiddle = new ViewMiddle(ServiceProListActivity.this.getActivity());
		viewmiddleleft = new ViewMiddleLeft(ServiceProListActivity.this.getActivity());
		viewRight = new ViewRight(ServiceProListActivity.this.getActivity());
		// The order of mViewArray fixes each tab's index (0 distance/area, 1 scope, 2 sort, 3 type
		// filter); mTextArray and the setTitle indexes below must follow the same order, and
		// getPositon returns these indexes.
		mViewArray.add(viewMiddle);
		mViewArray.add(viewmiddleleft);
		mViewArray.add(viewLeft);
		mViewArray.add(viewRight);
		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add("附近");
		mTextArray.add("全部项目");
		mTextArray.add("智能排序");
		mTextArray.add("筛选");
		expandTabView.setValue(mTextArray, mViewArray);
		expandTabView.setTitle(viewMiddle.getShowText(), 0);
		expandTabView.setTitle(viewmiddleleft.getShowText(), 1);
		expandTabView.setTitle(viewLeft.getShowText(), 2);
		expandTabView.setTitle(viewRight.getShowText(), 3);

		// The sort tab sends no request; onRefreshed retitles it and sortList reorders the rows
		// already loaded.
		viewLeft.setOnSelectListener(new ViewLeft.OnSelectListener() {

			@Override
			public void getValue(String distance, String showText) {
				onRefreshed(viewLeft, showText);

			}
		});

		viewmiddleleft.setOnSelectListener(new ViewMiddleLeft.OnSelectListener() {
			@Override
			public void getValue(String distance, String showNumber) {
				// The tab title becomes the first value and showNumber becomes scopeCode; the
				// query restarts at page 1.
				onRefreshs(viewmiddleleft, distance, showNumber);
				pageCount = 1;
				mMap.put("pageIndex", "" + pageCount);
				mMap.put("scopeCode", showNumber);
				setHttpUrl(mMap, false);
			}
		});
		viewMiddle.setOnSelectListener(new ViewMiddle.OnSelectListener() {
			@Override
			public void getValue(String distance, String showNumber) {
				onRefreshs(viewMiddle, distance, showNumber);
				pageCount = 1;
				mMap.put("pageIndex", "" + pageCount);
				// The four distance values are sent as distance with areaCode cleared, and any
				// other value is taken as an area code with distance cleared, so this tab sets
				// only one of the two. Example: "1000" gives distance=1000, areaCode=-1.
				if (showNumber.equals("500")) {
					mMap.put("areaCode", "-1");
					mMap.put("distance", showNumber);
				} else if (showNumber.equals("1000")) {
					mMap.put("areaCode", "-1");
					mMap.put("distance", showNumber);
				} else if (showNumber.equals("2000")) {
					mMap.put("areaCode", "-1");
					mMap.put("distance", showNumber);
				} else if (showNumber.equals("5000")) {
					mMap.put("areaCode", "-1");
					mMap.put("distance", showNumber);
				} else {
					mMap.put("distance", "-1");
					mMap.put("areaCode", showNumber);
				}
				setHttpUrl(mMap, false);
			}
		});
		viewRight.setOnSelectListener(new ViewRight.OnSelectListener() {
			@Override
			public void getValue(String distance, String showText) {
				// None of these labels is a sort label, so sortList takes its default branch and
				// restores the server order before setHttpUrl clears both lists.
				onRefreshed(viewRight, showText);
				pageCount = 1;
				mMap.put("pageIndex", "" + pageCount);
				// A label other than these three leaves both flags as they were, but the query is
				// still resent from page 1.
				if (showText.equals("车赢现金抵用券")) {
					mMap.put("isAppointment", "-1");
					mMap.put("isPayInsurance", "1");
				} else if (showText.equals("在线预约")) {
					mMap.put("isPayInsurance", "-1");
					mMap.put("isAppointment", "1");
				} else if (showText.equals("全部类型")) {
					mMap.put("isPayInsurance", "-1");
					mMap.put("isAppointment", "-1");
				}
				setHttpUrl(mMap, false);
			}
		});

	}

	private void onRefreshed(View view, String showText) {
		// Calls expandTabView.onPressBack() first, then retitles the tab only when the view is one
		// of the four tabs and its title differs.
		expandTabView.onPressBack();
		int position = getPositon(view);
		if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
			expandTabView.setTitle(showText, position);
		}
		sortList(showText);

	}

	/**
	 * The parameter is the chosen label, not an index. The fee and distance sorts parse each value
	 * with Double.parseDouble, so a null or non-numeric value throws out of the comparator.
	 * Example: hour fees "80", "50", "120" under 工时费最高 become 120, 80, 50, since s1.compareTo(s0)
	 * sorts descending.
	 */
	private void sortList(String position) {
		if (position.equals("离我最近")) {
			Collections.sort(mListds, new Comparator<ServiceProLists>() {
				@Override
				public int compare(ServiceProLists arg0, ServiceProLists arg1) {
					Double s0 = Double.parseDouble(arg0.getDistance());
					Double s1 = Double.parseDouble(arg1.getDistance());
					return s0.compareTo(s1);
				}
			});
		} else if (position.equals("工时费最高")) {
			Collections.sort(mListds, new Comparator<ServiceProLists>() {
				@Override
				public int compare(ServiceProLists arg0, ServiceProLists arg1) {
					Double s0 = Double.parseDouble((arg0.getHourFee()));
					Double s1 = Double.parseDouble((arg1.getHourFee()));
					return s1.compareTo(s0);
				}
			});

		} else if (position.equals("工时费最低")) {
			Collections.sort(mListds, new Comparator<ServiceProLists>() {
				@Override
				public int compare(ServiceProLists arg0, ServiceProLists arg1) {
					Double s0 = Double.parseDouble((arg0.getHourFee()));
					Double s1 = Double.parseDouble((arg1.getHourFee()));
					return s0.compareTo(s1);
				}
			});
		} else if (position.equals("洗车费最高")) {
			Collections.sort(mListds, new Comparator<ServiceProLists>() {
				@Override
				public int compare(ServiceProLists arg0, ServiceProLists arg1) {
					Double s0 = Double.parseDouble(arg0.getCleaningFee());
					Double s1 = Double.parseDouble(arg1.getCleaningFee());
					return s1.compareTo(s0);
				}
			});
		} else if (position.equals("洗车费最低")) {
			Collections.sort(mListds, new Comparator<ServiceProLists>() {
				@Override
				public int compare(ServiceProLists arg0, ServiceProLists arg1) {
					Double s0 = Double.parseDouble(arg0.getCleaningFee());
					Double s1 = Double.parseDouble(arg1.getCleaningFee());
					return s0.compareTo(s1);
				}
			});
		} else {
			// 其他选项（智能排序）恢复服务器的顺序；适配器显示的仍是mListds这个列表
			mListds.clear();
			mListds.addAll(mListd);
		}
		// The adapter is null until the first page arrives, and then the reordered list simply has
		// no view yet.
		if (serviceProListAdapter != null)
			serviceProListAdapter.notifyDataSetChanged();
	}

	public void setHttpUrl(HashMap<String, String> map, boolean isLoadMore) {
		if (isLoadMore) {
			// Load-more replaces loading without cancelling the earlier request, so a later fresh
			// query cancels only the latest one.
			loading = HttpUtil.post("http://203.0.113.10/WheelManager/GetSellerList", map, new LoadServiceLists());
		} else {
			// A fresh query clears the shared list (and the server order kept in mListd) before
			// posting, so the response replaces the rows, and cancels the request still under way,
			// so its answer is not appended to them. Load-more skips the clear so results are appended.
			if (mListds != null) {
				mListds.clear();
				mListd.clear();
				if (serviceProListAdapter != null)
					serviceProListAdapter.notifyDataSetChanged();
				if (loading != null)
					loading.cancel();
				loading = HttpUtil.post("http://203.0.113.10/WheelManager/GetSellerList", map, new LoadServiceLists());
			}
		}
	}

	/**
	 * Same retitling as onRefreshed but without any resorting; the caller sends the request
	 * itself.
	 */
	private void onRefreshs(View view, String showText, String showNumbers) {
		expandTabView.onPressBack();
		int position = getPositon(view);
		if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
			expandTabView.setTitle(showText, position);
		}
	}

	/**
	 * Matches by identity against the tab views and returns -1 for a view that is not one of them.
	 */
	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 跳转到修理厂进入事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The pull-to-refresh list puts a header row at position 0, so the clicked position is one
		// more than the index into mListds.
		startActivity(ServiceProActivity.class, "SELLER_ID", mListds.get(position - 1).getSeller_ID());
	}

	// 获取修理厂列表
	class LoadServiceLists extends BaseAjaxCallBack<String> {

		@Override
		public void onSuccess(String response) {
			// Ends the pull animation before parsing, so it stops even when parsing fails below.
			serviceListview.onRefreshComplete();
			tvNodata.setVisibility(View.GONE);
			try {
				mLists = JsonUtil.json2List(response, ServiceProLists.class);
				if (mLists != null) {
					// An empty first page shows the no-data text and turns off both pulls; a page
					// shorter than 5 allows only pull-down, and a full page allows both. Example:
					// 3 rows give PULL_FROM_START. An empty later page falls into the short-page
					// branch.
					if (mLists.size() == 0 && pageCount == 1) {
						tvNodata.setVisibility(View.VISIBLE);
						serviceListview.setMode(PullToRefreshBase.Mode.DISABLED);
					} else if (mLists.size() < 5) {
						tvNodata.setVisibility(View.GONE);
						serviceListview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					} else {
						tvNodata.setVisibility(View.GONE);
						serviceListview.setMode(PullToRefreshBase.Mode.BOTH);
					}
					// New rows go to the end of the displayed list, so any sort chosen earlier is
					// not applied to them.
					for (int i = 0; i < mLists.size(); i++) {
						ServiceProLists Lists = new ServiceProLists();
						Lists = mLists.get(i);
						mListds.add(Lists);
					}
					// mListd keeps the rows in the server's order, for sortList's default.
					mListd.addAll(mLists);
					isFinish = true;
					// Page 1 builds a new adapter over mListds. Later pages were appended to that
					// same list, so a notify is enough. (The callback's own mContext is null here.)
					if (pageCount == 1) {
						serviceProListAdapter = new ServiceProListAdapter(ServiceProListActivity.this.mContext, mListds);
						serviceListview.setAdapter(serviceProListAdapter);
					} else {
						serviceProListAdapter.notifyDataSetChanged();
					}
				}
			} catch (Exception e) {
				// A parse failure is only printed; rows already loaded stay on screen and
				// pageCount keeps the value it was given.
				e.printStackTrace();
			}

		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			// On failure the loaded rows are left unchanged, and a page that did not come is asked
			// for again by the next pull-up.
			if (pageCount > 1)
				mMap.put("pageIndex", "" + --pageCount);
			// The pull animation and any progress dialog end whether or not the page was rolled
			// back.
			serviceListview.onRefreshComplete();
			isFinish = true;
			dismissProgressDialog();
		}

	}

}
