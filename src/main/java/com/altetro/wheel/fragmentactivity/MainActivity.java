/*
 * Main screen: a four-page ViewPager with an icon tab strip, plus a left and a right drawer that
 * each hold a fragment. initData copies the saved login values into static Constant fields and
 * sets the first tab's title. The pager, the drawers and the page listener all keep the toolbar
 * title in step with currentTitle. A coin balance request is posted on each resume when a user id
 * is loaded, and also from the refresh menu item; its reply goes to every Observer in
 * observerList. Back must be pressed twice within two seconds to close the screen.
 */
package com.altetro.wheel.fragmentactivity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.altetro.wheel.application.BaseActivity;
import com.altetro.wheel.application.BaseAjaxCallBack;
import com.altetro.wheel.application.BaseOnPageChangeListener;
import com.altetro.wheel.bean.CarInfo;
import com.altetro.wheel.common.Constant;
import com.altetro.wheel.fragment.CouponsFragment;
import com.altetro.wheel.fragment.HomeFragment;
import com.altetro.wheel.fragment.LeftFragment;
import com.altetro.wheel.fragment.ManagerFragment3;
import com.altetro.wheel.fragment.RightFragment;
import com.altetro.wheel.fragment.WikipediaFragment;
import com.altetro.wheel.interfaces.Observer;
import com.altetro.wheel.utils.CommonUtil;
import com.altetro.wheel.utils.HttpUtil;
import com.altetro.wheel.utils.JsonUtil;
import com.altetro.wheel.utils.LogUtil;
import com.altetro.wheel.utils.SharedPreferenceUtil;
import com.altetro.wheel.view.viewpager.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    private DrawerLayout mDrawerLayout = null;
    private static final String LEFT_DRAWER_TAG = "left_drawer";
    private static final String RIGHT_DRAWER_TAG = "right_drawer";
    private ActionBarDrawerToggle mDrawerToggle;

    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    private ViewPager mViewPager;

    /**
     * TITLES, imageIds and MyPagerAdapter.clazzes are read by the same index, so all three must
     * keep the same order and at least TITLES.length entries, since TITLES.length sets the page
     * and tab count.
     */
    private String[] TITLES = {"查违章", "保养", "服务商","百科"};
    int[] imageIds = {R.drawable.icon_main_illegal,R.drawable.icon_main_maint,R.drawable.icon_main_vendor,R.drawable
            .icon_main_wiki};

    @Override
    protected void initView() {
        // The layout must be set before both init steps, because each of them looks up views in
        // it.
        setView(R.layout.layout_main);
        initDrawerMenu();
        initContentView();
    }

    /**
     * Title of the selected page. Drawers change the toolbar title while they are open, and
     * onDrawerClosed puts this value back.
     */
    private String currentTitle="";
    @Override
    protected void initData() {
        // Reaching this screen marks the user as logged in. The saved id and account are copied to
        // static fields, which the request methods below read.
        SharedPreferenceUtil.setBoolean(this, Constant.ISLOGIN, true);
        long uid = SharedPreferenceUtil.getlong(this, Constant.USERID);
        String account = SharedPreferenceUtil.getString(this, Constant.USERACCOUNT, null);
        Constant.UID = uid;
        Constant.ACCOUNT = account;

        // The stored car info is decrypted and parsed. If parsing yields null, any car model
        // already held in Constant is left as it is.
        String result = SharedPreferenceUtil.getString2decrypt(this, Constant.CARINFO, "");
        CarInfo carInfo = JsonUtil.json2Bean(result, CarInfo.class);
        if (carInfo != null) {
            Constant.CARINFOMODEL = carInfo;
        }
        //Set alias
        JPushInterface.setAlias(this, account, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                LogUtil.i(i+s+set);
            }
        });

        currentTitle = TITLES[0];
        setTitleText(currentTitle);
    }

    private void initDrawerMenu() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerLayout.setDrawerShadow(R.drawable.slidingmenu_shadow, GravityCompat.START);
        // Add the fragments to drawer
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Replace swaps out whatever fragment a drawer container already holds, so running this
        // again does not stack fragments. The fixed tags name each drawer's fragment.
        ft.replace(R.id.left_drawer, new LeftFragment(), LEFT_DRAWER_TAG);
        ft.replace(R.id.right_drawer, new RightFragment(), RIGHT_DRAWER_TAG);
        ft.commit();
        //set drawerToggle
        initDrawerMenuEvent();
    }

    private void initDrawerMenuEvent() {

        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolBar, R.string.drawer_open, R.string
                .drawer_close) {

            public void onDrawerOpened(View drawerView) {

                // Opening either drawer closes the other one, so at most one is open, and the
                // title names the drawer that is open.
                if (drawerView.getId() == R.id.right_drawer) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                    setTitleText("设置");
                }
                else {
                    setTitleText("个人中心");
                    mDrawerLayout.closeDrawer(Gravity.RIGHT);
                }
                super.onDrawerOpened(drawerView);
            }

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                setTitleText(currentTitle.toString());
            }
        };
        mActionBar.setHomeAsUpIndicator(R.drawable.activity_icon_logo);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    private void initContentView() {
        mPagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.pager_tabstrip);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // There are four pages and the offscreen limit is three, so every page's fragment stays
        // alive whichever page is shown.
        mViewPager.setOffscreenPageLimit(3);
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        mPagerSlidingTabStrip.setOnPageChangeListener(new BaseOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Stores the new page's title so that onDrawerClosed can restore it.
                currentTitle = TITLES[position];
                setTitleText(currentTitle);
            }
        });

        //加大小图标
        for (int i = 0; i < TITLES.length; i++) {
            // Each tab is a TextView with the page title. The icon sits above the text because the
            // drawable goes in the top slot.
            TextView v = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_sliding_tab_item, null);
            v.setText(TITLES[i]);
            v.setCompoundDrawables(null, CommonUtil.setTextViewImage(context, imageIds[i]), null,
                    null);
            mPagerSlidingTabStrip.addTab(v);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean isRefresh = intent.getBooleanExtra("isRefresh", false);
        boolean isWallet = intent.getBooleanExtra("isWallet", false);

        // When the activity is started again with isWallet set, the start drawer is toggled and
        // the pager jumps to index 1, the CouponsFragment page.
        if (isWallet) {
            toggleDrawer(GravityCompat.START);
            mViewPager.setCurrentItem(1);
        }

    }

    /**
     * MyPageAdapter
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Page classes by position. getItem builds each fragment from its class name with no
         * arguments, and the adapter asks getItem only for a page it has not built yet.
         */
        Class<?>[] clazzes = {ManagerFragment3.class, CouponsFragment.class, HomeFragment.class, WikipediaFragment
                .class};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            return Fragment.instantiate(context, clazzes[position].getName(), null);

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /*
    当点击不同的item时，所做的动作
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The refresh item fires the coin request but leaves ret false, so the event is reported
        // as not consumed. The right-side item toggles the end drawer and reports it as consumed.
        boolean ret = false;
        switch (item.getItemId()) {
            case R.id.menu_refresh:
                refreshCoinNum();
                break;
            case R.id.menu_right:
                toggleDrawer(GravityCompat.END);
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }
    /**
     * Public so that other code can register listeners. getCoin notifies each entry in list order;
     * when the list is empty, the reply is parsed and then dropped.
     */
    public List<Observer> observerList = new ArrayList<>();
    BaseAjaxCallBack<String> getCoin = new BaseAjaxCallBack<String>() {
        @Override
        public void onSuccess(String result) {
            try {
                // The reply must hold a datas object with integer copper and gildCoin fields.
                // getJSONObject and getInt throw when a key is missing, which lands in the catch
                // and shows the failure toast.
                JSONObject object = new JSONObject(result);
                JSONObject datas = object.getJSONObject("datas");
                int size = observerList.size();
                if (size != 0 & datas != null) {
                    for (int i = 0; i < size; i++) {
                        observerList.get(i).update(datas.getInt("copper"), datas.getInt("gildCoin"));
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                CommonUtil.shortToast("金币获取失败，请稍后再试");
            }


        }
    };

    private void refreshCoinNum() {
        HashMap<String, String> params = new HashMap<>();
        // The current user id is sent as a string, and the reply is handled by getCoin.
        params.put("UID", "" + Constant.UID);
        HttpUtil.post("http://203.0.113.10/DataInterface/GetCoin", params, getCoin);
    }


    /**
     * Open or close the drawer based on what gravity is pass in.
     *
     * @param gravity accepts only START or END
     */
    private void toggleDrawer(int gravity) {
        if (mDrawerLayout.isDrawerOpen(gravity)) {
            mDrawerLayout.closeDrawer(gravity);
        }
        else {
            mDrawerLayout.openDrawer(gravity);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A zero id means no user id was loaded, so no balance request is sent.
        if (Constant.UID != 0) {
            refreshCoinNum();
        }


    }

    private long exitTime;

    @Override
    public void onBackPressed() {
        // exitTime starts at 0, so the first press always shows the toast. Example: a press at
        // t=50000 ms stores 50000. A second press at 51500 ms gives 1500, which is not over 2000,
        // so the screen finishes. A second press at 53000 ms gives 3000 instead, which only shows
        // the toast and restarts the window.
        if (System.currentTimeMillis() - exitTime > 2000) {
            exitTime = System.currentTimeMillis();
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
        }
        else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the hardware menu key so that it does nothing on this screen.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
