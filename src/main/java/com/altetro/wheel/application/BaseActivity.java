/*
 * Base for every screen. onCreate registers with AppManager, installs a shared frame holding a
 * Toolbar, a content container and a network-error page, makes the Toolbar the action bar with an
 * up arrow, and tints the status bar on KitKat and later. It then calls initView and initData, in
 * that order. Subclasses place their layout with setView or setContentView(View). It also forwards
 * resume and pause to JPush and Umeng and owns one progress dialog used by network callbacks.
 */
package com.altetro.wheel.application;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.altetro.wheel.fragmentactivity.R;
import com.altetro.wheel.interfaces.ActivityHelperInterface;
import com.altetro.wheel.utils.ToastshowUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

/**
 * 所有界面的基类：布局放在标题栏(Toolbar)下面，onCreate里依次调用initView()和initData()
 */
public class BaseActivity extends AppCompatActivity implements ActivityHelperInterface {

    /**
     * Both context fields point to this activity, for subclasses that use either name.
     */
    protected Context context;
    protected Context mContext;
    protected Toolbar mToolBar;
    protected ActionBar mActionBar;

    /**
     * Container under the Toolbar that takes the subclass view as its first child.
     */
    private ViewGroup mContentLayout;
    /**
     * The view last added by setView; the next call removes it.
     */
    private View mContentView;
    /**
     * One dialog per activity, shared by showProgressDialog and dismissProgressDialog and closed
     * in onDestroy.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mContext = this;
        AppManager.getAppManager().addActivity(this);
        // super bypasses the overridden View variant, so the base frame is installed before the
        // findViewById calls below.
        super.setContentView(R.layout.activity_base);
        mContentLayout = (ViewGroup) findViewById(R.id.layout_base_content);
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolBar);
        mActionBar = getSupportActionBar();
        // getSupportActionBar is non-null here because setSupportActionBar ran just before.
        mActionBar.setDisplayHomeAsUpEnabled(true);
        // The frame, Toolbar and tint are ready before the hooks, so initView may call setView or
        // hideActionBar.
        applyKitKatTranslucency();
        initView();
        initData();
    }

    protected void initView() {
    }

    protected void initData() {
    }

    /**
     * 沉浸式状态栏，颜色与标题栏相同
     */
    protected void applyKitKatTranslucency() {
        // FLAG_TRANSLUCENT_STATUS exists from API 19; on older versions the status bar stays as it
        // is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager mTintManager = new SystemBarTintManager(this);
            mTintManager.setStatusBarTintEnabled(true);
            mTintManager.setStatusBarTintResource(R.color.title_bg_color);
        }
    }

    protected void setTranslucentStatus(boolean on) {
        // Only this flag is set or cleared, and setAttributes makes the window apply the change.
        WindowManager.LayoutParams winParams = getWindow().getAttributes();
        if (on) {
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        getWindow().setAttributes(winParams);
    }

    protected void setView(int layoutResId) {
        setView(inflate(layoutResId));
    }

    /**
     * 把界面放在标题栏下面，替换之前的界面
     */
    protected void setView(View view) {
        // Removing the old view first means a second call replaces the content instead of stacking
        // it.
        if (mContentView != null) {
            mContentLayout.removeView(mContentView);
        }
        mContentView = view;
        // Index 0 makes the content the first child, so siblings from activity_base are drawn
        // after it.
        mContentLayout.addView(view, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view) {
        // Only the View overload is redirected; setContentView(int) still goes to
        // AppCompatActivity.
        setView(view);
    }

    protected View inflate(int layoutResId) {
        // The container is passed as parent so the root's layout_ attributes resolve, while
        // attachToRoot false leaves adding to setView.
        return LayoutInflater.from(this).inflate(layoutResId, mContentLayout, false);
    }

    protected void setTitleText(String title) {
        mActionBar.setTitle(title);
    }

    protected void hideActionBar() {
        mActionBar.hide();
    }

    protected void showToast(String msg) {
        ToastshowUtils.showToasts(this, msg);
    }

    /**
     * 显示或隐藏网络错误页：msg为空时显示默认提示，retry为点击"重新加载"时的动作
     */
    protected void setNetConnectErrorPage(int visibility, String msg, View.OnClickListener retry) {
        // visibility is a View constant such as VISIBLE or GONE; a null msg shows the net_error
        // string.
        findViewById(R.id.layout_base_netError).setVisibility(visibility);
        ((TextView) findViewById(R.id.tv_base_netError)).setText(msg == null ? getString(R.string.net_error) : msg);
        View btnRetry = findViewById(R.id.btn_base_retry);
        btnRetry.setOnClickListener(retry);
        // Without a retry action the button is hidden.
        btnRetry.setVisibility(retry == null ? View.GONE : View.VISIBLE);
    }

    public void showProgressDialog() {
        // A dialog shown on a finishing activity can fail with a bad window token, so nothing is
        // shown then.
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                return;
            }
            // isShowing() is false while the window of a shown dialog is hidden: take it away first
            mProgressDialog.dismiss();
        }
        // Creates and shows a new dialog and keeps it for a later dismissal.
        mProgressDialog = ProgressDialog.show(this, null, getString(R.string.loading));
    }

    public void dismissProgressDialog() {
        // Has no effect when no dialog was shown or it is already closed, so repeated calls change
        // nothing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    protected void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    protected void startActivity(Class<?> cls, String key, Serializable value) {
        startActivity(new Intent(this, cls).putExtra(key, value));
    }

    protected void startActivity(Class<?> cls, Bundle bundle) {
        startActivity(new Intent(this, cls).putExtras(bundle));
    }

    protected void startActivity4Result(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    protected void startActivity4Result(Class<?> cls, int requestCode, String key, boolean value) {
        startActivityForResult(new Intent(this, cls).putExtra(key, value), requestCode);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate; it closes this screen and does
        // not open a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause, so JPush and Umeng see when each screen is in front.
        JPushInterface.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the activity is torn down, so its window is not left tied to
        // a destroyed activity.
        dismissProgressDialog();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public AppContext getWMApplication() {
        return (AppContext) getApplication();
    }
}
