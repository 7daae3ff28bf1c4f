/*
 * A ListView with a pull-down refresh header and a tap-to-load footer. Dragging down while the
 * first item is visible grows the header by the finger movement divided by a damping factor. On
 * release, a header taller than the threshold starts a refresh, and a Scroller animates the header
 * back: it stops at the threshold while refreshing and closes fully otherwise. Tapping the footer
 * starts a load when loading is enabled and no load is running. Callers end each phase with
 * stopRefresh or stopLoadMore.
 */
package com.altetro.wheel.view.xlistView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.altetro.wheel.fragmentactivity.R;
import com.altetro.wheel.utils.CommonUtil;

/**
 * 下拉刷新列表：构造时加入自己的下拉头部(位置0)，松手时拉出的高度超过头部内容高度即刷新；
 * 加载更多的底部不可选，只在setPullLoadEnable(true)后显示，点击时加载
 */
public class XListView extends ListView implements View.OnClickListener {

	private static final float OFFSET_RADIO = 1.8f; // 下拉阻尼

	private final Scroller mScroller;
	private final View mHeaderView, mHeaderContent, mFooterView;
	private final TextView mHeaderHint, mHeaderTime, mFooterHint;
	private final int mHeaderHeight; // 刷新阈值，即头部内容的高度
	private IXListViewListener mListener;
	/**
	 * -1 means no touch is being tracked; onTouchEvent then takes the current raw y.
	 */
	private float mLastY = -1;
	private boolean mRefreshing, mLoading, mPullLoadEnable, mFooterAdded;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		mHeaderView = inflater.inflate(R.layout.xlistview_header, this, false);
		mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint);
		mHeaderTime = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
		mHeaderHeight = CommonUtil.dip2px(context, 60);
		// The header starts collapsed and grows only through touch and the Scroller.
		setHeaderHeight(0);
		addHeaderView(mHeaderView, null, false);
		mFooterView = inflater.inflate(R.layout.xlistview_footer, this, false);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint);
		mFooterView.setOnClickListener(this);
		setPullLoadEnable(false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部放在调用者的数据之后且不可选，点击不会落到数据位置上
		if (!mFooterAdded) {
			mFooterAdded = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
		mFooterHint.setVisibility(enable ? View.VISIBLE : View.GONE);
		// Turning loading on or off also resets the footer text to its idle string.
		mFooterHint.setText(R.string.xlistview_footer_normal);
	}

	public void stopRefresh() {
		if (mRefreshing) {
			mRefreshing = false;
			mHeaderHint.setText(R.string.xlistview_header_normal);
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		mLoading = false;
		mFooterHint.setText(R.string.xlistview_footer_normal);
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(getContext().getString(R.string.xlistview_header_time, time));
	}

	@Override
	public void onClick(View v) {
		if (mPullLoadEnable && !mLoading && mListener != null) {
			mLoading = true;
			mFooterHint.setText(R.string.xlistview_footer_loading);
			mListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			int visible = getHeaderHeight();
			if (getFirstVisiblePosition() == 0 && (visible > 0 || deltaY > 0)) {
				// Example: a 90 px drag with the header at 0 gives a height of 50, since 90 / 1.8
				// = 50.
				setHeaderHeight((int) (deltaY / OFFSET_RADIO) + visible);
				if (!mRefreshing) {
					mHeaderHint.setText(getHeaderHeight() > mHeaderHeight ? R.string.xlistview_header_ready
							: R.string.xlistview_header_normal);
				}
				// Keeps the list pinned at the top while the header grows. Returning true skips
				// the list's own scrolling for this move.
				setSelection(0);
				return true;
			}
			break;
		default:
			// Any event other than down or move, cancel included, ends the drag.
			mLastY = -1;
			if (getFirstVisiblePosition() == 0 && getHeaderHeight() > 0) {
				if (!mRefreshing && getHeaderHeight() > mHeaderHeight) {
					mRefreshing = true;
					mHeaderHint.setText(R.string.xlistview_header_loading);
					if (mListener != null) {
						mListener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private int getHeaderHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		mHeaderContent.getLayoutParams().height = Math.max(height, 0);
		mHeaderContent.requestLayout();
	}

	/** 刷新中停在头部内容高度，否则收起 */
	private void resetHeaderHeight() {
		int height = getHeaderHeight();
		// Example: while refreshing with the header at 150 and a threshold of 108, it animates to
		// 108; when not refreshing it goes to 0.
		int end = mRefreshing ? Math.min(height, mHeaderHeight) : 0;
		mScroller.startScroll(0, height, 0, end - height, 300);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			// Each frame sets the header height to the Scroller's current y until the 300 ms
			// animation ends.
			setHeaderHeight(mScroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
