/*
 * Shows a fading splash image, takes a one-off location fix and then sends the user to the guide,
 * main or login screen. Routing always runs through updateHandler. initData either gives that
 * handler to CheckUpdate when the stored update preference is on, or posts a message to it after
 * WAITTIME milliseconds. onReceiveLocation stores longitude, latitude and a trimmed city name in
 * Constant, then stops the location client.
 */
package com.altetro.wheel.fragmentactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.altetro.wheel.R;
import com.altetro.wheel.application.AppManager;
import com.altetro.wheel.common.Constant;
import com.altetro.wheel.service.update.CheckUpdate;
import com.altetro.wheel.utils.BitmapCache;
import com.altetro.wheel.utils.CommonUtil;
import com.altetro.wheel.utils.HttpUtil;
import com.altetro.wheel.utils.SharedPreferenceUtil;
import com.altetro.wheel.utils.ToastshowUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 启动界面
 * @category 此Activity，是本应用的启动activity，主要用于显示 应用图片启动页，查询服务器是否更新
 * 根据判断，进入MainActivity或LoginActivity或GuideActivity
 */
public class SplashActivity extends Activity implements BDLocationListener {

    private final String mPageName = "SplashActivity";

    /**等待登陆时间 闪屏时长*/
    public long WAITTIME = 2000;
    CheckUpdate checkUpdate;
    private LocationClient mLocationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.makeTransparentStatusBar(this);
        // The view is set before initData, so the splash image is already showing while the update
        // check or the timed delay runs.
        initView();
        initData();
        startLocation(getApplicationContext(), this);
        AppManager.getAppManager().addActivity(this);
    }

    /**
     * Builds a location client in battery-saving mode with WGS84 coordinates and address lookup,
     * registers the given listener and starts it. The result comes back through onReceiveLocation.
     */
    public void startLocation(Context mContext, BDLocationListener mBDLocationListener) {
        mLocationClient = new LocationClient(mContext);
        mLocationClient.registerLocationListener(mBDLocationListener); //注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        option.setCoorType("wgs84");
        int span=0;
        // A scan span of 0 asks for no periodic updates, and onReceiveLocation stops the client,
        // so only one fix is used.
        option.setScanSpan(span);
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(false);
        mLocationClient.setLocOption(option);
        mLocationClient.start();

    }

    @Override
    public void onReceiveLocation(BDLocation location) {

        Constant.LNG = location.getLongitude()+"";
        Constant.LAT = location.getLatitude()+"";
        //程序入口的onReceiveLocation(BDLocation location)在定位完成后就获取到位置信息
        String  city = location.getCity();
        try {
            // Drops the last character of the city name, so a four-character name keeps its first
            // three. A null city throws NullPointerException and an empty one throws
            // StringIndexOutOfBoundsException. Both are caught, and a fixed default city is stored
            // instead.
            Constant.CITY =  city.substring(0,city.length()-1);
        } catch (Exception e) {
            e.printStackTrace();
            Constant.CITY = "青岛";
        }
        if (null != mLocationClient && mLocationClient.isStarted()){
            mLocationClient.stop();
        }
    }

    protected void initView() {
        ImageView mImageView = new ImageView(this);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mImageView.startAnimation(getAnimation());
        BitmapCache mBitmapCache = BitmapCache.getInstance();
        mImageView.setImageBitmap(mBitmapCache.getBitmap(R.drawable.start_page,this));

        setContentView(mImageView);
        //创建快捷图标
        addShortCut();
        // The cache is cleared right after its bitmap is handed to the view. A failure here is
        // only logged, and the splash still shows.
        try {
            mBitmapCache.clearCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the stored version, the login flag and the account name, and every branch finishes the
     * splash. On first launch the stored version defaults to 0, so unless the installed version is
     * 0 the guide opens and the installed version is saved. The next launch then goes to main or
     * login.
     */
    private void startMainOrLogin() {
        int preVersion = SharedPreferenceUtil.getInt(this, Constant.VERSION, 0);
        boolean isLogin = SharedPreferenceUtil.getBoolean(this,
                Constant.ISLOGIN, false);
        String userName = SharedPreferenceUtil.getString(this,
                Constant.USERACCOUNT, null);
        if (CommonUtil.getIntVersion(this) != preVersion) {
            CommonUtil.startActivity(this, GuideActivity.class);
            SharedPreferenceUtil.setInt(this, Constant.VERSION,
                    CommonUtil.getIntVersion(this));
            finish();
        } else if (userName != null &&
                HttpUtil.isNetworkConnected(this) && isLogin) {

            // Main needs all three: a saved account name, a connected network and the login flag
            // set.
            CommonUtil.startActivity(this, MainActivity.class);
            finish();
        } else {
            CommonUtil.startActivity(this, LoginActivity.class);

            // Offline users still go to the login screen, with a toast saying the network is down.
            if(!HttpUtil.isNetworkConnected(this)){
                ToastshowUtils.showToasts("网络已断开");
            }
            finish();
        }
    }

    /**
     * Any key, back included, exits the whole app through AppManager, and the event is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppManager.getAppManager().AppExit(SplashActivity.this);
        return true;
    }

    protected void initData() {
        checkUpdate = new CheckUpdate(this, updateHandler);
        // The flag is read from the "config" preferences under "update" and defaults to true, so
        // the check runs unless it has been switched off.
        boolean mUpdate = SharedPreferenceUtil.getBoolean(this, "config",
                "update", true);
        if (mUpdate) {
            checkUpdate.checkUpdate(); // if update do checkUpdate
        } else {
            // Without a check, routing waits WAITTIME (2000 ms) so the splash stays visible.
            updateHandler.sendEmptyMessageDelayed(0, WAITTIME);
        }
    }

    /**
     * Any message triggers routing, whatever its what value. Returning false lets the handler's
     * own handleMessage run as well.
     */
    private Handler updateHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            startMainOrLogin();
            return false;
        }
    });

    /**
     * Only request code 1 is handled. On Wi-Fi the update check runs again; otherwise routing goes
     * ahead without it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (HttpUtil.isWifiConnected(this)) {
                    checkUpdate.checkUpdate();
                } else {
                    startMainOrLogin();
                }
                break;
        }
    }

    private Animation getAnimation() {
        Animation mAnimation = new AlphaAnimation(0.2f, 1.0f);
        mAnimation.setDuration(1000);
        return mAnimation;
    }

    /**
     * 创建桌面快捷图标
     */
    public void addShortCut() {

        // The "WheelCarShort" flag is written before the broadcast, so the shortcut request is
        // sent only on the first run.
        boolean isFirst = SharedPreferenceUtil.getBoolean(this,
                "WheelCarShort", false);
        if (isFirst) {
            return;
        } else {
            SharedPreferenceUtil.setBoolean(this, "WheelCarShort", true);
        }
        Intent shortCut = new Intent(
                "com.android.launcher.action.INSTALL_SHORTCUT");
        // 快捷方式名称
        shortCut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                getString(R.string.app_name));
        shortCut.putExtra("duplicate", false); // 不允许重复创建
        Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
        // The shortcut opens this splash activity by class name, so tapping it goes through the
        // same routing.
        shortcutIntent.setClassName(this, getClass().getName());
        // 对应的intent将被触发。
        shortCut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        // 快捷方式图标
        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource
                .fromContext(this, R.drawable.app_icon_shortcut);
        shortCut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
        sendBroadcast(shortCut);
    }

    @Override
    public void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending routing message so it cannot open another screen after the splash is
        // destroyed.
        updateHandler.removeCallbacksAndMessages(null);
        // 垃圾回收
        System.gc();
    }

}
