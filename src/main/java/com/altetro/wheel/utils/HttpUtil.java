/*
 * Sends string requests through a shared Volley queue and checks network state. Each request sends
 * its success response to the callback and forwards errors to the callback's onErrorResponse. Each
 * request gets the same retry policy, calls the callback's onStart, then is enqueued through the
 * application singleton. The remaining methods query the connectivity service or fetch a fixed web
 * page to test whether the internet is reachable.
 */
package com.altetro.wheel.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wheel.application.AppContext;
import com.altetro.wheel.application.BaseAjaxCallBack;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;

public class HttpUtil {

    public static StringRequest post(String url, final Map<String, String> params, final BaseAjaxCallBack callBack) {
        // The callback is passed as the success listener, so it must implement Volley's
        // Response.Listener for String.
        final StringRequest post = new StringRequest(Request.Method.POST, url, callBack,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callBack.onErrorResponse(error);
                    }
                }) {

            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                // Volley form-encodes this map as the POST body; the same map instance passed by
                // the caller is returned on every call.
                return params;
            }

            ;
        };
        // Timeout 20000 ms, up to 2 retries, backoff multiplier 1.0, so each of up to three
        // attempts waits 20 seconds.
        post.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1.0f));
        // onStart runs on the calling thread before the request is queued, so any start-up UI
        // happens before a response can arrive.
        callBack.onStart();
        AppContext.getInstance().addToRequestQueue(post);
        return post;
    }

    public static StringRequest post(String url, final Map<String, String> params, final BaseAjaxCallBack callBack, String posttag) {
        final StringRequest post = new StringRequest(Request.Method.POST, url, callBack,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callBack.onErrorResponse(error);
                    }
                }) {

            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                return params;
            }

            ;
        };
        post.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1.0f));
        callBack.onStart();
        // Same as the first post, except posttag is passed to the queue along with the request.
        AppContext.getInstance().addToRequestQueue(post, posttag);
        return post;
    }

    /**
     * Same behaviour as the first post but returns nothing, so the caller cannot keep a handle to
     * the request.
     */
    public static void post(Context context, String url, final Map<String, String> params,
                            final BaseAjaxCallBack<String> callBack) {
        final StringRequest post = new StringRequest(Request.Method.POST, url, callBack,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callBack.onErrorResponse(error);
                    }
                }) {

            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                return params;
            }

            ;
        };
        post.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1.0f));
        callBack.onStart();
        AppContext.getInstance().addToRequestQueue(post);
    }

    /**
     * A GET has no body, so any parameters must already be in the url.
     */
    public static void get(String url, final BaseAjaxCallBack<String> callBack) {
        StringRequest get = new StringRequest(Request.Method.GET, url, callBack,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callBack.onErrorResponse(error);
                    }
                });
        get.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1.0f));
        callBack.onStart();
        AppContext.getInstance().addToRequestQueue(get);
    }

    public static boolean isNetworkConnected(Context cont) {
        // Any exception while querying the service yields false rather than propagating.
        try {
            // 得到网络连接信息
            ConnectivityManager manager = (ConnectivityManager) cont
                    .getApplicationContext().getSystemService(
                            Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                // 去进行判断网络是否连接
                @SuppressWarnings("deprecation")
                NetworkInfo networkinfo = manager.getActiveNetworkInfo();
                if (networkinfo != null) {
                    // Both checks must pass; a network that is still connecting counts as
                    // connected.
                    if (networkinfo.isAvailable()
                            && networkinfo.isConnectedOrConnecting()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 通过网络连接
     */
    public static boolean openUrl() {
        boolean isAccessWap = false;
        try {
            URL url = new URL("HTTP://www.baidu.com/index.html");
            URLConnection conn = url.openConnection();
            // Only the connect timeout is set; it bounds connecting to 1.5 seconds.
            conn.setConnectTimeout(1500);
            InputStream tempIn = conn.getInputStream();
            BufferedInputStream in = new BufferedInputStream(tempIn);
            ByteArrayBuffer buffer = new ByteArrayBuffer(50);
            int current = 0;
            // Reads one byte at a time; the buffer starts at 50 bytes and grows as needed.
            while ((current = in.read()) != -1) {
                buffer.append((byte) current);
            }
            String result = EncodingUtils.getString(buffer.toByteArray(),
                    "UTF-8");
            LogUtil.i(result);
            in.close();
            tempIn.close();
            // Reachability is judged by the response body containing the page's own host name, not
            // just by getting a response.
            if (result.indexOf("www.baidu.com") > -1) {
                isAccessWap = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return isAccessWap;
        }
        return isAccessWap;
    }

    /**
     * Wifi 是否可用
     */
    public static boolean isWifiConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Looks up the Wi-Fi network specifically, whether or not it is the active one.
            NetworkInfo mWiFiNetworkInfo = mConnectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mWiFiNetworkInfo != null) {
                // Reports availability, not whether a connection is established.
                return mWiFiNetworkInfo.isAvailable();
            }
        }
        return false;
    }

}
