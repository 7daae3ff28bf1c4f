/*
 * Shows the user's city and phone account and the details of the car held in
 * Constant.CARINFOMODEL, and lets the user edit them. initView sets the layout and title, then
 * fills the views through initDatas. The edit menu item opens SubmitCarInfoActivity for a result,
 * and a RESULT_OK return runs initDatas again so the screen shows whatever the shared car model
 * now holds.
 */
package com.altetro.wheel.fragmentactivity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.altetro.wheel.R;
import com.altetro.wheel.application.BaseActivity;
import com.altetro.wheel.bean.CarInfo;
import com.altetro.wheel.common.Constant;
import com.altetro.wheel.utils.CommonUtil;

/**
 * 個人資料頁面
 */
public class PersonalInfoActivity extends BaseActivity {
	
	private TextView purTime;
	private TextView enmerge;
	private TextView chejia;
	private CarInfo mCarInfo;
	private TextView mTvPlanteNum;

	@Override
	protected void initView() {
		// 相应页面控件初始化，设置标题
		setView(R.layout.activity_setting);
		this.setTitleText("个人设置");
		this.initDatas();
	}


	private void initDatas() {
		// The shared car model is read again on every call, so a reload after editing reflects
		// whatever Constant.CARINFOMODEL holds at that moment.
		mCarInfo = Constant.CARINFOMODEL;
		// All steps share one try block, so the first exception stops filling the remaining views
		// and is only printed. A null car model, or a null brand, model, date or plate string
		// reaching equals or contains, is one such exception; views set earlier keep their new
		// text.
		try {
			chejia = (TextView) findViewById(R.id.tv_personalSetting_chejia);
			enmerge = (TextView) findViewById(R.id.tv_personalSetting_enmerge);
			purTime = (TextView) findViewById(R.id.tv_personalSetting_purtime);
			((TextView) findViewById(R.id.tv_personalSetting_city))
					.setText(getString(R.string.personalSetting_city,Constant.CITY));
			((TextView) findViewById(R.id.tv_personalSetting_phone))
					.setText(getString(R.string.personalSetting_mobile, Constant.ACCOUNT));
			// An empty brand or model name is shown as the 未知 placeholder.
			String brandName=mCarInfo.getCARBRANDNAME();
			String modelName=mCarInfo.getCARMODELNAME();
			((TextView) findViewById(R.id.tv_personalSetting_brand))
					.setText(getString(R.string.personalSetting_brand,brandName.equals("")?"未知":mCarInfo.getCARBRANDNAME()));
			((TextView) findViewById(R.id.tv_personalSetting_model))
					.setText(getString(R.string.personalSetting_model,modelName.equals("")?"未知":mCarInfo.getCARMODELNAME()));
            mTvPlanteNum=(TextView) findViewById(R.id.tv_personalSetting_plateNum);
			// The frame and engine numbers are checked for null rather than for empty text, and
			// are shown upper-cased.
			if(mCarInfo.getFEAMENO()==null){
				chejia.setText("车架号：未知");
			}else{
				chejia.setText("车架号："+mCarInfo.getFEAMENO().toUpperCase());
			}
			if(mCarInfo.getENGINENO()==null){
				enmerge.setText("发动机号：未知");
			}else{
				enmerge.setText("发动机号："+mCarInfo.getENGINENO().toUpperCase());
			}
			String purDate;
			// Date text containing "Date" is formatted through CommonUtil.dateF; any other text is
			// shown as received.
			if (mCarInfo.getPURCHASEDDATE().contains("Date")) {
				purDate = CommonUtil.dateF(mCarInfo.getPURCHASEDDATE(), false, false);
			} else {
				purDate = mCarInfo.getPURCHASEDDATE();
			}
			purTime.setText("购车时间：" + purDate);
            String plateNum=mCarInfo.getPLANTNUMBER();
			mTvPlanteNum.setText(getString(R.string.personalSetting_plateNum,plateNum.equals("")?"未知":mCarInfo.getPLANTNUMBER().toUpperCase()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 2 has an empty title and shows only the edit icon; onOptionsItemSelected matches
		// on the same id.
		menu.add(Menu.NONE,2, 0,"").setIcon(R.drawable.personalsetting_icon_edit);
		MenuItem item1 = menu.findItem(2);
		MenuItemCompat.setShowAsAction(item1, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);


		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;

		if (item.getItemId()!=2) {
			handled=super.onOptionsItemSelected(item);
		}else{
			startActivity4Result(SubmitCarInfoActivity.class, 9);
			handled=true;
		}
		return handled;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK triggers a reload, whatever the request code.
		if (resultCode==Activity.RESULT_OK){
			initDatas();
		}
	}





}
