/*
 * Shows one message. With a MessageInfo passed under msgInfo, it shows the content and the
 * formatted date. Without that extra, it shows the push library's alert text from the intent
 * extras and leaves the time view untouched.
 */
package com.altetro.wheel.fragmentactivity;

import android.os.Bundle;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.altetro.wheel.application.BaseActivity;
import com.altetro.wheel.bean.MessageInfo;
import com.altetro.wheel.utils.CommonUtil;

public class MsgDetailActivity extends BaseActivity {
    @Override
    protected void initView() {
        setView(R.layout.activity_message_detail);
        setTitleText("消息详情");

        MessageInfo info = (MessageInfo) getIntent().getSerializableExtra("msgInfo");
        TextView tvContent = (TextView) findViewById(R.id.tv_messageDetail_content);
        if (info == null) {
            // When there is no msgInfo extra, the text comes from the push alert extra in the
            // intent's bundle.
            Bundle bundle = getIntent().getExtras();
            String content = bundle.getString(JPushInterface.EXTRA_ALERT);
            tvContent.setText(content);
        }
        else {
            tvContent.setText(info.getMsgContent());
            ((TextView) findViewById(R.id.tv_messageDetail_time)).setText(CommonUtil.dateF(info.getMsgDate(), false, false));
        }
    }
}
