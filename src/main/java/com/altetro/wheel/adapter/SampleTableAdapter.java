/*
 * Base for table adapters that build one TextView-backed view per (row, column) cell. Subclasses
 * give each cell's layout, text and left icon. The table registers observers on a shared
 * DataSetObservable, and notifyDataSetChanged tells all of them to lay the cells out again.
 */
package com.altetro.wheel.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altetro.wheel.view.tableView.TableAdapter;

/**
 * 表格适配器：单元格由getLayoutResource给出的布局生成，其中的文字(android:id/text1)为getCellString，
 * 左侧图片为getCellImage(0为无)
 */
public abstract class SampleTableAdapter implements TableAdapter {

	/**
	 * Holds every observer the table registers; notifyChanged fans out to all of them at once.
	 */
	private final DataSetObservable mDataSetObservable = new DataSetObservable();
	private final LayoutInflater mInflater;

	public SampleTableAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		mDataSetObservable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		mDataSetObservable.unregisterObserver(observer);
	}

	/** 数据变化后通知表格重新布局 */
	public void notifyDataSetChanged() {
		mDataSetObservable.notifyChanged();
	}

	@Override
	public View getView(int row, int column, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled view is reused without re-inflating, so the layout of the cell it came
			// from must also hold a TextView with id android.R.id.text1, or the lookup and cast
			// below fail.
			convertView = mInflater.inflate(getLayoutResource(row, column), parent, false);
		}
		TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
		textView.setText(getCellString(row, column));
		// Only the left slot gets a drawable; 0 in the other slots, or from getCellImage, clears
		// it, so a reused cell drops any earlier icon.
		textView.setCompoundDrawablesWithIntrinsicBounds(getCellImage(row, column), 0, 0, 0);
		return convertView;
	}

	public abstract String getCellString(int row, int column);

	public abstract int getLayoutResource(int row, int column);

	public abstract int getCellImage(int row, int column);
}
