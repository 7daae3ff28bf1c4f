/*
 * Shows a paged list of service sellers near a location, fetched from a remote seller-list
 * endpoint five items at a time. One shared parameter map, mMap, drives every request. Tab-bar
 * choices, pull gestures, the refresh menu item and the location callback each edit fields in it
 * (page index, distance, area, scope, filter flags) and post it again. Responses arrive in the
 * inner callback LoadServiceLists, which appends items to mListds, the list the adapter shows, and
 * sets the pull mode from the number of items returned. Field loading holds the latest request so
 * that a fresh reload can cancel one still pending.
 */
package com.altetro.wheel.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.StringRequest;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.altetro.wheel.adapter.ServiceProListAdapter;
import com.altetro.wheel.application.BaseAjaxCallBack;
import com.altetro.wheel.bean.ServiceProLists;
import com.altetro.wheel.common.Constant;
import com.altetro.wheel.fragment.base.BaseFragment;
import com.altetro.wheel.fragmentactivity.R;
import com.altetro.wheel.fragmentactivity.ServiceProActivity;
import com.altetro.wheel.fragmentactivity.ServiceSearchActivity;
import com.altetro.wheel.service.BaiduLocation.BaiduLocationUtils;
import com.altetro.wheel.utils.HttpUtil;
import com.altetro.wheel.utils.JsonUtil;
import com.altetro.wheel.utils.NetUtil;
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

public class HomeFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, View.OnClickListener, AdapterView.OnItemClickListener, BDLocationListener {

	private PullToRefreshListView serviceListview;
	/**
	 * Holds only the items from the most recent response; onPullUpToRefresh and the scroll
	 * listener read its size to judge whether another page exists.
	 */
	private List<ServiceProLists> mLists;
	private ServiceProListAdapter serviceProListAdapter;
	private ViewMiddle viewMiddle;
	private ViewLeft viewLeft;
	private ViewRight viewRight;
	private ViewMiddleLeft viewmiddleleft;
	private boolean isFinish = false;
	private ExpandTabView expandTabView;
	private ArrayList<View> mViewArray = new ArrayList<View>();
	private View view;
	private TextView tvNodata;
	private ImageView back;
	private TextView searchBox;
	private String serachData;
	private static final int REQUST = 1;
	private TextView serach;
	private LinearLayout searchTitle;
	/**
	 * After each response this points at the same list object as mListds; sortList falls back to
	 * it for labels that have no sort rule.
	 */
	private List<ServiceProLists> mListd = new ArrayList<ServiceProLists>();
	/**
	 * Holds all items loaded so far across pages, in display order; the adapter is built over this
	 * list object, so clearing it or adding to it changes what the list view shows.
	 */
	private List<ServiceProLists> mListds = new ArrayList<ServiceProLists>();
	/**
	 * Holds the parameters shared by every list request, where "-1" marks a filter as unset;
	 * pageIndex is kept in step with pageCount.
	 */
	private HashMap<String, String> mMap = new HashMap<String, String>();
	private ListView serviceListviews;
	private String lng = "";// 经度
	private String lat = "";// 纬度
	private int changeCode = -1;
	private boolean isFirst = true;// 是否是第一次进来 
	/**
	 * LoadServiceLists treats page 1 as a fresh list, building a new adapter, and any later page
	 * as an append.
	 */
	private int pageCount = 1;// 第i页
	private StringRequest loading;// 还在等回答的列表请求

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this call the fragment never receives onCreateOptionsMenu or
		// onOptionsItemSelected.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Stores the inflated root in the field because initView and initListener look up their
		// child views through it.
		view = inflater.inflate(R.layout.activity_serviceprolist, container, false);

