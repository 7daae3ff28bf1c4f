/*
 * Shows a success screen whose title, message, icon and tip text depend on the int extra
 * SUCCESSTYPE: coupon use, exchange, purchase or top-up. The confirm button, the back key and up
 * navigation all close the screen, and for exchange and purchase they first open MainActivity with
 * isRefresh set to true. mType is read in initView and then decides what each exit does.
 */
package com.altetro.wheel.fragmentactivity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.altetro.wheel.R;
import com.altetro.wheel.application.BaseActivity;
import com.altetro.wheel.utils.CommonUtil;

/** 提交成功界面 -------------说明-------------------- ***注意：提交成功界面可根据提交信息不同
 * 而显示不同的图片和内容,用类型来判断，进而显示不同的布局 */
public class SuccessActivity extends BaseActivity implements View.OnClickListener {

    TextView tvSucType;// 提示类型
    private int mType;// 提示操作类型
    Button btnConfirm;// 提交按钮
    TextView tvTipInfo;//说明提示
    public static final String SUCCESSTYPE = "sucType";// 提示操作
    public static final String COUPONSNAME = "couponsName";//优惠券名称
    public static final int CONVERTCOUPONS = 1;// 兑换
    public static final int BUY = 2;//购买
    public static final int RECHARGE = 3;//充值
    public static final int USECOUPON = 0; // 使用
    @Override
    protected void initView() {
        setView(R.layout.activity_success);
        tvSucType = (TextView) findViewById(R.id.tv_suc_Type);
        btnConfirm = (Button) findViewById(R.id.btn_bottom);
        tvTipInfo = (TextView) findViewById(R.id.tv_suc_tipInfo);

        btnConfirm.setOnClickListener(this);
        btnConfirm.setText("确认");

        // A missing extra gives -1, which matches no case, so the layout's default texts stay and
        // every exit just finishes.
        mType = getIntent().getIntExtra(SUCCESSTYPE, -1);
        switch (mType) {
            case USECOUPON:
                setTitleText("使用成功");
                tvSucType.setText("恭喜您！使用成功");
                // Puts the icon above the text; the left, right and bottom slots are null.
                tvSucType.setCompoundDrawables(null, CommonUtil.setTextViewImage(context,R.drawable.counpons_icon_usesuc),
                                               null, null);
                tvTipInfo.setText("系统将使用码以通知的形式，发送至您的手机，\n 也可以在消息界面中查看使用码信息。\n\n请在结账时出示使用码进行现金抵扣。");
                break;
            case CONVERTCOUPONS:
                setTitleText("兑换成功");
                tvSucType.setText("恭喜您！兑换成功");
                tvSucType.setCompoundDrawables(null, CommonUtil.setTextViewImage(context,R.drawable.buy_icon_suc), null,
                                               null);
                // The item name comes from the COUPONSNAME extra; if it is missing, concatenation
                // appends "null".
                tvTipInfo.setText("商品名称："+getIntent().getStringExtra(COUPONSNAME));
                break;
            case BUY:
                setTitleText("购买成功");
                tvSucType.setText("恭喜您！购买成功");
                tvSucType.setCompoundDrawables(null, CommonUtil.setTextViewImage(context,R.drawable.buy_icon_suc), null,
                                               null);
                tvTipInfo.setText("商品名称："+getIntent().getStringExtra(COUPONSNAME));
                break;
            // For a top-up the tip text is left as the layout sets it.
            case RECHARGE:
                setTitleText("充值成功");
                tvSucType.setText("恭喜您！充值成功");
                tvSucType.setCompoundDrawables(null, CommonUtil.setTextViewImage(context,R.drawable.counpons_icon_usesuc), null,
                        null);
                break;      
        }
    }

    @Override
    public void onClick(View v) {
        // Routes exactly as OnPressBacked does, so confirm, back and up all behave the same.
        switch (mType) {
            case CONVERTCOUPONS:
                startActivity(MainActivity.class,"isRefresh",true);
                break;
            case BUY:
                startActivity(MainActivity.class,"isRefresh",true);
                break;
        }
        finish();
    }

    // 重写向上导航和系统返回键方法
    @Override
    public boolean onNavigateUp() {
        // Returns true so up navigation counts as handled and does nothing beyond OnPressBacked.
        OnPressBacked();
        return true;
    }

    @Override
    public void onBackPressed() {
        OnPressBacked();
    }

    /**
     * Exchange and purchase start MainActivity with a refresh flag; every type, including unknown
     * ones, then finishes this screen.
     */
    private void OnPressBacked() {
        switch (mType) {
        case CONVERTCOUPONS:
            startActivity(MainActivity.class,"isRefresh",true);
            break;
        case BUY:
            startActivity(MainActivity.class,"isRefresh",true);
            break;    
    }
        finish();
    }



}
