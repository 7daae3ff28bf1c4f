/*
 * Lets the user pick one car from the list passed in the Intent under "carList". The chosen car is
 * saved as encrypted JSON in shared preferences under Constant.CARINFO and also passed to
 * MainActivity under the same key, then this screen finishes.
 */
package com.altetro.wheel.fragmentactivity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.altetro.wheel.adapter.ChooseCarAdapter;
import com.altetro.wheel.application.BaseActivity;
import com.altetro.wheel.bean.CarInfo;
import com.altetro.wheel.common.Constant;
import com.altetro.wheel.utils.JsonUtil;
import com.altetro.wheel.utils.SharedPreferenceUtil;

import java.util.List;

public class ChooseCarActivity extends BaseActivity {
	
	private List<CarInfo> mList;
	
	@Override
	protected void initView() {
		setView(R.layout.activity_login_choosecar);
		setTitleText("选择车型");
		
		ListView listView = (ListView) findViewById(R.id.chosercar_listview);
		@SuppressWarnings("unchecked")
		List<CarInfo> list = (List<CarInfo>) getIntent().getSerializableExtra("carList");
		// With a null or empty list no adapter is set, so the list shows no rows and the click
		// handler never fires.
		if (list != null && list.size() > 0) {
			ChooseCarAdapter choseCarAdapter = new ChooseCarAdapter(this, list);
			listView.setAdapter(choseCarAdapter);
			
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long ids) {
				
				CarInfo car = list.get(position);
				// Saved before MainActivity starts, so the stored value is in place by the time
				// that screen opens.
				SharedPreferenceUtil.setString2encrypt(context, Constant.CARINFO, JsonUtil.objectToJson(list.get(position)));
				
				startActivity(MainActivity.class, Constant.CARINFO,car);
				finish();
			
			}
		});
		
	}
}
