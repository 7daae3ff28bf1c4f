package com.altetro.wheel;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.altetro.wheel.bean.CarInfo;
import com.altetro.wheel.common.Constant;
import com.altetro.wheel.server.StubServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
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

    private static void clearStatic(String className, String fieldName) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Idles the main looper until the condition holds: answers come on Volley's threads. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
