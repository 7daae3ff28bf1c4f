/*
 * Robolectric tests of what the splash screen leads to: the guide, the login screen, the main
 * screen or the update dialog. What it chooses depends on the stored version, the stored login,
 * the network and the server's version. routeFromSplash runs the splash and returns the class it
 * starts. storeThisVersion records the installed version so that the splash skips the guide.
 * Location comes from system properties set around the run, and the first test checks the city,
 * the coordinates and a single shortcut broadcast over two splash runs. The guide test also
 * reopens the guide as a manual from the main screen.
 */
package com.altetro.wheel.fragmentactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import android.content.Context;

import com.altetro.wheel.ServerTest;
import com.altetro.wheel.common.Constant;
import com.altetro.wheel.utils.CommonUtil;
import com.altetro.wheel.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LauncherTest extends ServerTest {

    private String routeFromSplash() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash starts its next screen asynchronously, so the intent is awaited rather than
        // read at once.
        return waitForStarted().getComponent().getClassName();
    }

    private void storeThisVersion(Context context) {
        // With the stored version equal to the installed one, the splash does not show the guide;
        // the guide test leaves this out to reach the guide.
        SharedPreferenceUtil.setInt(context, Constant.VERSION, CommonUtil.getIntVersion(context));
    }

    @Test
    public void splashAsksForTheShortcutOnceTakesTheFixAndRoutesOfflineToLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        storeThisVersion(app);
        // A null active network makes the splash report the lost network and go to login.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        System.setProperty("location.latitude", "39.9042");
        System.setProperty("location.longitude", "116.4074");
        try {
            // with a city, and then a fix without one
            for (String city : new String[] {"北京市", null}) {
                if (city != null) {
                    System.setProperty("location.city", city);
                } else {
                    System.clearProperty("location.city");
                }
                assertEquals(LoginActivity.class.getName(), routeFromSplash());
                assertEquals("网络已断开", ShadowToast.getTextOfLatestToast());
                // A city name loses its trailing 市, and with no city the app keeps its default,
                // 青岛.
                assertEquals(city != null ? "北京" : "青岛", Constant.CITY);
                assertEquals("39.9042", Constant.LAT);
                assertEquals("116.4074", Constant.LNG);
            }
        } finally {
            // Latitude and longitude are cleared even when an assertion fails, so later tests see
            // no location; the city was already cleared by the loop.
            System.clearProperty("location.latitude");
            System.clearProperty("location.longitude");
        }
        int shortcuts = 0;
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(broadcast.getAction())) {
                shortcuts++;
                Intent target = broadcast.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
                assertEquals(SplashActivity.class.getName(), target.getComponent().getClassName());
            }
        }
        // Two splash runs give exactly one shortcut request, so the shortcut is asked for only
        // once.
        assertEquals(1, shortcuts);
    }

    @Test
    public void guidePagesLeadToTheLoginRoutingAndTheManualGoesBack() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // No version is stored in this test, so the splash goes to the guide.
        GuideActivity guide = launch(waitForStarted());
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        View enter = guide.findViewById(R.id.btn_guide_enter);
        assertEquals(3, pager.getAdapter().getCount());
        // The enter button is hidden until the last page, index 2.
        assertEquals(View.GONE, enter.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Entering from the first-run guide opens login and closes the guide.
        assertTrue(guide.isFinishing());

        MainActivity main = MainActivityTest.loginToMain("13800000001");
        main.findViewById(R.id.tv_setting_manual).performClick();
        GuideActivity manual = launch(nextStarted());
        ((ViewPager) manual.findViewById(R.id.vp_guide)).setCurrentItem(2);
        manual.findViewById(R.id.btn_guide_enter).performClick();
        // Opened as the manual, the guide only closes itself and starts nothing.
        assertTrue(manual.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void newerVersionShowsTheUpdateDialogInsteadOfRouting() throws Exception {
        // The server's version is raised so that the splash sees an update.
        server.data().getAsJsonObject("version").addProperty("Version", "1.5.0");
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("版本更新", ((TextView) dialog.findViewById(R.id.tv_customDialog_title)).getText().toString());
        assertEquals("1.修复若干问题\n2.优化界面显示",
                ((TextView) dialog.findViewById(R.id.tv_customDialog_message)).getText().toString());
        assertTrue(Constant.isHasNewVersion);
        // While the update dialog is up, the splash starts no screen.
        assertNull(nextStarted());
    }

    @Test
    public void withoutStoredLoginTheLoginScreenOpens() throws Exception {
        storeThisVersion(RuntimeEnvironment.getApplication());
        assertEquals(LoginActivity.class.getName(), routeFromSplash());
    }

    @Test
    public void storedLoginGoesStraightToTheMainScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        storeThisVersion(context);
        SharedPreferenceUtil.setString(context, Constant.USERACCOUNT, "13800000001");
        // Both the account and the logged-in flag are stored, and with both the splash goes
        // straight to the main screen.
        SharedPreferenceUtil.setBoolean(context, Constant.ISLOGIN, true);
        assertEquals(MainActivity.class.getName(), routeFromSplash());
    }
}
