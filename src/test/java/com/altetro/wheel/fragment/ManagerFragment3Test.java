/*
 * Robolectric tests of the car manager tab of the main screen, driven through a real login against
 * the stub server. The static helpers log in and hand back the main screen, find the tab's view,
 * and read car fields either from the seed data or from the server's current rows. Each test reads
 * the screen's text views joined by spaces and compares them with one expected string. Waits poll
 * for text the tab fills in asynchronously: scores and fines, weather, and updated car rows.
 */
package com.altetro.wheel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altetro.wheel.ServerTest;
import com.altetro.wheel.bean.CarInfo;
import com.altetro.wheel.common.Constant;
import com.altetro.wheel.fragmentactivity.LoginActivity;
import com.altetro.wheel.fragmentactivity.MainActivity;
import com.altetro.wheel.fragmentactivity.QueryLLegalActivity;
import com.altetro.wheel.fragmentactivity.R;
import com.altetro.wheel.fragmentactivity.SelectBrandActivity;
import com.altetro.wheel.fragmentactivity.SelectBrandActivityTest;
import com.altetro.wheel.fragmentactivity.SubmitCarInfoActivity;
import com.altetro.wheel.server.StubServer;
import com.altetro.wheel.utils.JsonUtil;
import com.altetro.wheel.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ManagerFragment3Test extends ServerTest {

    /** Logs in with a one-car account and opens the main screen the login goes to. */
    public static MainActivity loggedIn(String account) throws Exception {
        // Each call builds a fresh login screen, so no state is shared between logins except what
        // the app itself stores.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account)).setText(account);
        ((EditText) login.findViewById(R.id.login_pwd)).setText("123456");
        login.findViewById(R.id.login_login).performClick();
        // The login click starts the main screen by intent; the intent is awaited and launched
        // here, so the caller gets a created MainActivity rather than the login screen.
        return launch(waitForStarted());
    }

    /** The car manager tab (tab 0) of the main screen. */
    public static View tab(MainActivity main) {
        // Finds the pager's first page by the tag a fragment pager adapter gives its pages, pager
        // view id plus position. The lookup fails with a null pointer if that page has not been
        // attached yet.
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0").getView();
    }

    /** A seed car as the login stores it. */
    public static CarInfo seedCar(StubServer server, int row) {
        // Round-trips the seed row through its JSON text so it parses with the same bean mapping
        // the app uses for cars.
        return JsonUtil.json2Bean(server.data().getAsJsonArray("cars").get(row).toString(), CarInfo.class);
    }

    /** Fields of a seed car as the server now holds it, joined by spaces. */
    public static String serverCar(StubServer server, int row, String... keys) {
        String[] values = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            // Reads the server's live data on each call, so edits the app has sent since login
            // show up here.
            values[i] = StubServer.str(server.data().getAsJsonArray("cars").get(row).getAsJsonObject(), keys[i]);
        }
        // Values are joined with single spaces, so a value that itself has spaces runs into its
        // neighbours. For example, a model name with spaces between a car model id of 31 and a
        // brand name of 宝马 appears as one run of words.
        return String.join(" ", values);
    }

    /** The texts of the views, joined by spaces. */
    public static String texts(View root, int... ids) {
        String[] values = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Each id must name a TextView inside the root; a missing id or another view type
            // throws instead of yielding empty text.
            values[i] = ((TextView) root.findViewById(ids[i])).getText().toString();
        }
        return String.join(" ", values);
    }

    @Test
    public void carManagerTabShowsTheCarTheWeatherAndTheViolations() throws Exception {
        MainActivity main = loggedIn("13800000001");
        View tab = tab(main);
        // Scores, fines and weather arrive from separate requests, so the wait covers both before
        // any field is checked.
        waitFor(() -> texts(tab, R.id.tv_manger_fen, R.id.tv_manger_money).equals("6分 500元")
                && !texts(tab, R.id.tv_mangerfragment_weather).isEmpty());
        assertEquals("鲁B12345 奥迪 A4L", texts(tab, R.id.tv_mangerfragment_carnumber, R.id.tv_manger_carbrand,
                R.id.tv_manger_carmodel));
        // no location fix: the app's fixed place in Qingdao
        assertEquals(" 120.401875,36.097809", server.lastRequest("weather").param("location"));
        // Today's date is not fixed, so only its shape is checked: a yyyy-MM-dd date, a space,
        // then 周 and one day character.
        assertTrue(texts(tab, R.id.tv_mangerframent_date, R.id.tv_mangerfragment_day).matches("20\\d\\d-\\d\\d-\\d\\d 周."));
        assertEquals("青岛市 晴 22℃ 较适宜", texts(tab, R.id.tv_mangerfragment_address, R.id.tv_mangerfragment_weather,
                R.id.tv_mangerfragment_temp, R.id.tv_mangerfragment_washcar));
        tab.findViewById(R.id.ll_mangerfragment_washIndex).performClick();
        // The wash-index tip is a PopupWindow, which Robolectric tracks on the application shadow
        // rather than on the activity.
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        // The tip's text sits in the second child of its content view.
        assertEquals("较适宜洗车，未来一天无雨，风力较小。", ((TextView) ((ViewGroup) tip.getContentView()).getChildAt(1)).getText());

        // the refresh item reaches the tab: the weather where the device now is (Jinan)
        Constant.LNG = "117.02";
        Constant.LAT = "36.67";
        // The new coordinates must be set before the menu click, because the refresh reads them
        // when it sends the weather request.
        shadowOf(main).clickMenuItem(R.id.menu_refresh);
        waitFor(() -> texts(tab, R.id.tv_mangerfragment_address).equals("济南市"));
        assertEquals("多云 28℃", texts(tab, R.id.tv_mangerfragment_weather, R.id.tv_mangerfragment_temp));

        tab.findViewById(R.id.lin_manger_violation).performClick();
        // The violation link only starts an intent; the test checks where it points without
        // launching it.
        assertEquals(QueryLLegalActivity.class.getName(), waitForStarted().getComponent().getClassName());
    }

    @Test
    public void violationTappedAgainWhileTheCarIsCheckedOpensOneScreen() throws Exception {
        MainActivity main = loggedIn("13800000004");
        // The fragment itself is needed here so that onClick can be called twice in a row without
        // waiting for any UI step in between.
        ManagerFragment3 manager = (ManagerFragment3) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        View violation = manager.getView().findViewById(R.id.lin_manger_violation);
        manager.onClick(violation);
        manager.onClick(violation); // before the check has answered
        // The stored flag becomes true once the car check has answered, so after this wait every
        // intent the two taps can start has been started.
        waitFor(() -> SharedPreferenceUtil.getBoolean(main, "isFristed"));
        assertEquals(SubmitCarInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A second null proves the second tap, made while the check was pending, started no screen
        // of its own.
        assertNull(nextStarted());
    }

    @Test
    public void changeModelWarningLeadsToThePickerWhichSavesTheCar() throws Exception {
        tab(loggedIn("13800000001")).findViewById(R.id.lin_manger_changeinfo).performClick();
        // The change-model link first shows a warning dialog; nothing is started until its
        // positive button is clicked.
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("保养记录与车型关联，车型信息修改后，原有保养记录将会被删除，请谨慎更换车型。",
                texts(warning.getWindow().getDecorView(), R.id.tv_customDialog_message));
        warning.findViewById(R.id.btn_customDialog_positive).performClick();
        SelectBrandActivity picker = launch(waitForStarted());
        SelectBrandActivityTest.pick(picker, "宝马", 2016);
        // The picker finishes itself once the choice has been saved, so its finishing marks the
        // point where the server row is up to date.
        waitFor(picker::isFinishing);
        // Row 0 of the server's cars must now carry the picked brand's model id, names and logo,
        // with the plate unchanged.
        assertEquals("鲁B12345 31 3系 2013款 320i 时尚型 宝马 car_logo_baoma 2016-03-01", serverCar(server, 0, "PLANTNUMBER",
                "CARMODELID", "CARMODELNAME", "CARBRANDNAME", "LOGO", "PURCHASEDDATE"));
        // The app's in-memory current car must agree with the server; otherwise the tab would keep
        // showing the old model.
        assertEquals("宝马 3系 2013款 320i 时尚型 2016-03-01", Constant.CARINFOMODEL.getCARBRANDNAME() + " "
                + Constant.CARINFOMODEL.getCARMODELNAME() + " " + Constant.CARINFOMODEL.getPURCHASEDDATE());
    }
}
