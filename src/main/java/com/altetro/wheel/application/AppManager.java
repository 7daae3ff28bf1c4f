/*
 * Singleton that keeps a stack of live activities. BaseActivity pushes itself in onCreate and
 * removes itself in onDestroy. AppExit finishes whatever is still on the stack.
 */
package com.altetro.wheel.application;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * 管理打开的Activity，用于退出应用
 */
public class AppManager {

    private static Stack<Activity> activityStack;
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            // The stack is created only together with the instance, so the other methods rely on
            // getAppManager having been called first.
            instance = new AppManager();
            activityStack = new Stack<Activity>();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束所有Activity并退出应用
     */
    public void AppExit(Context context) {
        // finish() does not run onDestroy right away, so removeActivity is not called while this
        // loop iterates; clear() then empties the stack at once.
        for (Activity activity : activityStack) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
