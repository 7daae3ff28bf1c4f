/*
 * Lays out a caption TextView and an EditText side by side. Both are configured from the
 * chose_style XML attributes for title text, colour, size, initial value and editability. setText
 * and getText act only on the EditText.
 */
package com.altetro.wheel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altetro.wheel.fragmentactivity.R;

/**
 * @说明 左右布局自定义控件
 */

public class TitleEditView extends LinearLayout {
	
	private TextView title;
	private EditText editText;
	public TitleEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.chose_style);
		String mTitle = typedArray.getString(R.styleable.chose_style_teTitle);
		int color = typedArray.getColor(R.styleable.chose_style_teTitleColor, Color.BLACK);
		// getDimension returns pixels, and the fallback of 20 is also used as pixels.
		Float sizef = typedArray.getDimension(R.styleable.chose_style_teTitleSize, 20);
		String textconten = typedArray.getString(R.styleable.chose_style_teValue);
		boolean editable = typedArray.getBoolean(R.styleable.chose_style_teValueEnabled, true);
		typedArray.recycle();
		
		setOrientation(LinearLayout.HORIZONTAL);
		float scale = context.getResources().getDisplayMetrics().density;
		LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LayoutParams editLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1);
		// Converts 10dp to pixels with rounding, so density 2 gives a 20px gap. The weight of 1
		// lets the field take the width left after the title.
		editLayoutParams.setMargins((int)(10.0f * scale + 0.5f), 0, 0, 0);
		int w = (int)(20.0f * scale + 0.5f);		
		
		title = new TextView(context);
		title.setText(mTitle);
		title.setLayoutParams(titleLayoutParams);
		title.setPadding(w, 0, 0, 0);
		title.setTextColor(color);
		// setTextSize(float) expects sp, so the pixel size is divided by density. For example,
		// 40px at density 2 becomes 20.5.
		title.setTextSize(sizef/scale + 0.5f);//根据分辨率获得px，并转换成dp
		
		editText = new EditText(context);
		editText.setText(textconten);
		editText.setEnabled(editable);
		editText.setLayoutParams(editLayoutParams);
		
		addView(title);
		addView(editText);
	}
	
	public void setText(String text){
		editText.setText(text);
		
	}
	
	public String getText(){
		return editText.getText().toString();
	}

	
}
