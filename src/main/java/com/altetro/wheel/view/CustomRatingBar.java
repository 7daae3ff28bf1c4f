/*
 * A LinearLayout that passes rating, indicator-mode and change-listener calls straight through to
 * its ratingBar field.
 */
package com.altetro.wheel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RatingBar;

public class CustomRatingBar extends LinearLayout {
	
	private RatingBar ratingBar;
	
	public CustomRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	
	private void initView(Context context){
		
	}
	
	public void setOnRatingBarChangeListener(RatingBar.OnRatingBarChangeListener listener){
		ratingBar.setOnRatingBarChangeListener(listener);
	}
	
	public void setRating(float num){
		ratingBar.setRating(num);
	}
	
	/**
	 * The int is widened to float, so setRating(3) and setRating(3f) behave the same.
	 */
	public void setRating(int num){
		ratingBar.setRating(num);
	}
	
	/**
	 * Returns the value the inner RatingBar currently holds.
	 */
	public float getRating(){
		return ratingBar.getRating();
	}
	
	public void setIsIndicator(boolean isIndicator){
		ratingBar.setIsIndicator(isIndicator);
	}
	
}
