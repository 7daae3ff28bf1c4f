/*
 * Single-selection text list over any item list. getView reads selectedPosition to pick each row's
 * background. Each row's own click listener stores its position, refreshes the list, then calls
 * the outside listener. Subclasses change only the shown text, by overriding getText.
 */
package com.altetro.wheel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altetro.wheel.fragmentactivity.R;

import java.util.List;

/**
 * 筛选面板的文字列表：选中行用selectedDrawble作背景，其余行用normalDrawble；
 * 行自己响应点击（选中并回调OnItemClickListener），列表按引用保存
 */
public class TextAdapter extends BasedAdapter {

	/**
	 * -1 matches no row, so nothing is highlighted until a position is set.
	 */
	private int selectedPosition = -1;
	/**
	 * In sp. setTextSize does not refresh, so a new size shows only on rows bound after the
	 * change.
	 */
	private float textSize = 15;
	private int selectedDrawble;
	private int normalDrawble;
	private OnItemClickListener mOnItemClickListener;

	public TextAdapter(Context context, List<?> listData, int selectedDrawble, int normalDrawble) {
		super(context, listData);
		this.selectedDrawble = selectedDrawble;
		this.normalDrawble = normalDrawble;
	}

	/** 行显示的文字 */
	protected String getText(int position) {
		// String.valueOf turns a null item into the text "null".
		return String.valueOf(getItem(position));
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) (convertView == null ? inflate(R.layout.item_text_row) : convertView);
		view.setText(getText(position));
		view.setTextSize(textSize);
		view.setBackgroundResource(position == selectedPosition ? selectedDrawble : normalDrawble);
		// Rows are recycled, so a new listener is set on each bind; it captures the position the
		// row shows now, and a click reports that row, not an earlier one.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The highlight is stored and refreshed before the callback runs, so the listener
				// sees the new selection already set.
				setSelectedPosition(position);
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(v, position);
				}
			}
		});
		return view;
	}

	/** 设置选中行并刷新 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	/** 设置选中行，不刷新（列表还没显示时用） */
	public void setSelectedPositionNoNotify(int position) {
		selectedPosition = position;
	}

	/** 文字大小(sp) */
	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}
}
