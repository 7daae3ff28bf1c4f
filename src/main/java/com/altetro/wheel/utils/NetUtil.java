/*
 * Answers two connectivity questions from a Context: one is passed straight to HttpUtil, and the
 * other reads the active network from the system ConnectivityManager.
 */
package com.altetro.wheel.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetUtil {

    /** 有已连接(或正在连接)的网络 */
    public static boolean isNetworkConnected(Context context) {
        return HttpUtil.isNetworkConnected(context);
    }

    /** 当前网络可用 */
    public static boolean isNetworkEnabled(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager or no active network both give false rather than an exception.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }
}
