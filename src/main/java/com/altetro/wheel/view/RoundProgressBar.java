/*
 * Draws a grey ring, a progress arc over it that starts at the top and runs clockwise, and the
 * percentage at the centre, all worked out from the current size on each draw. Each setter stores
 * or clamps its value and then invalidates the view to redraw.
 */
package com.altetro.wheel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：灰色底环上画出进度弧，圈中心显示百分比，进度弧和文字同色
 */
public class RoundProgressBar extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private final float ringWidth;
	private int max = 100;
	private int progress;
	private float textSize;
	private int textColor = Color.DKGRAY;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		ringWidth = 8 * density;
		textSize = 20 * density;
	}

	public void setMax(int max) {
		// Max is kept at 1 or more, so the divisions in onDraw never divide by zero.
		this.max = Math.max(1, max);
		invalidate();
	}

	/** 超出0~max的值按边界处理 */
	public void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(progress, max));
		invalidate();
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
		invalidate();
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		// Half the stroke width is taken off so the ring's outer edge meets the shorter side of
		// the view.
		float radius = Math.min(cx, cy) - ringWidth / 2;
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(ringWidth);
		paint.setColor(Color.LTGRAY);
		canvas.drawCircle(cx, cy, radius, paint);
		paint.setColor(textColor);
		canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		// Integer math truncates, so 2 of 3 shows 66%. Subtracting half of descent plus ascent
		// centres the text vertically on cy.
		canvas.drawText(progress * 100 / max + "%", cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
	}
}
