/*
 * Application that stores itself in a static field in onCreate, so getInstance returns null before
 * that. It starts JPush and copies the registration id into Constant.JPUSHID. The Volley queue and
 * the greenDAO session are each created lazily on first use.
 */
package com.altetro.wheel.application;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.altetro.wheel.common.Constant;
import com.altetro.wheel.greendao.DaoMaster;
import com.altetro.wheel.greendao.DaoSession;

/**
 * 应用的Application：持有Volley请求队列、greenDAO会话，并初始化推送
 */
public class AppContext extends Application {

    public static final String TAG = "AppContext";
    private static final String DB_NAME = "wheel-db";

    private static AppContext instance;
    private DaoSession daoSession;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        JPushInterface.init(this);
        // Read once at startup; this class does not update Constant.JPUSHID later.
        Constant.JPUSHID = JPushInterface.getRegistrationID(this);
    }

    public static AppContext getInstance() {
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Built from the application context, so the queue does not hold on to any Activity.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to TAG, so every queued request carries a tag.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        addToRequestQueue(req, TAG);
    }

    /**
     * 取得greenDAO会话，第一次调用时打开数据库
     */
    public static DaoSession getDaoSession(Context context) {
        // Any Context works, because only its application context is used; the app's Application
        // class must be AppContext for this cast.
        AppContext app = (AppContext) context.getApplicationContext();
        if (app.daoSession == null) {
            // greenDAO's DevOpenHelper drops and recreates all tables when the schema version
            // rises, so stored rows are lost on such an upgrade.
            DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(app, DB_NAME, null);
            app.daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
        }
        return app.daoSession;
    }
}
