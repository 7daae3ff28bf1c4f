/*
 * Shows a ViewPager of text pages, one for each entry of R.array.guide_pages, each with the
 * background from colors at the same position. The enter button becomes visible only when the last
 * page is selected. Its click either routes onward by saved login state or just finishes,
 * depending on the manual extra. GuidePagerAdapter builds plain TextViews on demand and removes
 * them when they are paged out.
 */
package com.altetro.wheel.fragmentactivity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.altetro.wheel.application.BaseActivity;
import com.altetro.wheel.application.BaseOnPageChangeListener;
import com.altetro.wheel.common.Constant;
import com.altetro.wheel.utils.CommonUtil;
import com.altetro.wheel.utils.HttpUtil;
import com.altetro.wheel.utils.SharedPreferenceUtil;

/**
 * 引导页：新版本第一次启动时由启动页打开，看完后按启动页的规则进入主界面或登录界面；
 * 从"安装手册"打开时(manual=true)看完后返回
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Indexed by page position, so guide_pages must not have more than these three entries or
     * instantiateItem goes out of bounds.
     */
    private final int[] colors = {R.color.guide_page1, R.color.guide_page2, R.color.guide_page3};
    private String[] texts;
    private Button btnEnter;

    @Override
    protected void initView() {
        setView(R.layout.activity_guide);
        hideActionBar();
        texts = getResources().getStringArray(R.array.guide_pages);
        btnEnter = (Button) findViewById(R.id.btn_guide_enter);
        btnEnter.setOnClickListener(this);
        ViewPager pager = (ViewPager) findViewById(R.id.vp_guide);
        pager.setAdapter(new GuidePagerAdapter());
        pager.addOnPageChangeListener(new BaseOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only page changes toggle the button, showing it on the last page and hiding it
                // when the user pages back; its initial state comes from the layout.
                btnEnter.setVisibility(position == texts.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Without the manual extra the target is MainActivity only when an account is saved, the
        // network is connected and ISLOGIN is true; if any of these fails it is LoginActivity.
        if (!getIntent().getBooleanExtra("manual", false)) {
            boolean isLogin = SharedPreferenceUtil.getBoolean(this, Constant.ISLOGIN, false);
            String userName = SharedPreferenceUtil.getString(this, Constant.USERACCOUNT, null);
            boolean toMain = userName != null && HttpUtil.isNetworkConnected(this) && isLogin;
            CommonUtil.startActivity(this, toMain ? MainActivity.class : LoginActivity.class);
        }
        // finish runs in both cases, so when opened from the manual the user goes back to the
        // previous screen.
        finish();
    }

    private class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return texts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page objects are the TextViews themselves, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are built in code; setTextSize(24) uses scaled pixels, the TextView default
            // unit.
            TextView page = new TextView(context);
            page.setGravity(Gravity.CENTER);
            page.setTextSize(24);
            page.setTextColor(getResources().getColor(R.color.white));
            page.setBackgroundResource(colors[position]);
            page.setText(texts[position]);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
