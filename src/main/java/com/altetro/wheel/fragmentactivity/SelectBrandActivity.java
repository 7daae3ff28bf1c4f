/*
 * Implements a three-level car picker: a brand list sorted by sort letter, with a pinned letter
 * header, a side letter bar and a search filter. Tapping a brand slides in a second panel with
 * that brand's series, tapping a series slides in a third panel of models, and tapping a model
 * opens a purchase-date picker. Each server reply is routed by the type code of LoadBrandList: 0
 * for brands, 1 for series and 2 for models. The flags isClose2 and isClose3 are shared by the
 * touch, swipe, back-key and up-navigation handlers, which close the third panel before the
 * second. A date no later than today is either returned to the caller or posted to the server and
 * saved into Constant.CARINFOMODEL.
 */
package com.altetro.wheel.fragmentactivity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.altetro.wheel.adapter.SelectBrandFirSortAdapter;
import com.altetro.wheel.adapter.SelectBrandSecExpandAdapter;
import com.altetro.wheel.adapter.SelectBrandThirdAdapter;
import com.altetro.wheel.application.BaseActivity;
import com.altetro.wheel.application.BaseAjaxCallBack;
import com.altetro.wheel.application.BaseOnGestureListener;
import com.altetro.wheel.bean.CarBrand;
import com.altetro.wheel.bean.CarBrandSec;
import com.altetro.wheel.bean.CarBrandSecChild;
import com.altetro.wheel.bean.CarInfo;
import com.altetro.wheel.common.Constant;
import com.altetro.wheel.service.selectbrand.CharacterParser;
import com.altetro.wheel.service.selectbrand.PinyinComparator;
import com.altetro.wheel.service.selectbrand.SideBar;
import com.altetro.wheel.utils.DisplayUtil;
import com.altetro.wheel.utils.HttpUtil;
import com.altetro.wheel.utils.JsonUtil;
import com.altetro.wheel.utils.SharedPreferenceUtil;
import com.altetro.wheel.utils.ToastshowUtils;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

