/*
 * Reacts only to the push SDK's notification-opened broadcast by opening MsgDetailActivity with
 * every extra of the broadcast passed along; it ignores all other actions.
 */
package com.altetro.wheel.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.altetro.wheel.fragmentactivity.MsgDetailActivity;

/**
 * 推送：点开通知时打开消息详情，显示通知的内容(JPushInterface.EXTRA_ALERT)
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // A receiver's context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed to
            // start an activity from it.
            context.startActivity(new Intent(context, MsgDetailActivity.class).putExtras(intent)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
