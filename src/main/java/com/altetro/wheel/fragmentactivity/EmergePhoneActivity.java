/*
 * Emergency phone screen: four fixed rows each open the dialer with a hard-coded number, and a
 * list below is filled with CompanyAddInfo entries fetched from the server by a GET and shown
 * through EmergePhoneAdapter.
 */
package com.altetro.wheel.fragmentactivity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.altetro.wheel.adapter.EmergePhoneAdapter;
import com.altetro.wheel.application.BaseActivity;
import com.altetro.wheel.application.BaseAjaxCallBack;
import com.altetro.wheel.bean.CompanyAddInfo;
import com.altetro.wheel.utils.HttpUtil;
import com.altetro.wheel.utils.JsonUtil;

import java.util.List;

/**
 * 应急电话界面的添加
 * */
public class EmergePhoneActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Each of the four rows maps to one number in onClick.
	 */
	private LinearLayout linPhoneShigu, linPhoneJijiu, linPhoneFeijing,
			linPhoneHuojing;
	private ListView listphone;
	private TextView tvPhonePaixu, mText;
	private ImageView imgPhoneBack;
	private List<CompanyAddInfo> mList;
	private CompanyAddInfo mCompanyAddInfo;
	private EmergePhoneAdapter mPhoneAdapter;
	private int number;
	private String url = "http://203.0.113.1/DataInterface/GetServicesTelList";

	@Override
	protected void initView() {
		setView(R.layout.activity_emergephone);
		setTitle("应急电话");
		linPhoneFeijing = (LinearLayout) findViewById(R.id.lin_phone_feijing);
		linPhoneHuojing = (LinearLayout) findViewById(R.id.lin_phone_huojing);
		linPhoneJijiu = (LinearLayout) findViewById(R.id.lin_phone_jijiu);
		linPhoneShigu = (LinearLayout) findViewById(R.id.lin_phone_shigu);
		listphone = (ListView) findViewById(R.id.list_phone_RescueCall);
		// A transparent selector hides the pressed highlight on list rows.
		listphone.setSelector(new ColorDrawable(Color.TRANSPARENT));
		linPhoneFeijing.setOnClickListener(this);
		linPhoneHuojing.setOnClickListener(this);
		linPhoneJijiu.setOnClickListener(this);
		linPhoneShigu.setOnClickListener(this);

	}

	@Override
	protected void initData() {
		// Asynchronous; the list has no adapter until loadPhoneNumber runs.
		HttpUtil.get(url, loadPhoneNumber);
	}

	BaseAjaxCallBack<String> loadPhoneNumber = new BaseAjaxCallBack<String>() {

		@Override
		public void onSuccess(String response) {
			mList = JsonUtil.getJsonList(response, CompanyAddInfo.class);
			// A new adapter is built on every reply, replacing any earlier one.
			mPhoneAdapter = new EmergePhoneAdapter(context, mList);
			listphone.setAdapter(mPhoneAdapter);
		}
	};

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.lin_phone_shigu:
			// uri is declared in this case and reused by the later cases, since a switch shares
			// one scope.
			Uri uri = Uri.parse("tel:122");
			phoneNumber(uri);
			break;

		case R.id.lin_phone_jijiu:
			uri = Uri.parse("tel:120");
			phoneNumber(uri);
			break;

		case R.id.lin_phone_feijing:
			uri = Uri.parse("tel:110");
			phoneNumber(uri);
			break;
		case R.id.lin_phone_huojing:
			uri = Uri.parse("tel:119");
			phoneNumber(uri);
			break;
		default:
			break;
		}
	}
	public void phoneNumber(Uri uri) {
		// ACTION_DIAL only fills the number into the dialer and places no call, so it needs no
		// call permission.
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		startActivity(intent);
	}

}
