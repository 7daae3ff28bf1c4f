/*
 * Binds encyclopedia article items to rows of activity_wikipedia_item. Each row loads the item's
 * listing image through BitmapUtils and shows its title.
 */
package com.altetro.wheel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.altetro.wheel.bean.WikipediaItem;
import com.altetro.wheel.fragmentactivity.R;
import com.altetro.wheel.utils.BitmapUtils;

import java.util.List;

public class WikipediaDetailAdpter extends BasedAdapter {

	public WikipediaDetailAdpter(Context pContext, List<? extends Object> pList) {
		super(pContext, pList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflate(R.layout.activity_wikipedia_item);
		}
		ImageView imageView = get(convertView, R.id.iv_baike_item_iamge);
		TextView textView = get(convertView, R.id.tv_baike_item_title);
		// Marquee scrolling on a TextView runs only while the view is selected, so the title is
		// marked selected on every bind.
		textView.setSelected(true);
		WikipediaItem in = (WikipediaItem) getItem(position);
		// No placeholder resource is passed here, unlike the service list, so nothing is set for
		// the image while it loads.
		BitmapUtils.displayImage(getContext(), imageView, in.getListing_img_url());
		textView.setText(in.getTitle());
		return convertView;
	}

}
