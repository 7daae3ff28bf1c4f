/*
 * Adds a new maintenance record or shows an existing one read-only. initData relies on the views
 * found in initView, reads the car from the Intent, and either sets the date to today or fills and
 * locks every field from a Keep. The date exists only as yyyy-MM-dd text on btnDate, which the
 * picker both reads and writes. save checks the mileage, cleans the item lines, posts them with
 * the car id and sets the AddSucess preference when the server accepts.
 */
package com.altetro.wheel.fragmentactivity;

import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import com.altetro.wheel.application.BaseActivity;
import com.altetro.wheel.application.BaseAjaxCallBack;
import com.altetro.wheel.bean.CarInfo;
import com.altetro.wheel.bean.Keep;
import com.altetro.wheel.common.Constant;
import com.altetro.wheel.utils.HttpUtil;
import com.altetro.wheel.utils.JsonUtil;
import com.altetro.wheel.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 添加保养记录(车辆在Constant.CARINFO里)；带"keepKey"时显示这条记录
 */
public class HouseKeep2Activity extends BaseActivity implements View.OnClickListener {

	private Button btnDate;
	private EditText etMiles, etShop, etPrice, etItems;
	private CarInfo mCarInfo;

	@Override
	protected void initView() {
		setView(R.layout.activity_house_keep2);
		btnDate = (Button) findViewById(R.id.btn_housekeep2_date);
		etMiles = (EditText) findViewById(R.id.et_housekeep2_miles);
		etShop = (EditText) findViewById(R.id.et_housekeep2_shop);
		etPrice = (EditText) findViewById(R.id.et_housekeep2_price);
		etItems = (EditText) findViewById(R.id.et_housekeep2_items);
		btnDate.setOnClickListener(this);
		findViewById(R.id.btn_housekeep2_save).setOnClickListener(this);
		findViewById(R.id.btn_housekeep2_records).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// mCarInfo is used only by save and the records button, and both are hidden when showing
		// an existing record.
		mCarInfo = (CarInfo) getIntent().getSerializableExtra(Constant.CARINFO);
		Keep keep = (Keep) getIntent().getSerializableExtra("keepKey");
		if (keep == null) {
			setTitleText("添加保养记录");
			Calendar c = Calendar.getInstance();
			// Calendar months are zero-based; setDate adds one when it formats.
			setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
			return;
		}
		setTitleText("保养记录");
		btnDate.setText(keep.getDate());
		etMiles.setText(keep.getMiles());
		etShop.setText(keep.getShop());
		etPrice.setText(keep.getTotalPrice());
		if (keep.getItem() != null) {
			// Items are shown one per line, the same newline-joined form that save sends.
			etItems.setText(TextUtils.join("\n", keep.getItem()));
		}
		// Disabling these views makes the record read-only, and hiding both buttons removes the
		// only ways to save or leave for the record list.
		for (View v : new View[] { btnDate, etMiles, etShop, etPrice, etItems }) {
			v.setEnabled(false);
		}
		findViewById(R.id.btn_housekeep2_save).setVisibility(View.GONE);
		findViewById(R.id.btn_housekeep2_records).setVisibility(View.GONE);
	}

	private void setDate(int year, int month, int day) {
		// Zero padding keeps the text splittable into three numeric parts; zero-based month 2 with
		// day 7 gives year-03-07.
		btnDate.setText(String.format("%d-%02d-%02d", year, month + 1, day));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_housekeep2_date:
			// The current text seeds the picker, and the month is turned back into the zero-based
			// value that DatePickerDialog expects.
			String[] ymd = btnDate.getText().toString().split("-");
			new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int month, int day) {
					setDate(year, month, day);
				}
			}, Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2])).show();
			break;
		case R.id.btn_housekeep2_records:
			startActivity(HouseKeepSelectActivity.class, Constant.CARINFO, mCarInfo);
			break;
		case R.id.btn_housekeep2_save:
			save();
			break;
		default:
			break;
		}
	}

	private void save() {
		String miles = etMiles.getText().toString().trim();
		// Only mileage is required; shop, price and items may be empty.
		if (miles.length() == 0) {
			showToast("保养里程不能为空");
			return;
		}
		// 保养项目每行一项，去掉空行
		List<String> items = new ArrayList<String>();
		// For example, the text "oil", blank line, " filter " becomes the items oil and filter,
		// sent as "oil\nfilter".
		for (String line : etItems.getText().toString().split("\n")) {
			if (line.trim().length() > 0) {
				items.add(line.trim());
			}
		}
		String price = etPrice.getText().toString().trim();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("carID", mCarInfo.getCARID());
		params.put("date", btnDate.getText().toString());
		params.put("miles", miles);
		params.put("shop", etShop.getText().toString().trim());
		// An empty price is sent as 0.
		params.put("totalPrice", price.length() == 0 ? "0" : price);
		params.put("items", TextUtils.join("\n", items));
		HttpUtil.post("http://203.0.113.10/DataInterface/AddCarMaintcRecord", params,
				new BaseAjaxCallBack<String>(this) {
					@Override
					public void onSuccess(String t) {
						// Only a code of 1 from JsonUtil.getJsonCode counts as success; any other
						// code keeps the screen open so the user can retry.
						if (JsonUtil.getJsonCode(t) == 1) {
							// 保养界面据此重新加载
							SharedPreferenceUtil.setBoolean(context, "AddSucess", true);
							showToast("添加保养记录成功");
							finish();
						} else {
							showToast("添加保养记录失败，请重试");
						}
					}
				});
	}
}