		initView();
		return view;
	}

	protected void initView() {

		searchBox = (TextView) view.findViewById(R.id.edit_serviceProList_text);
		searchBox.setOnClickListener(this);
		back = (ImageView) view.findViewById(R.id.img_serviceProList_back);
		back.setOnClickListener(this);
		tvNodata = (TextView) view.findViewById(R.id.tv_servicelist_nodata);
		searchTitle = (LinearLayout) view.findViewById(R.id.ll_serviceProList_title);
		serviceListview = (PullToRefreshListView) view.findViewById(R.id.list_servicelist_shop);
		// BOTH enables pull-down refresh and pull-up load-more; LoadServiceLists narrows the mode
		// after each response.
		serviceListview.setMode(PullToRefreshBase.Mode.BOTH);
		serviceListview.setOnItemClickListener(this);
		serviceListview.setOnRefreshListener(this);
		serviceListview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// When scrolling stops on the last row and the last page was short, the user is
				// told nothing more exists; for example, 3 items in the last response gives the
				// toast.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {// 不滚动
					if (view != null) {
						int allItem = view.getCount();
						if (view.getLastVisiblePosition() == allItem - 1) {
							if (mLists != null && mLists.size() < 5) {
								ToastshowUtils.showToasts(context, "没有更多了");
							}
						}
					}
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
		// The (true, false) proxy targets the pull-down header labels; the (false, true) proxy
		// below targets the pull-up footer labels.
		ILoadingLayout startLabels = serviceListview.getLoadingLayoutProxy(true,
				false);
		startLabels.setPullLabel("下拉刷新...");
		startLabels.setRefreshingLabel("正在载入...");
		startLabels.setReleaseLabel("放开刷新...");
		ILoadingLayout endLabels = serviceListview.getLoadingLayoutProxy(false,
				true);
		endLabels.setPullLabel("上拉加载...");
		endLabels.setRefreshingLabel("正在载入...");
		endLabels.setReleaseLabel("放开刷新...");
		lng = Constant.LNG;
		lat = Constant.LAT;
		// Only lng is tested; when Constant.LNG is unset, both coordinates take a fixed default
		// pair and the user is warned.
		if (lng == null) {
			ToastshowUtils.showToasts(getActivity(), "默认定位信息，请检查是否开启定位功能");
			lng = "120.39613";
			lat = "36.097802";
		}

		// initData copies the lat and lng chosen just above into mMap, so it must run after the
		// fallback.
		initListener();
		initData();
	}
	/**
	 * Resets every request parameter to its first-page default; the page size of 5 matches the
	 * "fewer than 5" checks elsewhere that detect the last page.
	 */
	protected void initData() {

		mMap.put("lat", lat);
		mMap.put("lng", lng);
		mMap.put("pageIndex", "1");
		mMap.put("pageCount", "5");
		mMap.put("distance", "-1");// 距离
		mMap.put("areaCode", "-1");// 区域
		mMap.put("scopeCode", "-1");// 增值服务
		mMap.put("isPayInsurance", "-1");// 理赔
		mMap.put("isAppointment", "-1");// 预约服务
		mMap.put("keyWord", "-1");// 搜索关键字
		mMap.put("order", "-1");

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		}
	}

	/**
	 * Restarts at page 1; when offline, the map is still posted, but setHttpUrlNoDialog then
	 * leaves the shown list and any pending request as they are.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		if (NetUtil.isNetworkConnected(context)
				&& NetUtil.isNetworkEnabled(context)) {
			mListds.clear();
			pageCount = 1;
			mMap.put("pageIndex", "" + pageCount);
			setHttpUrlNoDialog(mMap, false);
		} else {
			ToastshowUtils.showToasts(context, "网络已断开");
			setHttpUrlNoDialog(mMap, false);

		}
	}

	/**
	 * Advances pageCount and posts with isLoadMore true, so the results are appended; if the
	 * request fails, onFailure steps pageCount back so the next pull asks for the same page again.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if (NetUtil.isNetworkConnected(context)
				&& NetUtil.isNetworkEnabled(context)) {
			if (mLists != null && mListds != null) {
				if (mLists.size() < 5 && mListds.size() > 5) {
					pageCount++;
					mMap.put("pageIndex", "" + pageCount);
					setHttpUrlNoDialog(mMap, true);
				} else {
					pageCount++;
					mMap.put("pageIndex", "" + pageCount);
					setHttpUrlNoDialog(mMap, true);
				}
			} else {
				// 还没有加载到列表（首次加载失败），没有下一页可加载
				serviceListview.onRefreshComplete();
			}

		} else {
			ToastshowUtils.showToasts(context, "网络已断开");
			setHttpUrlNoDialog(mMap, true);
		}

	}

	/**
	 * 初始化监听
	 */
	private void initListener() {
		SharedPreferenceUtil.setInt(context, "PAPACODE", 5);
		expandTabView = (ExpandTabView) view.findViewById(R.id.expandtab_view);
		
		viewLeft = new ViewLeft(getActivity());
		viewMiddle = new ViewMiddle(getActivity());
		viewmiddleleft = new ViewMiddleLeft(getActivity());
		viewRight = new ViewRight(getActivity());

		// Insertion order gives each tab its index, which getPositon returns; mTextArray must
		// follow the same order, so viewLeft is index 2 with the title "智能排序".
		mViewArray.add(viewMiddle);// 附近
		mViewArray.add(viewmiddleleft);// 全部项目
		mViewArray.add(viewLeft);// 智能排序
		mViewArray.add(viewRight);// 筛选
		ArrayList<String> mTextArray = new ArrayList<String>();// 菜单标题
		mTextArray.add("附近");// 附近
		mTextArray.add("全部项目");// 全部项目
		mTextArray.add("智能排序");// 智能排序
		mTextArray.add("筛选");// 筛选
		expandTabView.setValue(mTextArray, mViewArray);
		expandTabView.setTitle(viewMiddle.getShowText(), 0);
		expandTabView.setTitle(viewmiddleleft.getShowText(), 1);
		expandTabView.setTitle(viewLeft.getShowText(), 2);
		expandTabView.setTitle(viewRight.getShowText(), 3);
		// Sorting choices only reorder the items already loaded and send no request.
		viewLeft.setOnSelectListener(new ViewLeft.OnSelectListener() {
			@Override
			public void getValue(String distance, String showText) {
				onRefreshed(viewLeft, showText);
			}
		});
		viewmiddleleft.setOnSelectListener(new ViewMiddleLeft.OnSelectListener() {

			  @Override
			  public void getValue(String showText, String showNumber) {
			   // A new scope resets to page 1 and reloads, with the chosen code sent as scopeCode.
			   onRefreshs(viewmiddleleft, showText, showNumber);
			   pageCount = 1;
			   mMap.put("pageIndex", "" + pageCount);
			   mMap.put("scopeCode", showNumber);
			   setHttpUrl(mMap, false);
			  }
			 });
		viewMiddle.setOnSelectListener(new ViewMiddle.OnSelectListener() {
			  @Override
			  public void getValue(String showText, String showNumber) {
			   onRefreshs(viewMiddle, showText, showNumber);
			   pageCount = 1;
			   mMap.put("pageIndex", "" + pageCount);

			   // The four radius values set distance and clear the area; any other value is taken
			   // as an area code and clears the radius, so a value X not listed sends distance=-1
			   // and areaCode=X.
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
			   // onRefreshed also passes the label to sortList; the labels tested below match none
			   // of its sort rules, so mListds is reset to mListd before setHttpUrl clears it.
			   onRefreshed(viewRight, showText);
			   pageCount = 1;
			   mMap.put("pageIndex", "" + pageCount);
			   // Each matched label sets at most one of the two flags to "1"; an unmatched label
			   // leaves both flags as they were.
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

	/**
	 * Closes the open drop-down, updates that tab's title only if it changed, then reorders the
	 * loaded items by the chosen label.
	 */
	private void onRefreshed(View view, String showText) {
		expandTabView.onPressBack();
		int position = getPositon(view);
		if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
			expandTabView.setTitle(showText, position);
		}
		sortList(showText);
	}

	/**
	 * The parameter holds the chosen label text, not an index; each comparator parses the field
	 * with Double.parseDouble, so a null or non-numeric value throws out of the sort, and the "最高"
	 * rules sort descending by swapping operands, so hour fees 30, 80, 50 become 80, 50, 30.
	 */
	private void sortList(String position) {
		if (position.equals("离我最近") || position.equals("智能排序")) {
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
					Double s0 = Double.parseDouble(arg0.getHourFee());
					Double s1 = Double.parseDouble(arg1.getHourFee());
					return s1.compareTo(s0);
				}
			});
		} else if (position.equals("工时费最低")) {
			Collections.sort(mListds, new Comparator<ServiceProLists>() {

				@Override
				public int compare(ServiceProLists arg0, ServiceProLists arg1) {
					Double s0 = Double.parseDouble(arg0.getHourFee());
					Double s1 = Double.parseDouble(arg1.getHourFee());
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
			// After a response, mListd and mListds refer to the same list, so this keeps the
			// current order.
			mListds = mListd;
		}
		// The adapter does not exist until the first page arrives, hence the null check.
		if (serviceProListAdapter != null)
			serviceProListAdapter.notifyDataSetChanged();
	}

	/**
	 * A load-more appends to the current list; otherwise the shown list is emptied and any pending
	 * request is cancelled before posting, so a late answer cannot mix into the new list. The
	 * callback here is built with the activity as its context.
	 */
	public void setHttpUrl(HashMap<String, String> map, boolean isLoadMore) {
		if (isLoadMore) {
			loading = HttpUtil.post("http://203.0.113.10/WheelManager/GetSellerList", map,
					new LoadServiceLists(getActivity()));
		} else {
			mListds.clear();
			if (serviceProListAdapter != null)
				serviceProListAdapter.notifyDataSetChanged();
			if (loading != null)
				loading.cancel();// 还在等的请求，它的回答不该混进新的列表
			loading = HttpUtil.post("http://203.0.113.10/WheelManager/GetSellerList", map,
					new LoadServiceLists(getActivity()));
		}
	}
	/**
	 * Behaves like setHttpUrl but builds the callback without a context; on a reload while
	 * offline, the current list and pending request are kept and the map is only posted.
	 */
	public void setHttpUrlNoDialog(HashMap<String, String> map, boolean isLoadMore) {
		if (isLoadMore) {
			loading = HttpUtil.post("http://203.0.113.10/WheelManager/GetSellerList",
					map, new LoadServiceLists());
		} else {
			if (NetUtil.isNetworkConnected(context)
					&& NetUtil.isNetworkEnabled(context)) {
				mListds.clear();
				if (serviceProListAdapter != null)
					serviceProListAdapter.notifyDataSetChanged();
				if (loading != null)
					loading.cancel();// 还在等的请求，它的回答不该混进新的列表
			}
			loading = HttpUtil.post("http://203.0.113.10/WheelManager/GetSellerList",
					map, new LoadServiceLists());
		}
	}
	
	private void onRefreshs(View view, String showText, String showNumbers) {
		expandTabView.onPressBack();
		int position = getPositon(view);
		if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
			expandTabView.setTitle(showText, position);
		}
	}

	/**
	 * Matches by reference, not equals; it returns -1 for a view not in mViewArray, and callers
	 * then skip the title update.
	 */
	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row position is reduced by one before indexing mListds, so row 1 opens the first
		// loaded seller.
		startActivity(ServiceProActivity.class, "SELLER_ID", mListds.get(position - 1).getSeller_ID());
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		inflater.inflate(R.menu.menu_servicelist, menu);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The search item opens the search screen and is reported as handled; the refresh item
		// reloads from page 1; every non-search item closes the drop-down and is passed to the
		// base class.
		boolean isSelect = true;
		if (item.getItemId() == R.id.menu_servicelist) {

			Intent intent = new Intent(getActivity(), ServiceSearchActivity.class);
			startActivity(intent);

		} else {
			if (item.getItemId() == R.id.menu_refresh) {
				// 刷新
				mListds.clear();
				pageCount = 1;
				mMap.put("pageIndex", "" + pageCount);
				setHttpUrl(mMap, false);
			}
			expandTabView.onPressBack();
			isSelect = super.onOptionsItemSelected(item);
		}
		return isSelect;
	}

	/**
	 * Handles every list response by parsing it, adjusting the empty-state text and pull mode, and
	 * appending to mListds.
	 */
	class LoadServiceLists extends BaseAjaxCallBack<String> {

		LoadServiceLists(Context mContext) {
			super(mContext);
		}
		LoadServiceLists() {
		}
		@Override
		public void onSuccess(String response) {
			// Stops the pull spinner before parsing, so it ends even if parsing throws.
			serviceListview.onRefreshComplete();
			try {
				mLists = JsonUtil.json2List(response, ServiceProLists.class);
				Log.i("DDDDD", mLists + "数量" + (mLists == null ? 0 : mLists.size()));
				if (mLists != null) {
					// An empty first page shows the no-data text and disables pulling; a page
					// under 5 items allows only pull-down because no further page is expected; a
					// full page allows both, so 3 items on page 2 give PULL_FROM_START.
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
					for (int i = 0; i < mLists.size(); i++) {
						ServiceProLists serviceProLists = new ServiceProLists();

						serviceProLists = mLists.get(i);
						mListds.add(serviceProLists);
					}
					// Makes mListd point at the same list, which sortList uses as its fallback.
					mListd = mListds;
					isFinish = true;
					// Page 1 gets a fresh adapter over mListds; later pages only notify the
					// existing one, which page 1 must have created.
					if (pageCount == 1) {
						serviceProListAdapter = new ServiceProListAdapter(
								HomeFragment.this.mContext, mListds);
						serviceListview.setAdapter(serviceProListAdapter);
					} else {
						serviceProListAdapter.notifyDataSetChanged();
					}
					dismissProgressDialog();

				}

			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			if (pageCount > 1)// 没来的一页下次上拉再要
				mMap.put("pageIndex", "" + --pageCount);
			serviceListview.onRefreshComplete();
			isFinish = true;
			dismissProgressDialog();
		}

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Runs only on the first time the fragment becomes visible. If either coordinate is unset,
		// it starts Baidu location with this fragment as listener, and the request comes from
		// onReceiveLocation. Otherwise it posts a separate map with the same defaults as initData,
		// leaving mMap untouched.
		if (isVisibleToUser&&isFirst) {
			if (Constant.LAT == null || Constant.LNG == null) {
				BaiduLocationUtils.StartLocation(getActivity().getApplicationContext(),this);
			} else {
				HashMap<String, String> parmas = new HashMap<String, String>();
				parmas.put("lat", lat);
				parmas.put("lng", lng);
				parmas.put("pageIndex", "1");
				parmas.put("pageCount", "5");
				parmas.put("distance", "-1");// 距离
				parmas.put("areaCode", "-1");// 区域
				parmas.put("scopeCode", "-1");// 增值服务
				parmas.put("isPayInsurance", "-1");// 理赔
				parmas.put("isAppointment", "-1");// 预约服务
				parmas.put("keyWord", "-1");// 搜索关键字
				parmas.put("order", "-1");
				loading = HttpUtil.post(
						"http://203.0.113.10/WheelManager/GetSellerList",
						parmas, new LoadServiceLists(getActivity()));
			}
			isFirst = false;
		}
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		try {
			// 定位失败(没有城市)时不改定位信息，沿用initView里的坐标；城市名为空时只不改城市
			String city = location.getCity();
			// The last character of the city name is dropped, so a three-character name keeps two;
			// an empty name leaves Constant.CITY unchanged.
			if (city != null) {
			Constant.LNG = location.getLongitude()+ "";
			Constant.LAT = location.getLatitude()+ "";
			Constant.LOCATION = location.getAddrStr();
			if (city.length() > 0)
				Constant.CITY = city.substring(0, city.length() - 1);
			lng = Constant.LNG;
			lat = Constant.LAT;
			}
			// The reload runs even when no city came back, using the coordinates already held.
			mMap.put("lat", lat);
			mMap.put("lng", lng);
			// Passing false clears the shown list and cancels any pending request before asking
			// for the list around the new position.
			setHttpUrl(mMap, false);
			
		} catch (Exception e) {
		 e.printStackTrace();	
		}

	}
}
