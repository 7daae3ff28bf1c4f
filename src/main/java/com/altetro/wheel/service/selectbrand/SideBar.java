/*
 * Draws the entries of LETTERS in equal vertical slots and maps the y coordinate of a touch to a
 * slot. mChoose holds the touched slot, or -1 for none. onDraw highlights that slot, and touch
 * handling notifies the listener and popup only when the slot changes. Lifting or cancelling the
 * touch resets the slot and hides the popup. The popup TextView and the listener are optional, and
 * a null one is skipped.
 */
package com.altetro.wheel.service.selectbrand;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.altetro.wheel.fragmentactivity.R;
import com.altetro.wheel.utils.DisplayUtil;

/**
 * 右侧字母索引条：A-Z和#，触摸的字母显示在浮层TextView中并通知监听者
 */
public class SideBar extends View {

	public static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnTouchingLetterChangedListener mListener;
	private TextView mTextDialog;
	private int mChoose = -1; // 当前触摸的字母
	/**
	 * Both colors are read once in the constructor.
	 */
	private final int mColorNormal, mColorChosen;

	public SideBar(Context context) {
		this(context, null);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setTextSize(DisplayUtil.sp2px(context, 12));
		mPaint.setTextAlign(Paint.Align.CENTER);
		mColorNormal = getResources().getColor(R.color.tv_TextColor_gray);
		mColorChosen = getResources().getColor(R.color.title_bg_color);
	}

	public void setTextView(TextView textDialog) {
		mTextDialog = textDialog;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		mListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each letter gets an equal share of the height; a 540px view gives 20px slots.
		float letterHeight = (float) getHeight() / LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			mPaint.setColor(i == mChoose ? mColorChosen : mColorNormal);
			// The baseline sits a quarter slot above the bottom of its slot; in the 20px example,
			// "A" is drawn at y=15.
			canvas.drawText(LETTERS[i], getWidth() / 2f, letterHeight * (i + 1) - letterHeight / 4, mPaint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// The highlight and popup are cleared on release or on cancel, for example when a parent
		// takes over the gesture.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			mChoose = -1;
			setBackgroundColor(Color.TRANSPARENT);
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
		} else {
			setBackgroundColor(getResources().getColor(R.color.bg_pressed));
			// The touch position is scaled to a slot: y=95 in a 540px view gives 95/540*27 = 4.75,
			// which truncates to 4, so "E".
			int index = (int) (event.getY() / getHeight() * LETTERS.length);
			// The check against mChoose suppresses repeated callbacks while the finger stays in
			// one slot, and the range check ignores drags past the bottom edge.
			if (index != mChoose && index >= 0 && index < LETTERS.length) {
				mChoose = index;
				if (mListener != null) {
					mListener.onTouchingLetterChanged(LETTERS[index]);
				}
				if (mTextDialog != null) {
					mTextDialog.setText(LETTERS[index]);
					mTextDialog.setVisibility(View.VISIBLE);
				}
			}
		}
		invalidate();
		// Returning true consumes the whole gesture, so MOVE and UP events keep reaching this
		// view.
		return true;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
