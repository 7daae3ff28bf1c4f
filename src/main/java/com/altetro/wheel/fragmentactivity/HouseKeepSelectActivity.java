/*
 * Lists the maintenance records of one car. The car comes in as a serializable intent extra, and
 * its ID is posted to the records endpoint. The JSON reply then replaces the list behind the
 * adapter. Tapping a row opens HouseKeep2Activity with that record under "keepKey". mList is
 * shared by the reply callback and the click handler, so a tap indexes into whichever list the
 * last reply produced.
 */
package com.altetro.wheel.fragmentactivity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.altetro.wheel.R;
import com.altetro.wheel.adapter.HouseSelectAdapter;
import com.altetro.wheel.application.BaseActivity;
import com.altetro.wheel.application.BaseAjaxCallBack;
import com.altetro.wheel.bean.CarInfo;
import com.altetro.wheel.bean.Keep;
import com.altetro.wheel.common.Constant;
import com.altetro.wheel.utils.HttpUtil;
import com.altetro.wheel.utils.JsonUtil;
import com.altetro.wheel.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HouseKeepSelectActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private ListView listView;
	private List<Keep> mList;
	private HouseSelectAdapter adapter;
	@Override
	protected void initView() {
		setView(R.layout.activity_house_select);
		setTitle("查看保养记录");
		listView = (ListView) findViewById(R.id.lv_housekeep);
		CarInfo mCarInfo = (CarInfo) getIntent().getSerializableExtra(
				Constant.CARINFO);
		// Starts empty so the ListView can be bound before the request returns; rows appear only
		// once onSuccess runs.
		mList = new ArrayList<Keep>();
		adapter = new HouseSelectAdapter(this, mList);
		// A transparent selector hides the row press highlight.
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listView.setAdapter(adapter);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("carID", mCarInfo.getCARID());
		HttpUtil.post("http://203.0.113.10/DataInterface/GetCarMaintcRecords", params, loadSelectKeep);
		listView.setOnItemClickListener(this);
	}

	BaseAjaxCallBack<String> loadSelectKeep = new BaseAjaxCallBack<String>() {
		@Override
		public void onSuccess(String t) {
			// This assigns a new list instead of filling the old one, so it must also be handed to
			// the adapter; onItemClick reads mList, and its positions match the rows only because
			// both now hold this same list.
			mList = JsonUtil.getJsonList(t, Keep.class);
			LogUtil.i("mList" + mList);
			adapter.setList(mList);
			adapter.notifyDataSetChanged();
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		startActivity(HouseKeep2Activity.class, "keepKey", mList.get(position));
	}

}
