/*
 * IntentService that waits for the delayTime extra, in milliseconds and 0 if absent. It then shows
 * a notification that opens SubmitCarInfoActivity and stops itself.
 */
package com.altetro.wheel.service.alarm;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;

import com.altetro.wheel.fragmentactivity.SubmitCarInfoActivity;
import com.altetro.wheel.utils.LogUtil;

public class AlarmService extends IntentService {
    /**
     * Created as a field while the service is constructed on the main thread, so it posts to the
     * main looper.
     */
    Handler handler = new Handler();

    public AlarmService() {
        super("name");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final int delayTime = intent.getIntExtra("delayTime", 0);
        LogUtil.i(delayTime);
        // The delay runs on the main looper rather than on the worker thread, so onHandleIntent
        // returns at once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MyNotification.show(AlarmService.this, "添加爱车", "点击去添加您的爱车", SubmitCarInfoActivity.class);
                AlarmService.this.stopSelf();
            }
        }, delayTime);

    }
}