@SuppressLint("DefaultLocale")
public class SelectBrandActivity extends BaseActivity implements
		ExpandableListView.OnChildClickListener, SectionIndexer, SearchView.OnQueryTextListener,
		SideBar.OnTouchingLetterChangedListener {

	public static PassValue passValue;
	private LinearLayout mTitleLayout;// 字母
	private TextView mTitle; // 字母
	private TextView mTvNoBrand;// 无车系
	/**
	 * Index of the last tapped brand row, set in the type 1 click case.
	 */
	int shu ;
	/**
	 * Starts at -1 so the first onScroll call always refreshes the pinned header.
	 */
	private int mLastFirstVisibleItem = -1;

	private CharacterParser mCharacterParser; // 汉字转拼音
	private PinyinComparator mPinyinComparator; // 按拼音排序

	private SideBar mSideBar; // 自定义侧边滚动条
	private TextView mDialog; // 处理快速点击字母的dialog

	private ListView mLvFirst; // 一级列表
	private List<CarBrand> mListFirst; // 原始列表
	private SelectBrandFirSortAdapter mAdaptetFirst; // 一级适配器

	private ExpandableListView lvSecond; // 二级列表
	/**
	 * One inner list per group of the series adapter; a non-empty series reply leaves exactly one
	 * group here.
	 */
	protected List<List<CarBrandSecChild>> mListSec = new ArrayList<List<CarBrandSecChild>>(); // 二级数据源
	private ListView LvThird;// 三级列表

	private ViewGroup layoutSec; // 二级布局
	private ViewGroup layoutThird; // 三级布局

	private boolean isClose2 = true; // 二级SlideView的状态，是否被收起
	private boolean isClose3 = true; // 三级SlideView的状态,是否被收起

	private SearchView searchView;

	private MyOnGestureListener listener; // 手势的监听器
	private GestureDetector detector; // 滑动的检测器

	/**
	 * Model tapped in the third list; updateDate, SubmitCarInfo and updateCarInfo read it after
	 * the date is picked.
	 */
	private CarBrandSecChild carModel;

	/**
	 * Brand tapped in the first list; its logo is read later in updateDate and updateCarInfo, so a
	 * brand tap must come before a model is confirmed.
	 */
	private CarBrand item;

	@Override
	protected void initView() {
		super.initView();
		// The layout must be set before initViews, because initViews looks up every view by id.
		setView(R.layout.activity_selectbrand);
		setTitle("选择车型");
		initViews();

		// One listener and one detector are shared by all three MyOnTouchListener instances; the
		// touch listeners only use them at touch time, so creating them after initViews is enough.
		listener = new MyOnGestureListener();
		detector = new GestureDetector(listener);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		// Starts the brand download; its reply arrives in LoadBrandList with type 0.
		super.onPostCreate(savedInstanceState);
		// 获取一级列表数据
		HttpUtil.post("http://203.0.113.1/DataInterface/GetFirstBrandList", new HashMap<String, String>(),
						new LoadBrandList(this, 0));
	}

	private void initViews() {

		mTitleLayout = (LinearLayout) findViewById(R.id.title_layout);
		mTitle = (TextView) this.findViewById(R.id.title_layout_catalog);
		mTvNoBrand = (TextView) this.findViewById(R.id.title_layout_no_friends);

		mCharacterParser = CharacterParser.getInstance();
		mPinyinComparator = new PinyinComparator();

		mSideBar = (SideBar) findViewById(R.id.sidrbar);
		mDialog = (TextView) findViewById(R.id.dialog);
		mSideBar.setTextView(mDialog);
		mSideBar.setOnTouchingLetterChangedListener(this);

		mLvFirst = (ListView) findViewById(R.id.listInfo);
		// Click type 1 is a brand and type 3 is a model; the touch codes 0, 1 and 2 match the
		// cases in MyOnGestureListener.onScroll.
		mLvFirst.setOnItemClickListener(new MyOnItemClickListener(1));
		mLvFirst.setOnTouchListener(new MyOnTouchListener(0));
		mLvFirst.setOnScrollListener(new LvScrollerListener());

		lvSecond = (ExpandableListView) findViewById(R.id.expandLv_selectModel_slideView);
		lvSecond.setOnChildClickListener(this);
		lvSecond.setGroupIndicator(null);

		layoutSec = (ViewGroup) findViewById(R.id.slidView);
		layoutSec.setOnTouchListener(new MyOnTouchListener(1));

		LvThird = (ListView) findViewById(R.id.lv_selectModel_slideView2);
		LvThird.setOnItemClickListener(new MyOnItemClickListener(3));

		layoutThird = (ViewGroup) findViewById(R.id.slidView2);
		layoutThird.setOnTouchListener(new MyOnTouchListener(2));

		// 默认收起二级，三级列表
		closeView2();
		closeView3();
	}

	/**
	 * listviewitem的触摸监听器
	 */
	class MyOnTouchListener implements View.OnTouchListener {
		private int mWhich;

		public MyOnTouchListener(int which) {
			mWhich = which;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// GestureDetector reports scrolls only on move events, and the down event before them
			// has already stored this panel's code through setWhich, so the swipe is judged for
			// the panel that was touched.
			detector.onTouchEvent(event); // 交给detector处理
			listener.setWhich(mWhich); // 分别对三级列表处理

			// Returning true stops the view's own touch handling, so the brand list underneath
			// takes no scrolls or taps while the second panel is open.
			return !isClose2; // 如果二级列表处于打开状态，则消费该事件
		}
	}

	/**
	 * listview 的子条目点击事件
	 */
	class MyOnItemClickListener implements AdapterView.OnItemClickListener {

		private int type;

		public MyOnItemClickListener(int type) {
			this.type = type;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {

			switch (type) {
				case 1:
					// The brand is read from the adapter that is currently set, so a tap on a
					// filtered list picks the shown row.
					shu = position;
					// 获取点击的一级列表的值
					item = (CarBrand) parent.getAdapter().getItem(
							position);
					// 打开二级列表
					openView();
					// 获取二级列表数据
					HashMap<String, String> params = new HashMap<String, String>();
					// The brand ID is sent as "pid"; the reply fills the second panel through
					// LoadBrandList type 1.
					params.put("pid", item.getID());
					HttpUtil.post("http://203.0.113.1/DataInterface/GetBrandListByPID",
							params, new LoadBrandList(
									SelectBrandActivity.this, 1));
					break;
				case 3:
					carModel = (CarBrandSecChild) parent
							.getAdapter().getItem(position);
					// The picker starts on cal's date: the current time at first, and after that
					// the last date picked, because listener1 writes into cal.
					dialog = new NewDataPickerDialog(SelectBrandActivity.this, listener1, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
					dialog.setTitle("请填写购买日期");
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
					break;
			}
		}
	}

	/**
	 * 二级加载完成后的点击事件
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
								int groupPosition, int childPosition, long id) {

		// This local item shadows the brand field, so the brand chosen earlier is left unchanged.
		CarBrandSecChild item = (CarBrandSecChild) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
		openView3();
		HashMap<String, String> params1 = new HashMap<String, String>();
		// The series child's own ID is sent as "brandID"; the reply fills the third panel through
		// LoadBrandList type 2.
		params1.put("brandID", item.getID());
		params1.put("modelName", item.getCarModelName());
		Log.i("LOGSTR", item.getCarBrandID() + "   child   " + item.getCarModelName());
		HttpUtil.post("http://203.0.113.1/DataInterface/GetCarModelListByBrandID", params1, new LoadBrandList(this, 2));
		return true;
	}

	/**
	 * One callback class serves all three lists; the type code passed in picks the case in
	 * onSuccess.
	 */
	private class LoadBrandList extends BaseAjaxCallBack<String> {

		private int type;

		public LoadBrandList(Context mContext, int type) {
			super(mContext);
			this.type = type;
		}

		@Override
		public void onSuccess(String response) {
			switch (type) {
				case 0:
					// 获取一级列表数据
					mListFirst = JsonUtil.getJsonList(response,
							CarBrand.class);
					// An empty or unparsable brand reply keeps the old state, and mAdaptetFirst
					// stays null if this is the first load.
					if (mListFirst == null || mListFirst.size() == 0) {
						return;
					}
					// 将获取的数据按照A-Z的正序排列
					filledData(mListFirst);
					Collections.sort(mListFirst, mPinyinComparator);

					mAdaptetFirst = new SelectBrandFirSortAdapter(SelectBrandActivity.this, mListFirst);
					mLvFirst.setAdapter(mAdaptetFirst);

					break;

				case 1:
					// 获取二级列表数据
					CarBrandSec carBrandSec = JsonUtil.getJsonObject(response, CarBrandSec.class);
					String groupName1 = carBrandSec.getGroupName();
					List<CarBrandSecChild> mList = carBrandSec.getCarModels();
					if (mList == null || mList.size() == 0) {
						lvSecond.setAdapter((ExpandableListAdapter) null); // 不再显示上一个品牌的车系
						return;
					}

					// The series reply is shown as a single group named by the reply, and the loop
					// below expands that group.
					String[] groupName = {groupName1};

					// The same mListSec instance is cleared and refilled before it goes into a new
					// adapter.
					mListSec.clear();
					mListSec.add(mList);

					SelectBrandSecExpandAdapter<CarBrandSecChild> mSecAdapter = new SelectBrandSecExpandAdapter<CarBrandSecChild>(groupName, mListSec, SelectBrandActivity.this);
					lvSecond.setAdapter(mSecAdapter);
					for (int i = 0; i < groupName.length; i++) {
						lvSecond.expandGroup(i);
					}
					break;

				case 2:
					// 获取三级列表数据
					List<CarBrandSecChild> mThirdList = JsonUtil.getJsonList(
							response, CarBrandSecChild.class);
					if (mThirdList == null || mThirdList.size() == 0) {
						LvThird.setAdapter(null); // 不再显示上一个车系的车型
						return;
					}
					SelectBrandThirdAdapter adapter = new SelectBrandThirdAdapter(SelectBrandActivity.this, mThirdList);
					LvThird.setAdapter(adapter);
					break;

				default:
					break;
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.menu_selectbrand, menu);
		MenuItem menuItemRefresh = menu.findItem(R.id.menu_search);

		// searchView exists only from here on; closeView2 and openView check it for null because
		// initViews runs before the menu is built.
		searchView = (SearchView) MenuItemCompat.getActionView(menuItemRefresh);

		mLvFirst.setTextFilterEnabled(true); // 设置可以过滤字母和汉字混排
		searchView.setOnQueryTextListener(this);
		searchView.setSubmitButtonEnabled(false);// 提交按钮
		customSearchView(searchView);// 自定义一个searchView
		searchView.setQueryHint(Html
				.fromHtml("<font color = #ffffff>请输入拼音或者汉字</font>"));
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * 自定义SearchView
	 */
	private void customSearchView(SearchView mSearchView) {
		// Reads the support SearchView's private "mSearchButton" field by reflection to swap its
		// icon; if the field is missing, the exception is caught and the default icon stays.
		Class c = mSearchView.getClass();

		try {
			Field mSearchButton = c.getDeclaredField("mSearchButton");
			mSearchButton.setAccessible(true);
			ImageView searchButton = (ImageView) mSearchButton
					.get(mSearchView);
			searchButton.setImageResource(R.drawable.common_icon_search); // 自定义图片
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("DefaultLocale")
	private void filledData(List<CarBrand> mList) {

		// For each brand, takes the first letter of the spelling returned for its name and
		// upper-cases it. A spelling starting with "b" gives "B"; one starting with a digit fails
		// the [A-Z] test and gives "#".
		for (int i = 0; i < mList.size(); i++) {
			CarBrand item = mList.get(i);
			// 汉字转换成拼音
			String sortString = mCharacterParser.getSelling(
					item.getCarBrandName()).substring(0, 1).toUpperCase();

			if (sortString.matches("[A-Z]")) {
				item.setSortLetters(sortString.toUpperCase());
			} else {
				item.setSortLetters("#");
			}
		}
	}

	/**
	 * 根据输入框的值来过滤数据并更新ListView
	 *
	 * @param filterStr
	 */
	@SuppressLint("DefaultLocale")
	private void filterData(String filterStr) {
		List<CarBrand> filterDateList = new ArrayList<CarBrand>();

		// An empty query shows the whole master list itself, not a copy, so the sort below
		// reorders mListFirst in place.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = mListFirst;
			mTvNoBrand.setVisibility(View.GONE);
			// 数据尚未加载时无需排序
			if (filterDateList == null) {
				return;
			}
		} else {
			filterDateList.clear();
			if (mListFirst != null) {
				for (CarBrand sortModel : mListFirst) {
					String name = sortModel.getCarBrandName();
					// A brand matches on any of four tests: the raw name contains the query, the
					// spelling starts with it, the spelling contains it, or the initials built
					// below contain it. All spelling tests ignore case.
					boolean firstIndex = (name.indexOf(filterStr.toString())) != -1;
					boolean isStart = mCharacterParser.getSelling(name).toLowerCase().startsWith(filterStr.toLowerCase());
					boolean isContains = mCharacterParser.getSelling(name).toLowerCase().contains(filterStr.toLowerCase());
					StringBuilder sb = new StringBuilder();
					for (int i = 0; i < name.length(); i++) {
						// Builds the name's initials, one letter from the spelling of each
						// character, so typing initials in either case finds a brand.
						sb.append(mCharacterParser.getSelling(""+name.charAt(i)).toLowerCase().charAt(0));
					}
					if (firstIndex || isStart || isContains || sb.toString().contains(filterStr.toLowerCase())) {
						filterDateList.add(sortModel);
					}
				}
			} else {
				// Brands not loaded yet: the adapter and the no-brand label are left untouched.
				return;
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, mPinyinComparator);

		// The adapter exists only after the first non-empty brand reply, so a filter typed before
		// that only sets the label.
		if (mAdaptetFirst != null) {
			mAdaptetFirst.updateListView(filterDateList);
		}
		// The no-brand label is shown only when a non-empty query matched nothing.
		if (filterDateList.size() == 0) {
			mTvNoBrand.setVisibility(View.VISIBLE);
		} else {
			mTvNoBrand.setVisibility(View.GONE);
		}
	}

	/**
	 * 滑动过程中字母跟着变化
	 */
	class LvScrollerListener implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
							 int visibleItemCount, int totalItemCount) {
			// Sections are sort-letter character codes: section is the letter of the first visible
			// row, nextSection that of the row below it, and nextSecPosition the first index
			// holding that next letter.
			int section = getSectionForPosition(firstVisibleItem);
			int nextSection = getSectionForPosition(firstVisibleItem + 1);
			int nextSecPosition = getPositionForSection(+nextSection);
			// The header text is recomputed only when the first visible row changes, and its
			// margin is reset first so a pushed header snaps back.
			if (firstVisibleItem != mLastFirstVisibleItem) {
				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTitleLayout
						.getLayoutParams();
				params.topMargin = 0;
				mTitleLayout.setLayoutParams(params);
				if (mListFirst == null || mListFirst.isEmpty()) {
					mTitle.setText("A");
				} else {
					mTitle.setText(mListFirst.get(
							getPositionForSection(section)).getSortLetters());
				}
			}
			// When the next row starts a new letter, the header is pushed up by how far the top
			// row's bottom sits above the header height. Example: header 40 px, row bottom 25 px
			// gives a top margin of -15. Otherwise the margin goes back to 0.
			if (nextSecPosition == firstVisibleItem + 1) {
				View childView = view.getChildAt(0);
				if (childView != null) {
					int titleHeight = mTitleLayout.getHeight();
					int bottom = childView.getBottom();
					ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTitleLayout
							.getLayoutParams();
					if (bottom < titleHeight) {
						float pushedDistance = bottom - titleHeight;
						params.topMargin = (int) pushedDistance;
						mTitleLayout.setLayoutParams(params);
					} else {
						if (params.topMargin != 0) {
							params.topMargin = 0;
							mTitleLayout.setLayoutParams(params);
						}
					}
				}
			}
			mLastFirstVisibleItem = firstVisibleItem;
		}
	}

	/**
	 * 点击侧边字母列表，是ListView选中相应的组
	 */
	@Override
	public void onTouchingLetterChanged(String s) {

		// Uses the adapter's lookup, so the jump targets the rows currently shown, which may be
		// filtered; -1 means no row has that letter and the list stays put.
		if (mAdaptetFirst != null) {
			int position = mAdaptetFirst.getPositionForSection(s.charAt(0));
			if (position != -1) {
				mLvFirst.setSelection(position);
			}
		}
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// The pinned letter is hidden while a query filters the rows, since the section lookups in
		// onScroll read mListFirst, not the filtered rows; an empty query shows it again.
		mTitleLayout.setVisibility(TextUtils.isEmpty(newText) ? View.VISIBLE : View.GONE);
		filterData(newText.toString());
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		return false;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getPositionForSection(int section) {

		// Linear scan for the first brand whose sort letter, upper-cased, has this character code.
		// Section 66 ('B') returns the first "B" row; -1 means none, and 0 is returned while no
		// data is loaded.
		if (mListFirst != null) {
			for (int i = 0; i < mListFirst.size(); i++) {
				String sortStr = mListFirst.get(i).getSortLetters();
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
			return -1;
		}

		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Gives the sort letter's character code, or 0 while no data is loaded or past its end.
		return mListFirst != null && position < mListFirst.size() ? mListFirst.get(position).getSortLetters()
				.charAt(0) : 0;
	}

	/**
	 * 手势监听器，监听滑动
	 */
	class MyOnGestureListener extends BaseOnGestureListener {

		private int mWhich = 0;

		public void setWhich(int which) {
			mWhich = which;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
								float distanceX, float distanceY) {

			// GestureDetector gives distanceX as previous minus current x, so a negative value
			// means the finger moved right; the move must also be more horizontal than vertical.
			// Example: distanceX -12 and distanceY 3 count as a right swipe.
			boolean isRight = Math.abs(distanceX) > Math.abs(distanceY)
					&& distanceX < 0;// 判断从左向右滑动

			switch (mWhich) {
				case 0:
				case 1:
					// 判断是否向右滑动，是则收起二级列表
					if (isClose3 && !isClose2 && isRight) {
						closeView2();
					}
					break;
				case 2:
					// 判断是否向右滑动，是则收起三级列表
					if (isRight) {
						closeView3();
					}
					break;
				default:
					break;
			}

			return true;
		}
	}

	/**
	 * 关闭二级列表的布局
	 */
	private void closeView2() {
		// Shifts the panel right by the screen width minus its left edge, which puts its left edge
		// on the screen's right border, over 500 ms.
		ObjectAnimator
				.ofFloat(
						layoutSec,
						"translationX",
						new float[]{DisplayUtil.getScreenWidth(this)
								- layoutSec.getLeft()}).setDuration(500).start();
		isClose2 = true;

		if (searchView != null) {

			// The search box is visible only while the second panel is closed; openView hides it
			// again.
			searchView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 打开二级列表的布局
	 */
	private void openView() {
		// Translation 0 returns the panel to its laid-out position over the brand list.
		if (!layoutSec.isShown()) {
			layoutSec.setVisibility(View.VISIBLE);
		}
		ObjectAnimator.ofFloat(layoutSec, "translationX", new float[]{0.0f})
				.setDuration(500).start();
		isClose2 = false;
		if (searchView != null) {
			searchView.setVisibility(View.GONE);
		}
	}

	/**
	 * 关闭第三列表的布局
	 */
	private void closeView3() {
		// Same off-screen shift as closeView2, but the search box is left as it is.
		ObjectAnimator.ofFloat(
				layoutThird,
				"translationX",
				new float[]{DisplayUtil.getScreenWidth(this)
						- layoutThird.getLeft()}).setDuration(500).start();
		isClose3 = true;
	}

	/**
	 * 打开第三列表的布局
	 */
	private void openView3() {
		if (!layoutThird.isShown()) {
			layoutThird.setVisibility(View.VISIBLE);
		}
		ObjectAnimator.ofFloat(layoutThird, "translationX", new float[]{0.0f})
				.setDuration(500).start();
		isClose3 = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopAnimation();
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopAnimation();
	}

	/**
	 * 停止动画
	 */
	private void stopAnimation() {
		// Cancels only view Animations set on the brand list and the second panel.
		if (mLvFirst.getAnimation() != null) {
			mLvFirst.getAnimation().cancel();
		}
		if (layoutSec.getAnimation() != null) {
			layoutSec.getAnimation().cancel();
		}
	}

	/**
	 * 实现Activity回调接口
	 */
	public interface PassValue {

		public void setValue(Object object);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 捕获back事件，列表打开时先收起列表
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes the third panel first, then the second; only when both are closed does
			// the default back handling run.
			if (!isClose3) {
				closeView3();
				return true;
			} else if (!isClose2 && isClose3) {
				closeView2();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 覆写左上角回退事件，当二、三级列表处于打开状态时，点击返回键收起列表
	 */
	@Override
	public boolean onSupportNavigateUp() {

		// Up navigation follows the same order as the back key, returning true whenever it closed
		// a panel instead of navigating.
		if (!isClose3) {
			closeView3();
		} else if (!isClose2 && isClose3) {
			closeView2();
		} else {
			return super.onSupportNavigateUp();
		}
		return true;
	}

	/**
	 * Shared date: it seeds the picker, receives the picked date in listener1 and is formatted by
	 * updateDate.
	 */
	private Calendar cal = Calendar.getInstance();
	//购车日期
	private String cars = "", purchaseDate;
	private NewDataPickerDialog dialog;

	private DatePickerDialog.OnDateSetListener listener1 = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
			// Only the date fields are set, so cal keeps the time of day it already had.
			cal.set(Calendar.YEAR, year);
			cal.set(Calendar.MONTH, month);
			cal.set(Calendar.DATE, dayOfMonth);
			Date datets = cal.getTime();
			Date daet = GetCurTime();
			//获取到输入的购车日期和当前日期并比较大小(购车日期-当前日期)
			double daynum = GetCountDay(daet, datets);
			if (daynum <= 0) {
				updateDate();
			} else {
				ToastshowUtils.showToasts(context, "请输入正确购车日期");
			}
		}

		public Date GetCurTime() {  //获取当前日期
			Date date1 = null;
			// Formatting and then parsing with yyyyMMdd drops the time of day and gives today at
			// midnight; null is returned if the parse fails.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
			java.util.Date curDate = new java.util.Date(System.currentTimeMillis());//获取当前时间
			String endtime = formatter.format(curDate);
			try {
				date1 = formatter.parse(endtime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return date1;
		}

		@SuppressWarnings("deprecation")
		public double GetCountDay(Date date1, Date date2)   //获取日期相隔天数
		{
			double daycount = 0;
			GregorianCalendar cal1 = new GregorianCalendar();
			GregorianCalendar cal2 = new GregorianCalendar();
			cal1.setTime(date1);
			cal2.setTime(date2);
			// The long division truncates toward zero before the result becomes a double, so any
			// gap under one day in either direction counts as 0.
			daycount = (cal2.getTimeInMillis() - cal1.getTimeInMillis()) / (1000 * 3600 * 24);
			return daycount;
		}
	};

	class NewDataPickerDialog extends DatePickerDialog {
		/**
		 * Overrides onStop with an empty body, so nothing in DatePickerDialog's own onStop runs
		 * when the dialog stops.
		 */
		public NewDataPickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
			super(context, callBack, year, monthOfYear, dayOfMonth);
		}

		@Override
		protected void onStop() {

		}
	}

	private void updateDate() {
		// The stored and sent date uses yyyy-MM-dd.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		purchaseDate = df.format(cal.getTime());
		// When the caller passes "isSubmit" as true, the choice goes back as an activity result;
		// otherwise, and by default, it is sent to the server.
		if (getIntent().getBooleanExtra("isSubmit",false)) {
			// 保存设置，传值
			Intent intent = new Intent();
			// Requires the brand field to be set, that is, a brand tapped before the model.
			intent.putExtra("carLogo", item.getBrandLogo());
			intent.putExtra("carModel", carModel);
			intent.putExtra("purchaseDate", purchaseDate);
			SharedPreferenceUtil.setBoolean(context, "IsFreshSuccess", true);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			HashMap<String, String> params = new HashMap<String, String>();
			// Uses the current car's ID from Constant.CARINFOMODEL, which must be set before this
			// branch runs.
			params.put("carID", Constant.CARINFOMODEL.getCARID());
			params.put("carBrandID", carModel.getCarBrandID());
			params.put("carModelID", carModel.getID());
			params.put("purchasedDate", purchaseDate);
			HttpUtil.post("http://203.0.113.1/DataInterface/UpdateCarInfoForManager", params,
					new SubmitCarInfo(this));
		}
	}

	class SubmitCarInfo extends BaseAjaxCallBack<String> {
		public SubmitCarInfo(Context mContext) {
			super(mContext);
		}

		@Override
		public void onSuccess(String response) {
			// Any non-negative response code counts as success; a negative code does nothing, with
			// no toast and no finish.
			int datas = JsonUtil.getJsonCode(response);
			if (datas >= 0) {
				try {
					// The shared car model is updated before it is serialized, so the stored JSON
					// holds the new choice.
					updateCarInfo(carModel);
					String carInfo = JsonUtil.objectToJson(Constant.CARINFOMODEL);
					SharedPreferenceUtil.setString2encrypt(context,
							Constant.CARINFO, carInfo);
					SharedPreferenceUtil.setBoolean(context, "IsFreshSuccess", true);
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			ToastshowUtils.showToasts(context, "车辆选择失败");
		}
	}

	//更新当前车辆的车型信息
	public void updateCarInfo(CarBrandSecChild carModel) {
		// Changes the shared Constant.CARINFOMODEL object in place: the logo comes from the brand
		// field, the IDs and names come from the model, and the date comes from purchaseDate set
		// in updateDate.
		CarInfo mCarInfo = Constant.CARINFOMODEL;
		mCarInfo.setLOGO(item.getBrandLogo());
		mCarInfo.setCARBRANDID(carModel.getCarBrandID());
		mCarInfo.setCARBRANDNAME(carModel.getCarBrandName());
		mCarInfo.setCARMODELID(carModel.getID());
		mCarInfo.setCARMODELNAME(carModel.getCarModelName());
		mCarInfo.setPURCHASEDDATE(purchaseDate);
	}
}
