/*
 * Fills a grid of encyclopedia categories from item_wikipedia_grid. Each cell shows a category
 * title with an icon to its left, taken from the imgId array given at construction.
 */
package com.altetro.wheel.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altetro.wheel.bean.WikipediaMain;
import com.altetro.wheel.fragmentactivity.R;
import com.altetro.wheel.utils.CommonUtil;

import java.util.List;

public class WikipediaAdapter extends BasedAdapter {

	private int[] imgId = null;

	public WikipediaAdapter(Context pContext, List<? extends Object> pList, int[] imgId) {
		super(pContext, pList);
		this.imgId = imgId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflate(R.layout.item_wikipedia_grid);
		}
		TextView tv_name = get(convertView, R.id.tv_name);
		// The title index wraps with modulo list size, but the icon is read with position
		// directly. imgId therefore needs at least as many entries as the grid has cells.
		tv_name.setText(((WikipediaMain) getList().get(position % getList().size())).getTitle());
		Drawable drawable = CommonUtil.setTextViewImage(getContext(), imgId[position]);
		tv_name.setCompoundDrawables(drawable, null, null, null);
		tv_name.setBackgroundResource(R.drawable.color_white_gray_selector);
		return convertView;
	}

}
