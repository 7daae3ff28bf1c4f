/*
 * A grid that scrolls both ways while its header row and header column stay pinned. Measuring
 * reads every column width and row height from the adapter, with the header in slot 0. Layout
 * returns all children to per-type pools and adds back only the cells on screen, with the scroll
 * clamped to the content size. A drag past the touch slop is intercepted, added to the scroll
 * offsets, and refills the grid. A data change resets scrolling to the top-left.
 */
package com.altetro.wheel.view.tableView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 固定表头的表格：第一行(row -1)、第一列(column -1)和左上角固定，其余单元格可上下左右拖动。
 * 每次布局只放可见的单元格，移出的单元格按view类型回收再用
 */
public class TableFixHeaders extends ViewGroup {

	private TableAdapter mAdapter;
	private int[] mWidths, mHeights; // 下标0为表头(-1)
	private int mScrollX, mScrollY; // 表体的滚动距离
	/**
	 * One pool of spare views for each adapter view type. mChildTypes holds each child's type at
	 * the child's index, so fill can put the child back in the right pool.
	 */
	private List<View>[] mRecycled;
	private final List<Integer> mChildTypes = new ArrayList<Integer>();
	private final int mTouchSlop;
	private float mLastX, mLastY;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mScrollX = mScrollY = 0;
			requestLayout();
		}
	};

	public TableFixHeaders(Context context) {
		this(context, null);
	}

	public TableFixHeaders(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@SuppressWarnings("unchecked")
	public void setAdapter(TableAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(mObserver);
			// The pools are sized from the adapter's type count, so every type from
			// getItemViewType must fall in 0 to count minus 1 unless it is the ignored type.
			mRecycled = new List[adapter.getViewTypeCount()];
			for (int i = 0; i < mRecycled.length; i++) {
				mRecycled[i] = new ArrayList<View>();
			}
		}
		removeAllViewsInLayout();
		mChildTypes.clear();
		mObserver.onChanged();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0, height = 0;
		if (mAdapter != null) {
			mWidths = new int[mAdapter.getColumnCount() + 1];
			mHeights = new int[mAdapter.getRowCount() + 1];
			for (int i = 0; i < mWidths.length; i++) {
				width += mWidths[i] = mAdapter.getWidth(i - 1);
			}
			for (int i = 0; i < mHeights.length; i++) {
				height += mHeights[i] = mAdapter.getHeight(i - 1);
			}
		}
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		fill();
	}

	/** 回收全部单元格，再按滚动位置放入可见的：先表体，再表头列、表头行、左上角，表头盖住表体 */
	private void fill() {
		for (int i = 0; i < getChildCount(); i++) {
			int type = mChildTypes.get(i);
			if (type != TableAdapter.IGNORE_ITEM_VIEW_TYPE) {
				mRecycled[type].add(getChildAt(i));
			}
		}
		removeAllViewsInLayout();
		mChildTypes.clear();
		if (mAdapter == null || mWidths == null) {
			return;
		}
		// Stops the body from scrolling past its end. When the content is smaller than the view,
		// the min is negative and the max keeps 0. Example: widths that sum to 500 in a 300 px
		// view allow a scroll of 0 to 200.
		mScrollX = Math.max(0, Math.min(mScrollX, sum(mWidths) - getWidth()));
		mScrollY = Math.max(0, Math.min(mScrollY, sum(mHeights) - getHeight()));
		// Rows are walked by top edge, starting just below the header, and the walk stops at the
		// bottom of the view. A row hidden entirely behind the header is skipped, but its top
		// still advances.
		for (int row = 0, top = mHeights[0] - mScrollY; row < mHeights.length - 1 && top < getHeight(); top += mHeights[++row]) {
			if (top + mHeights[row + 1] <= mHeights[0]) {
				continue;
			}
			for (int col = 0, left = mWidths[0] - mScrollX; col < mWidths.length - 1 && left < getWidth(); left += mWidths[++col]) {
				if (left + mWidths[col + 1] > mWidths[0]) {
					addCell(row, col, left, top);
				}
			}
			// The header-column cell is added after its row's body cells, so it is drawn over
			// them.
			addCell(row, -1, 0, top);
		}
		for (int col = 0, left = mWidths[0] - mScrollX; col < mWidths.length - 1 && left < getWidth(); left += mWidths[++col]) {
			if (left + mWidths[col + 1] > mWidths[0]) {
				addCell(-1, col, left, 0);
			}
		}
		// The corner is added last, so it covers both headers where they meet.
		addCell(-1, -1, 0, 0);
	}

	private void addCell(int row, int column, int left, int top) {
		int type = mAdapter.getItemViewType(row, column);
		View convertView = null;
		if (type != TableAdapter.IGNORE_ITEM_VIEW_TYPE && !mRecycled[type].isEmpty()) {
			convertView = mRecycled[type].remove(mRecycled[type].size() - 1);
		}
		View view = mAdapter.getView(row, column, convertView, this);
		LayoutParams params = view.getLayoutParams();
		addViewInLayout(view, -1, params != null ? params : generateDefaultLayoutParams(), true);
		mChildTypes.add(type);
		int width = mWidths[column + 1], height = mHeights[row + 1];
		view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		view.layout(left, top, left + width, top + height);
	}

	private static int sum(int[] sizes) {
		int sum = 0;
		for (int size : sizes) {
			sum += size;
		}
		return sum;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mLastX = event.getX();
			mLastY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Children keep the gesture until the finger moves more than the touch slop on either
			// axis.
			return Math.abs(event.getX() - mLastX) > mTouchSlop || Math.abs(event.getY() - mLastY) > mTouchSlop;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Finger movement is reversed into scroll: dragging left by 20 px raises mScrollX by
			// 20.
			mScrollX += (int) (mLastX - event.getX());
			mScrollY += (int) (mLastY - event.getY());
			fill();
			invalidate();
		}
		mLastX = event.getX();
		mLastY = event.getY();
		return true;
	}
}
