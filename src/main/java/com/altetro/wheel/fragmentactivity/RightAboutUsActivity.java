/*
 * One screen for two fixed texts: an AboutUs extra equal to MianZe selects the disclaimer title
 * and text, and any other value, or none, shows the about page.
 */
package com.altetro.wheel.fragmentactivity;

import android.widget.TextView;

import com.altetro.wheel.application.BaseActivity;

/**
 * 关于我们("AboutUs"="AboutUs")或免责声明("AboutUs"="MianZe")
 */
public class RightAboutUsActivity extends BaseActivity {

    @Override
    protected void initView() {
        setView(R.layout.activity_right_about_us);
        boolean isMianZe = "MianZe".equals(getIntent().getStringExtra("AboutUs"));
        setTitleText(isMianZe ? "免责声明" : "关于我们");
        ((TextView) findViewById(R.id.tv_aboutUs_content))
                .setText(isMianZe ? R.string.right_mianze_content : R.string.right_about_content);
    }
}
