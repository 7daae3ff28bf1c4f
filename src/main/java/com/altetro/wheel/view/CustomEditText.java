/*
 * A DeleteEditText that, only when inflated from XML, gets the bg_editText colour background and a
 * 4dp left padding converted to pixels, with the other three sides set to zero.
 */
package com.altetro.wheel.view;

import android.content.Context;
import android.util.AttributeSet;

import com.altetro.wheel.fragmentactivity.R;
import com.altetro.wheel.utils.DisplayUtil;

public class CustomEditText extends DeleteEditText {

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(R.color.bg_editText);
		setPadding(DisplayUtil.dip2px(context, 4), 0, 0, 0);
	}
	public CustomEditText(Context context) {
		super(context);
	}

}
