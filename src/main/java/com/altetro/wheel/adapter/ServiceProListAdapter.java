/*
 * Binds service providers to item_servicelists rows: name, address, hour fee, distance converted
 * to kilometres, a coloured marker strip and a seller image. Only the row at position 0 shows the
 * tvAway label. The image comes from the first entry of the seller's picture list and is loaded
 * through BitmapUtils from a server image endpoint. When that list is empty, a local placeholder
 * is shown instead.
 */
package com.altetro.wheel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.altetro.wheel.bean.ServiceProLists;
import com.altetro.wheel.fragmentactivity.R;
import com.altetro.wheel.utils.BitmapUtils;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Random;

public class ServiceProListAdapter extends BasedAdapter {

	/**
	 * Colour resources for the marker strip. getView picks one at random for each bind.
	 */
	private int[] data = { R.color.btn_blue_normal, R.color.btn_green_normal,
			R.color.btn_red_normal, R.color.btn_yellow_normal };

/**
 * 构造函数
 */
	public ServiceProListAdapter(Context pContext, List<? extends Object> pList) {
		super(pContext, pList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflate(R.layout.item_servicelists);
		}
		ServiceProLists serviceProLists = (ServiceProLists) getList().get(
				position);
		ImageView imgCarLogo = get(convertView, R.id.img_itemlist_carlogo);
		TextView tvAway = get(convertView, R.id.tv_serviceProlist_away);
		TextView tvName = get(convertView, R.id.tv_serviceProlist_name);
		TextView tvAddress = get(convertView, R.id.tv_serviceProlist_address);
		TextView tvHourFee = get(convertView, R.id.tv_serviceProlist_numbermoney);
		TextView tvDistance = get(convertView, R.id.tv_serviceprolist_range);
		View viewColor = get(convertView, R.id.view_service_color);
		if (position == 0) {
			tvAway.setVisibility(View.VISIBLE);
		} else {
			tvAway.setVisibility(View.GONE);
		}
		// A new index from 0 to 3 is drawn on every call, so a row's marker colour can change
		// whenever it is redrawn or scrolled back into view.
		int number = new Random().nextInt(4);
		viewColor.setBackgroundColor(getResources().getColor(data[number]));
		String distnace = serviceProLists.getDistance();
		// The distance string is parsed as a double and divided by 1000, then formatted with at
		// least one integer digit and two decimals. For example, "1500" becomes "1.50" and is
		// shown as "1.50 KM". A non-numeric string throws NumberFormatException.
		double dou = Double.parseDouble(distnace) / 1000;
		DecimalFormat df = new DecimalFormat("######0.00");
		String shu = df.format(dou);
		tvName.setText(serviceProLists.getSellerName());
		tvAddress.setText(serviceProLists.getSellerAddress());
		tvDistance.setText(shu + " KM");
		tvHourFee.setText(serviceProLists.getHourFee());
		// The picture list is read directly, so getSellerPicList() must return a non-null array.
		if(serviceProLists.getSellerPicList().length!=0){
		String imgUrl = "http://203.0.113.10/DataInterface/GetImage?strPath=" + serviceProLists.getSellerPicList()[0];
		imgCarLogo.setScaleType(ImageView.ScaleType.FIT_XY);	
			// Any exception from the image loader is only printed, so the row is still returned
			// with whatever image it had.
			try {
				BitmapUtils.displayImage(getContext(),imgCarLogo,imgUrl,
						R.drawable.seller_icon_list);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			imgCarLogo.setImageResource(R.drawable.seller_icon_list);
		}
		return convertView;
	}

}
