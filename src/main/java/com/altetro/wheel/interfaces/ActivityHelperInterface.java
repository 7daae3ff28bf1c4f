/*
 * Contract for objects that can hand out their host Activity and the AppContext application.
 */
package com.altetro.wheel.interfaces;

import android.app.Activity;

import com.altetro.wheel.application.AppContext;

public interface ActivityHelperInterface {
    Activity getActivity();
    AppContext getWMApplication();
}
