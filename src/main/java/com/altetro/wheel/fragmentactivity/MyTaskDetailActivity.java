/*
 * Shows an advert task in a WebView and rewards the user for viewing it. initData reports the
 * click, picks the page URL from the task's type, and loads it. When the first page finishes
 * loading for an unread task, a 15-second countdown starts; near its end a copper reward is
 * requested, and RESULT_OK is set if the server grants it. The flags isFirst, isReloaded and
 * isCopperAsked are shared by the page callbacks, the timer and onResume. The lifecycle methods
 * pause, blank and destroy the WebView and stop the timer.
 */
package com.altetro.wheel.fragmentactivity;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.altetro.wheel.application.BaseActivity;
import com.altetro.wheel.application.BaseAjaxCallBack;
import com.altetro.wheel.bean.MyTaskItem;
import com.altetro.wheel.common.Constant;
import com.altetro.wheel.service.MyJavaScript;
import com.altetro.wheel.utils.HttpUtil;
import com.altetro.wheel.utils.JsonUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class MyTaskDetailActivity extends BaseActivity implements View.OnClickListener {
    private WebView mWebView;
    private ActionBar mActionBar;
    private TextView mTvCountdown;
    private final String mPageName = "MyTaskDetailActivity";
    /**
     * Stays true until the countdown first starts. onResume only restarts the timer once this is
     * false.
     */
    private boolean isFirst = true;
    private boolean isReloaded = false;
    /**
     * Set when the reward request goes out, so returning to the screen afterwards never restarts
     * the countdown.
     */
    private boolean isCopperAsked = false;
    private String url;
    private MyTaskItem item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {

        mWebView = new WebView(context);
        setContentView(mWebView);

        mActionBar = getSupportActionBar();
        mActionBar.setCustomView(R.layout.layout_customtitle);
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View view = mActionBar.getCustomView();
        mTvCountdown = (TextView) view.findViewById(R.id.tv_tiltle_countDown);
        // The custom bar's back area closes the screen through onClick.
        view.findViewById(R.id.layout_custom_actionbar_back).setOnClickListener(this);
    }

    /**
     * Handed to the script bridge object. Any message that reaches this handler closes the screen.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            finish();
            return false;
        }
    });

    /**
     * The reply to the click report is not used.
     */
    BaseAjaxCallBack<String> callBack = new BaseAjaxCallBack<String>() {
        @Override
        public void onSuccess(String s) {

        }
    };

    @Override
    protected void initData() {

        item = (MyTaskItem) getIntent().getSerializableExtra("taskDetail");
        // Without a task extra, nothing is reported or loaded, and the WebView stays blank.
        if (item != null) {
            // Read status 1 means the reward was already earned, so the bar shows the amount and
            // onPageFinished won't start the countdown.
            if (item.getReadStstus() == 1) {
                mTvCountdown.setText("已获得" + item.getCoinCount() + "铜板");
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("NID", "" + Constant.UID);
            params.put("advertID", "" + item.getAdvert_ID());
            // The click is reported on every open, whatever the read status.
            HttpUtil.post("http://203.0.113.10/DataInterface/AdvertClick", params, callBack);

            final String filePath = item.getFilePath();

            if (item.getAdvert_Type() == 5) {// 广告类型 5 为 URL
                if (filePath.contains("://")) {
                    url = filePath;
                }
                else {
                    url = "http://" + filePath;
                }
            }
            else {
                url = "http://203.0.113.10/AppWeb/ShowAdvert" + "?advertID=" + item.getAdvert_ID() + "&NID=" + Constant.UID;
            }

            WebSettings settings = mWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            // Script is enabled for the page and its bridge, and pages are fitted to the screen
            // width. The cache is skipped so that each open fetches fresh content.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

            mWebView.addJavascriptInterface(new MyJavaScript(mHandler), "CarwinApp");
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return false;
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Any certificate error cancels the load rather than continuing it.
                    handler.cancel();
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // Only the main URL is retried, and only once, because isReloaded stays set
                    // afterwards.
                    if (url.equals(failingUrl) && !isReloaded) {
                        isReloaded = true;
                        mWebView.loadUrl(url);
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (isFirst) {
                        // The countdown starts on the first finished page of an unread task. For a
                        // read task isFirst stays true, which also stops onResume from starting
                        // the timer.
                        if (item.getReadStstus() == 0) {
                            countDownTimer.start();
                            isFirst = false;
                        }
                    }
                }
            });
            mWebView.loadUrl(url);
        }
    }

    /**
     * Runs for 15 seconds with a tick each second. start() always begins again from 15 seconds, so
     * a countdown cancelled in onPause restarts in full on resume.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(15 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            mTvCountdown.setText(millisUntilFinished / 1000 + "秒后获得" + item.getCoinCount() + "铜板");
            // Integer division makes this true while 1000 to 1999 ms remain; for example, 1500 /
            // 1000 = 1. So the reward request is sent with about a second left, not in onFinish.
            if (millisUntilFinished / 1000 == 1) {
                isCopperAsked = true;
                HashMap<String, String> params = new HashMap<>();
                params.put("NID", "" + Constant.UID);
                params.put("advertID", "" + item.getAdvert_ID());
                HttpUtil.post("http://203.0.113.10/DataInterface/GetCopperByAdvert", params, getCopper);
            }
        }

        @Override
        public void onFinish() {
        }
    };

    private BaseAjaxCallBack<String> getCopper = new BaseAjaxCallBack<String>() {
        @Override
        public void onSuccess(String s) {
            int jsonCode = JsonUtil.getJsonCode(s);
            // A positive code in the reply means the reward was granted, and RESULT_OK is then set
            // for the calling activity.
            if (jsonCode > 0) {
                mTvCountdown.setText("恭喜您获得" + item.getCoinCount() + "铜板");
                setResult(RESULT_OK);
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first, and only leaves the screen when there is no page
        // to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Calls a public no-argument WebView method by name through reflection. Lookup and call
     * failures are logged and otherwise ignored.
     */
    private void callHiddenWebViewMethod(String name) {
        if (mWebView != null) {
            try {
                Method method = WebView.class.getMethod(name);
                method.invoke(mWebView);
            } catch (NoSuchMethodException e) {
                Log.i("No such method: " + name, e.toString());
            } catch (IllegalAccessException e) {
                Log.i("Illegal Access: " + name, e.toString());
            } catch (InvocationTargetException e) {
                Log.d("Invocation Target Exception: " + name, e.toString());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
        // When the screen is closing, a blank page is loaded and the WebView is detached by
        // swapping in an empty layout.
        if (isFinishing()) {
            mWebView.loadUrl("about:blank");
            setContentView(new FrameLayout(this));
        }
        callHiddenWebViewMethod("onPause");
        // The timer is cancelled on every pause, so leaving the screen stops the countdown.
        countDownTimer.cancel();
        clearAppCache();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        countDownTimer.cancel();
        clearAppCache();
        mWebView.destroy();
    }

    /**
     * 清除WebView缓存
     */
    public void clearAppCache() {
        // Deletes the app databases under these names, along with their -shm and -wal companion
        // files.
        deleteDatabase("webview.db");
        deleteDatabase("webview.db-shm");
        deleteDatabase("webview.db-wal");
        deleteDatabase("webviewCache.db");
        deleteDatabase("webviewCache.db-shm");
        deleteDatabase("webviewCache.db-wal");
    }

    /**
     * True when the running SDK level is at least the given one.
     */
    public static boolean isMethodsCompat(int VersionCode) {
        int currentVersion = Build.VERSION.SDK_INT;
        return currentVersion >= VersionCode;
    }

    private int clearCacheFolder(File dir, long curTime) {
        int deletedFiles = 0;
        if (dir != null && dir.isDirectory()) {
            try {
                for (File child : dir.listFiles()) {
                    if (child.isDirectory()) {
                        deletedFiles += clearCacheFolder(child, curTime);
                    }
                    if (child.lastModified() < curTime) {
                        if (child.delete()) {
                            deletedFiles++;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deletedFiles;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mWebView != null) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart(mPageName); //[统计页面]
        MobclickAgent.onResume(this);
        callHiddenWebViewMethod("onResume");
        // Restarts the countdown after a pause only if it had started before and no reward was
        // requested yet.
        if (!isFirst && !isCopperAsked) {
            countDownTimer.start();
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
