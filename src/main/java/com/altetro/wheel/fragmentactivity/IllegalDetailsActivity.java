/*
 * Shows the details of one traffic violation for the current car. The title is the plate number of
 * the global Constant.CARINFOMODEL, and the violation itself arrives as the "postID" intent extra.
 * The text views are filled only when both the global car and the extra are present; otherwise
 * they keep their layout defaults. initData writes into the views that initView looks up, so
 * initView has to have run first.
 */
package com.altetro.wheel.fragmentactivity;

import android.widget.TextView;

import com.altetro.wheel.R;
import com.altetro.wheel.application.BaseActivity;
import com.altetro.wheel.bean.CarInfo;
import com.altetro.wheel.bean.ViolenceList;
import com.altetro.wheel.common.Constant;
import com.altetro.wheel.utils.CommonUtil;

public class IllegalDetailsActivity extends BaseActivity {
	private String carId;
	private TextView text1, text2, text3, text4, text5, text6, tvPerson;
	private CarInfo mCarInfo;

	@Override
	protected void initView() {
		setView(R.layout.activty_lllegaldetails);
		text1 = (TextView) findViewById(R.id.textView2);
		text2 = (TextView) findViewById(R.id.textView4);
		text3 = (TextView) findViewById(R.id.textView6);
		text4 = (TextView) findViewById(R.id.textView8);
		text5 = (TextView) findViewById(R.id.textView10);
		text6 = (TextView) findViewById(R.id.textView12);
		tvPerson = (TextView) findViewById(R.id.tv_person);
		if (Constant.CARINFOMODEL != null) {
			setTitle(Constant.CARINFOMODEL.getPLANTNUMBER());
		}
	}

	@Override
	protected void initData() {
		mCarInfo = Constant.CARINFOMODEL;
		if (mCarInfo != null) {
			ViolenceList mViolenceList = (ViolenceList) getIntent()
					.getSerializableExtra("postID");
			if (mViolenceList != null) {
				// Area, behavior, date, fine with a ￥ prefix and points with a 分 suffix go to
				// text1, text2, text3, text5 and text6.
				text1.setText(mViolenceList.getArea());
				text2.setText(mViolenceList.getBehavior());
				String date = CommonUtil.dateF(mViolenceList.getBreakDate(),
						false, false);
				text3.setText(date);
				text5.setText("￥" + mViolenceList.getMoney());
				text6.setText(mViolenceList.getFen() + "分");
				// Math.random() is in [0,1), so the product truncates to 0..1999 and the shown
				// value is 1000..2999; for example 0.4321 gives 864, then 1864. A new value is
				// drawn each time initData runs.
				int perNumber = (int) (Math.random() * 2000) + 1000;
				tvPerson.setText(perNumber + "");
			}
		}
	}

}
