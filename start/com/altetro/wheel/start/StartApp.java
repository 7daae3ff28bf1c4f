/*
 * The start: runs the app from the launcher activity of its manifest under Robolectric, against the
 * server stand-in, and prints each screen it reaches (the activity and its visible texts).
 * Settings (system properties): start.seen=true as if this version had run before (no guide);
 * start.account and start.password log in on the login screen.
 */
package com.altetro.wheel.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.altetro.wheel.common.Constant;
import com.altetro.wheel.fragmentactivity.GuideActivity;
import com.altetro.wheel.fragmentactivity.LoginActivity;
import com.altetro.wheel.fragmentactivity.R;
import com.altetro.wheel.server.StubServer;
import com.altetro.wheel.utils.CommonUtil;
import com.altetro.wheel.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server starts first so that the first screen's requests can reach it.
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        if (Boolean.getBoolean("start.seen")) {
            // Writing the current version code under Constant.VERSION is how start.seen takes
            // effect.
            SharedPreferenceUtil.setInt(app, Constant.VERSION, CommonUtil.getIntVersion(app));
        }
        // The loop follows each activity that the current one starts, beginning with the launcher
        // intent, until none is started within five seconds.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            // Loads the class named in the intent and checks that it is an Activity before
            // building it.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // 300 ms of looper time lets posted work and short delays finish before the texts are
            // read.
            idle(300);
            print(activity);
            act(activity);
            intent = null;
            // Polls for up to five seconds of wall time, idling the looper and sleeping briefly so
            // that work on other threads, such as network calls, can post its results.
            for (long end = System.currentTimeMillis() + 5000; intent == null && System.currentTimeMillis() < end; ) {
                idle(100);
                Thread.sleep(20);
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
    }

    /** Moves on from the screens that wait for the user. */
    private static void act(Activity activity) {
        if (activity instanceof GuideActivity) {
            ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_guide);
            // Moves to the last page, where the enter button is, before clicking it.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            activity.findViewById(R.id.btn_guide_enter).performClick();
        } else if (activity instanceof LoginActivity && System.getProperty("start.account") != null) {
            ((EditText) activity.findViewById(R.id.login_account)).setText(System.getProperty("start.account"));
            ((EditText) activity.findViewById(R.id.login_pwd)).setText(System.getProperty("start.password", ""));
            // Without start.account the login screen is left alone, so unless it starts an
            // activity by itself the run ends there.
            activity.findViewById(R.id.login_login).performClick();
        }
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void print(Activity activity) {
        // A LinkedHashSet keeps the texts in view order and prints a repeated text only once.
        Set<String> texts = new LinkedHashSet<String>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getSimpleName() + (texts.isEmpty() ? " (no text)" : ""));
        for (String text : texts) {
            System.out.println("   " + text);
        }
    }

    private static void collect(View view, Set<String> texts) {
        // Hidden views and everything under them are skipped, because isShown is false for any
        // child of a hidden parent.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become spaces so that each text prints on a single line.
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
