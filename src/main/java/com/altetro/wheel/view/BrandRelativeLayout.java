/*
 * Remembers where each touch goes down and takes the gesture away from its children once a move
 * gains more than 50 pixels rightward and more in x than in y.
 */
package com.altetro.wheel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 车辆品牌
 */

public class BrandRelativeLayout extends RelativeLayout {

    float actionX = 0;
    float actionY = 0;


    public BrandRelativeLayout(Context context) {
        super(context);
    }

    public BrandRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Both deltas are signed. Down at (100,100) then a move to (160,120) gives 60 > 20
                // and 60 > 50, so the gesture is intercepted. Leftward drags never are.
                if (event.getX() - actionX > event.getY() - actionY && event.getX() - actionX > 50) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                actionX = event.getX();
                actionY = event.getY();
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
