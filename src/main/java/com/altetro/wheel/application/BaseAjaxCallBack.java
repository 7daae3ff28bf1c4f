/*
 * Links a Volley request to a page. The caller runs onStart before queuing, and Volley then calls
 * onResponse, or onErrorResponse is called on failure. Both close the progress dialog before
 * handing off. The response string passes through an unchecked cast to T, so a subclass whose T is
 * not String gets a ClassCastException when it uses the value.
 */
package com.altetro.wheel.application;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.altetro.wheel.utils.LogUtil;

/**
 * Volley请求的回调：onStart在请求加入队列前调用，成功时onSuccess，失败时onFailure。
 * 传入的Context是BaseActivity时，请求期间显示进度框
 */
public abstract class BaseAjaxCallBack<T> implements Response.Listener<String> {

    protected Context mContext;

    /**
     * Without a context no progress dialog is shown or closed.
     */
    public BaseAjaxCallBack() {
    }

    public BaseAjaxCallBack(Context context) {
        this.mContext = context;
    }

    public void onStart() {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).showProgressDialog();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(String response) {
        closeProgress();
        onSuccess((T) response);
    }

    /**
     * The class does not implement Response.ErrorListener, so the request's error listener must
     * forward to this method.
     */
    public void onErrorResponse(VolleyError error) {
        closeProgress();
        // The HTTP status when the server answered; 0 when networkResponse is null, such as on a
        // timeout or no connection.
        int errorNo = error.networkResponse == null ? 0 : error.networkResponse.statusCode;
        onFailure(error, errorNo, error.getMessage());
    }

    public abstract void onSuccess(T t);

    public void onFailure(Throwable t, int errorNo, String strMsg) {
        LogUtil.e("request failed " + errorNo + " " + strMsg);
    }

    private void closeProgress() {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).dismissProgressDialog();
        }
    }
}
