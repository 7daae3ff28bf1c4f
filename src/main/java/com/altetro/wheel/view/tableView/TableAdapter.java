package com.altetro.wheel.view.tableView;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Interface representing a table adapter object that provides access to a data
 * set.
 * 
 * 表格适配器，所有为表格提供数据的适配器都要实现此接口。
 */
public interface TableAdapter {
	/**
	 * Returns a class between 0 and {@link #getViewTypeCount()} representing
	 * the type of the view that would be returned for the specified item.
	 * 
	 * 根据行号和列号，返回该类item的view具体类型。
	 * 
	 * @param row
	 *            The rows's position of the view for which to provide the
	 *            item's view type.
	 * @param column
	 *            The column's position of the view for which to provide the
	 *            item's view type.
	 * @return int The view's type identifier or
	 *         {@link #IGNORE_ITEM_VIEW_TYPE} if the item is not part of a view.
	 */
	int getItemViewType(int row, int column);

	/**
	 * Returns the number of types of views this adapter will create. This value
	 * corresponds to the valid return values of {@link #getItemViewType(int, int)}.
	 * 
	 * @return int The maximum number of possible view types.
	 */
	int getViewTypeCount();

	/**
	 * Get a View that displays the data at the specified position in the data
	 * set. You can either create a View manually or inflate it from an XML
	 * layout file.
	 * 
	 * 获取指定位置的数据的view
	 * 
	 * @param row
	 *            The rows's position of the data whose view we want.
	 * @param column
	 *            The column's position of the data whose view we want
	 * @param convertView
	 *            The old view to reuse, if possible. Note: You should check
	 *            that this view is non-null and of an appropriate type before
	 *            using. If it is not possible to convert this view to display
	 *            the correct data, this method can create a new view.
	 * @param parent
	 *            The parent that this view will eventually be attached to.
	 * @return View A View corresponding to the data at the specified position.
	 */
	View getView(int row, int column, View convertView, ViewGroup parent);

	/**
	 * @return int Number of columns.
	 */
	int getColumnCount();

	/**
	 * @return int Number of rows.
	 */
	int getRowCount();

	/**
	 * Register an observer that is called when changes happen to the data used
	 * by this adapter.
	 * 
	 * @param observer
	 *            the object that gets notified when the data set changes.
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer that has previously been registered with this
	 * adapter via {@link #registerDataSetObserver}.
	 * 
	 * @param observer
	 *            the object to unregister.
	 */
	void unregisterDataSetObserver(DataSetObserver observer);

	/**
	 * View type marking a view that is independent from the others and thus
	 * can't be converted (recycled).
	 */
	int IGNORE_ITEM_VIEW_TYPE = -1;
	
	/**
	 * Height of a single row, asked per row so rows may differ. row uses the same indexing as
	 * getView, from 0 to getRowCount() - 1.
	 */
	int getHeight(int row);
	
	/**
	 * Width of a single column, asked per column so columns may differ. column uses the same
	 * indexing as getView, from 0 to getColumnCount() - 1.
	 */
	int getWidth(int column);
}
