/*
 * Shows a task list that mixes two kinds of row: coupon rows with a title, a coin count, a read
 * state and a remote icon, and ad banner rows with a fixed title and picture. getItemViewType
 * reports each item's type, so the list only hands getView a recycled row of the same kind. That
 * keeps the inflated layout matching the fields being set.
 */
package com.altetro.wheel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.altetro.wheel.bean.MyTaskItem;
import com.altetro.wheel.fragmentactivity.R;
import com.altetro.wheel.utils.BitmapUtils;

import java.util.List;

public class MyTaskAdapter extends BasedAdapter {

	public MyTaskAdapter(Context pContext, List<? extends Object> pList) {
		super(pContext, pList);
	}

	@Override
	public int getViewTypeCount() {
		// Android requires every value from getItemViewType to be below this count.
		return MyTaskItem.TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		if (getList() != null && position < getList().size()) {
			return ((MyTaskItem) getList().get(position)).getType();
		}
		// Positions past the end of the list fall back to the base type.
		return super.getItemViewType(position);
	}

	/**
	 * Titles and drawables are paired by index, and getWhich must fall within these four entries.
	 */
	String[] bannerNames = new String[] { "多盟积分墙", "万普积分墙", "有米积分墙", "点乐积分墙" };
	int[] bannerImageIds = new int[] { R.drawable.banner_domob, R.drawable.banner_waps,
			R.drawable.banner_youmi, R.drawable.banner_dianle };

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyTaskItem item = (MyTaskItem) getList().get(position);

		if (item.getType() == MyTaskItem.TYPE_COUPONS) {
			convertView = (convertView == null) ? this
					.inflate(R.layout.item_carwin_mytask_coupons) : convertView;
			ImageView image = this.get(convertView, R.id.mytask_item_image);
			TextView title = this.get(convertView, R.id.mytask_item_title);
			TextView goldCount = this.get(convertView, R.id.mytask_item_goldCoin);
			ImageView isRead = this.get(convertView, R.id.iv_isRead);
			title.setText(item.getAdvert_Name());
			goldCount.setText(this.getContext().getString(R.string.myTask_goldCount,
					item.getCoinCount()));
			// Read status 1 (copper got) shows the read icon, and any other value shows unread.
			if (item.getReadStstus() == 1) {
				isRead.setImageResource(R.drawable.mytask_icon_read);
			} else {
				isRead.setImageResource(R.drawable.mytask_icon_unread);
			}
			// The icon is loaded from a fixed image service, with the item's icon path appended as
			// the strPath query value.
			String uri = "http://203.0.113.10/DataInterface//GetImage?strPath="
					+ item.getIconPath();
			BitmapUtils.displayImage(this.getContext(), image, uri);
		} else {
			convertView = (convertView == null) ? this
					.inflate(R.layout.item_carwin_mytask_ad)
					: convertView;
			TextView title = this.get(convertView, R.id.mytask_item_title);
			title.setText(bannerNames[item.getWhich()]);
			ImageView image = this.get(convertView, R.id.mytask_item_image);
			image.setImageResource(bannerImageIds[item.getWhich()]);
		}

		return convertView;
	}
}
