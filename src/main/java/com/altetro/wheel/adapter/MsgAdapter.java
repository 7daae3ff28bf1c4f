/*
 * Shows one message per row with its content and a send time that is reformatted by
 * CommonUtil.dateF.
 */
package com.altetro.wheel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altetro.wheel.bean.MessageInfo;
import com.altetro.wheel.fragmentactivity.R;
import com.altetro.wheel.utils.CommonUtil;

import java.util.List;

public class MsgAdapter extends BasedAdapter {


    public MsgAdapter(Context pContext,List<? extends Object> mList){
        super(pContext,mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        convertView = (convertView == null)?this.inflate(R.layout.item_message):convertView;

        TextView tvMsgContent = this.get(convertView,R.id.tv_message_title);
        TextView tvMsgDate = this.get(convertView,R.id.tv_message_time);

        // Each list element must be a MessageInfo, or the cast fails.
        MessageInfo messageInfo = (MessageInfo)getList().get(position);

        tvMsgContent.setText(messageInfo.getMsgContent());
        String sTime = messageInfo.getMsgDate();
        // The raw date string is passed through dateF with both flags false before it is
        // displayed.
        String sTi = CommonUtil.dateF(sTime,false,false);
        tvMsgDate.setText(sTi);
        return convertView;
    }
}
