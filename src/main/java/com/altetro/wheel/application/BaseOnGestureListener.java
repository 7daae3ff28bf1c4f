/*
 * No-op GestureDetector.OnGestureListener, so subclasses override only what they need. Each
 * boolean method returns false, meaning the event is not consumed. A subclass that wants scroll or
 * fling generally has to return true from onDown, or the rest of the gesture may not reach it.
 */
package com.altetro.wheel.application;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 手势监听，子类只需覆盖用到的方法
 */
public class BaseOnGestureListener implements GestureDetector.OnGestureListener {

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
