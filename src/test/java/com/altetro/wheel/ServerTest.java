package com.altetro.wheel;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.altetro.wheel.application.AppContext;
import com.altetro.wheel.bean.CarInfo;
import com.altetro.wheel.common.Constant;
import com.altetro.wheel.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Base of the tests: starts the server stand-in (the JVM's HTTP proxy points at it), reloads its
 * seed data and clears the app's static state that a real process would start without.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        server.reset();
        Constant.CARINFOMODEL = new CarInfo();
        Constant.UID = 0;
        Constant.ACCOUNT = null;
        Constant.LNG = Constant.LAT = Constant.CITY = Constant.LOCATION = null;
        Constant.isDownloading = Constant.isHasNewVersion = false;
        clearStatic("com.altetro.wheel.greendao.UserAccountCacheUtils", "mInstance");
        clearStatic("com.altetro.wheel.utils.BitmapUtils", "imageLoader");
        clearStatic("com.altetro.wheel.utils.ToastshowUtils", "mToast");
    }

    /** Cancels the requests still under way, so that no answer reaches the next test's app. */
    @After
    public void cancelRequests() {
        AppContext.getInstance().getRequestQueue().cancelAll(request -> true);
    }

    private static void clearStatic(String className, String fieldName) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Runs the main looper, 100 ms of its clock a step, until the condition holds: answers come on
     * Volley's threads and some screens move on after a delay.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Waits for the next activity the app starts and returns its intent. */
    protected static Intent waitForStarted() throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted()) != null);
        return started[0];
    }

    /** The next activity the app has started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) throws Exception {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
