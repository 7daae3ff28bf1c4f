/*
 * Shows the maintenance plan for one car model. initView binds the views and keeps the model id
 * passed in the "MODE" extra. initData posts that id as modelID, and mPlanCallBack fills in the
 * model name, the maintenance cycle and the item list from the reply.
 */
package com.altetro.wheel.fragmentactivity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.TextView;

import com.altetro.wheel.R;
import com.altetro.wheel.adapter.PlanupAdapter;
import com.altetro.wheel.application.BaseActivity;
import com.altetro.wheel.application.BaseAjaxCallBack;
import com.altetro.wheel.bean.PlanUpkeep;
import com.altetro.wheel.utils.HttpUtil;
import com.altetro.wheel.utils.JsonUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 养车指南
 */
public class PlanUpKeepActivity extends BaseActivity {

	private TextView tvUpKeepCar;
	private TextView tvUpKeepdate;
	private ListView listPlan;
	private String modleID;
	private PlanupAdapter mUpPlanapter;
	private List<PlanUpkeep> mList;

	@Override
	protected void initView() {
		setView(R.layout.activity_planupkeep); // 相应页面控件初始化，设置标题
		this.setTitleText("保养中心");
		tvUpKeepCar = (TextView) findViewById(R.id.tv_planuokeep_modecar);
		tvUpKeepdate = (TextView) findViewById(R.id.tv_planuokeep_date);
		listPlan = (ListView) findViewById(R.id.list_planupkeep);
		ColorDrawable drawable_tran = new ColorDrawable(Color.TRANSPARENT);
		// A transparent selector keeps rows from showing a pressed highlight.
		listPlan.setSelector(drawable_tran);
		modleID = getIntent().getStringExtra("MODE");
	}

	BaseAjaxCallBack<String> mPlanCallBack = new BaseAjaxCallBack<String>() {

		@Override
		public void onSuccess(String response) {
			// A missing "datas", "CarModelName", "MaintenCycle" or "MaintenItems" key throws
			// JSONException, which is only printed. Views set before the missing key keep their
			// new text.
			try {
				JSONObject dated = new JSONObject(response).getJSONObject("datas");

				String sd = dated.getString("CarModelName");
				String sb = dated.getString("MaintenCycle");
				tvUpKeepCar.setText(sd);
				tvUpKeepdate.setText(sb);
				JSONArray sc = dated.getJSONArray("MaintenItems");
				// MaintenItems is turned back into a string so JsonUtil.json2List can map it to
				// PlanUpkeep rows; each reply builds a new adapter.
				mList = JsonUtil.json2List(sc.toString(), PlanUpkeep.class);
				mUpPlanapter = new PlanupAdapter(getActivity(), mList);
				listPlan.setAdapter(mUpPlanapter);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {

		}


	};

	@Override
	protected void initData() {
		HashMap<String, String> params = new HashMap<String, String>();
		// modleID is set in initView, so this has to run after it; a missing extra goes into the
		// map as a null value.
		params.put("modelID", modleID);
		HttpUtil.post("http://203.0.113.10/DataInterface/GetMaintenCycleBybrandid", params, mPlanCallBack);

	}


}
