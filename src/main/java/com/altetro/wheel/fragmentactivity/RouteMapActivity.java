/*
 * Fills four TextViews from Constant's current location and the Intent's string extras. Any
 * missing value is replaced by the routemap_unknown text through orUnknown.
 */
package com.altetro.wheel.fragmentactivity;

import android.widget.TextView;

import com.altetro.wheel.application.BaseActivity;
import com.altetro.wheel.common.Constant;

import java.text.DecimalFormat;

/**
 * 到商家的路线。地图SDK是渲染器，不在这里重做：本页代替地图，用文字列出路线的两点
 * （当前位置Constant.LAT/LNG到商家"LAT"/"LNG"）、商家名称、地址和传入的距离(米)。
 * ServiceProActivity把商家的SellerY(纬度)放在"LAT"、SellerX(经度)放在"LNG"。
 */
public class RouteMapActivity extends BaseActivity {

	@Override
	protected void initView() {
		setView(R.layout.activity_routemap);
		setTitleText(getString(R.string.routemap_title));
		((TextView) findViewById(R.id.tv_routemap_start)).setText(getString(R.string.routemap_start,
				orUnknown(Constant.LAT), orUnknown(Constant.LNG)));
		((TextView) findViewById(R.id.tv_routemap_end)).setText(getString(R.string.routemap_end,
				orUnknown(extra("NAME")), orUnknown(extra("LAT")), orUnknown(extra("LNG"))));
		((TextView) findViewById(R.id.tv_routemap_address)).setText(orUnknown(extra("ADRESS")));
		// DISTANCE is a string of metres, divided by 1000 and formatted to two decimals, so 1536
		// shows as 1.54. When it is missing, the unknown text is shown instead.
		String distance = extra("DISTANCE");
		((TextView) findViewById(R.id.tv_routemap_distance)).setText(getString(R.string.routemap_distance,
				distance == null ? getString(R.string.routemap_unknown) : getString(R.string.seller_distance,
						new DecimalFormat("######0.00").format(Double.parseDouble(distance) / 1000))));
	}

	/**
	 * Extras are read only as strings, so values put into the Intent as another type read back as
	 * null here.
	 */
	private String extra(String key) {
		return getIntent().getStringExtra(key);
	}

	private String orUnknown(String value) {
		return value == null ? getString(R.string.routemap_unknown) : value;
	}
}
