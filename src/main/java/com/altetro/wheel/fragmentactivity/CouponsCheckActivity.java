/*
 * Shows a used coupon read from the Intent under "usedCoupons": an image chosen by cost, the use
 * date, the seller's name, address and phone, and up to four badges for the seller's categories.
 * All loading sits in one try block, so a failure stops at that step and leaves the remaining
 * views at their layout defaults.
 */
package com.altetro.wheel.fragmentactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.altetro.wheel.application.BaseActivity;
import com.altetro.wheel.bean.Seller;
import com.altetro.wheel.bean.UsedCoupons;
import com.altetro.wheel.utils.CommonUtil;

public class CouponsCheckActivity extends BaseActivity {

	private TextView tv_useDate;
	private TextView tv_name;
	private TextView tv_address;
	private TextView tv_phone;
	private ImageView check_hundred;
	/**
	 * Badge slots are filled left to right, one per listed category; each slot has no fixed
	 * category.
	 */
	private ImageView[] ivIcons = new ImageView[4];

	@Override
	protected void initView() {
		setView(R.layout.activity_coupons_check1);
		setTitle("查看抵用券");
		tv_name = (TextView) findViewById(R.id.tv_convert_name);
		tv_address = (TextView) findViewById(R.id.tv_convert_address);
		tv_phone = (TextView) findViewById(R.id.tv_convert_phone);
		tv_useDate = (TextView) findViewById(R.id.tv_convert_time);
		// The range line is hidden, and the use time is shown in its place.
		findViewById(R.id.tv_convert_range).setVisibility(View.GONE);

		ivIcons[0] = (ImageView) findViewById(R.id.iv_provider_wash);
		ivIcons[1] = (ImageView) findViewById(R.id.iv_provider_insurence);
		ivIcons[2] = (ImageView) findViewById(R.id.iv_provider_upKeep);
		ivIcons[3] = (ImageView) findViewById(R.id.iv_provider_repair);

		check_hundred = (ImageView) findViewById(R.id.check_hundred);
	}

	@Override
	protected void initData() {
		try {
			UsedCoupons usedCoupons = (UsedCoupons) getIntent().getSerializableExtra("usedCoupons");
			Seller seller = usedCoupons.getSeller();
			// Example: cost 100 gives "coupon_used_100", looked up as a drawable by name;
			// getIdentifier returns 0 when no drawable has that name.
			String strImageName = "coupon_used_" + usedCoupons.getTask().getCost();
			check_hundred.setBackgroundResource(getResources().getIdentifier(strImageName, "drawable", getPackageName()));
			tv_useDate.setVisibility(View.VISIBLE);
			String usedTime = CommonUtil.dateF(usedCoupons.getUseDate(), false, false);
			tv_useDate.setText(getString(R.string.coupons_time, usedTime));
			tv_name.setText(seller.getSellerName());
			tv_address.setText(seller.getSellerAddress());
			tv_phone.setText(usedCoupons.getSeller().getSellerTel());
			// RESULT_OK is set before the category badges are parsed, so it stays set even if that
			// step throws.
			setResult(RESULT_OK);
			String sellClass = seller.getSellerClass();

			// 商家类别编号从1开始，逗号分隔
			int[] imageIds = new int[] { R.drawable.coupon_badge_wash,R.drawable.coupon_badge_insurance, R.drawable.coupon_badge_maintan,R.drawable.coupon_badge_repair };
			// Example: "1,3" puts the wash badge in slot 0 and the coupon_badge_maintan badge in
			// slot 1, because id 1 maps to index 0 of imageIds.
			String[] id = sellClass.split(",");
			for (int i = 0; i < id.length; i++) {
				ivIcons[i].setBackgroundResource(imageIds[Integer.parseInt(id[i]) - 1]);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
