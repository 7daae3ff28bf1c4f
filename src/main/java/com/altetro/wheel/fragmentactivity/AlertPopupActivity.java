/*
 * Dialog-style screen for scheduling a reminder. The time button opens a popup of four hour
 * choices, and the chosen label replaces the button text. Confirming starts AlarmService with the
 * delay in milliseconds and closes the screen; cancel just closes it.
 */
package com.altetro.wheel.fragmentactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.altetro.wheel.service.alarm.AlarmService;
import com.altetro.wheel.utils.CommonUtil;

public class AlertPopupActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{
	
    private Button btnSetTime;
    private PopupWindow mpop;
    /**
     * Labels shown in the popup; each starts with a single digit that the confirm step parses as
     * the hour count.
     */
    String[] values = new String[] { "1小时", "2小时", "3小时", "4小时"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_popup_alert);
		
		btnSetTime = (Button) findViewById(R.id.btn_customDialog_time);
		btnSetTime.setOnClickListener(this);
		findViewById(R.id.btn_customDialog_negative).setOnClickListener(this);
		findViewById(R.id.btn_customDialog_positive).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_customDialog_time:
			// mpop keeps the popup so that onItemClick can dismiss it once a choice is made.
			mpop = CommonUtil.initPop(this,values,v,this);
			break;
		case R.id.btn_customDialog_negative:
			
			finish();
			
			break;
		case R.id.btn_customDialog_positive:
			Intent intent = new Intent(this, AlarmService.class);
			Toast.makeText(this, "定时提醒添加成功", Toast.LENGTH_SHORT).show();
			// 取按钮文字的首位数字作为小时数，换算成毫秒
			intent.putExtra("delayTime", Integer.parseInt(btnSetTime.getText().subSequence(0, 1).toString()) * 60 * 60 * 1000);
			startService(intent);
			
			finish();
			
			break;

		default:
			break;
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Copies the picked label onto the button, since the confirm step reads the delay from
		// this text.
		btnSetTime.setText(((TextView) view).getText());
		mpop.dismiss();
	}
}
