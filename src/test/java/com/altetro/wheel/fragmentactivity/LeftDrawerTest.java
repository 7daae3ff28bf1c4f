package com.altetro.wheel.fragmentactivity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.altetro.wheel.ServerTest;
import com.altetro.wheel.common.Constant;
import com.altetro.wheel.utils.SharedPreferenceUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Base of the coupon, coin, task and claims tests: the main screen of 13800000001 (NID 10001, 35 gold, 120 copper). */
public abstract class LeftDrawerTest extends ServerTest {

    protected MainActivity main;

    /** Opens the main screen as the login left it, at the coordinates the splash stored, and waits for the left drawer. */
    protected void mainScreen() throws Exception {
        SharedPreferenceUtil.setlong(RuntimeEnvironment.getApplication(), Constant.USERID, 10001);
        SharedPreferenceUtil.setString(RuntimeEnvironment.getApplication(), Constant.USERACCOUNT, "13800000001");
        Constant.LAT = "36.0660";
        Constant.LNG = "120.3830";
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] lists = {R.id.lin_left_task, R.id.lin_left_convert, R.id.lin_left_coupons, R.id.lin_left_usedCoupons,
                R.id.lin_left_wallet};
        waitFor(() -> text(main, R.id.tv_left_gold).equals("金币：35")
                && java.util.Arrays.stream(lists).allMatch(id -> drawer(id).getChildCount() > 0));
    }

    protected LinearLayout drawer(int id) {
        return (LinearLayout) main.findViewById(id);
    }

    /** Clicks the view and starts the screen it opens. */
    protected static <T extends Activity> T open(View v) throws Exception {
        v.performClick();
        return launch(waitForStarted());
    }

    protected static Intent started(Class<?> cls) throws Exception {
        Intent intent = waitForStarted();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Row i of a list as its adapter draws it. */
    protected static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /** The view a screen put under the title bar. */
    protected static View content(Activity a) {
        return ((ViewGroup) a.findViewById(R.id.layout_base_content)).getChildAt(0);
    }

    /** Checks the title of the last CustomDialog and clicks its positive button. */
    protected static void confirm(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(title, text(dialog.getWindow().getDecorView(), R.id.tv_customDialog_title));
        dialog.findViewById(R.id.btn_customDialog_positive).performClick();
    }

    /** Waits until the endpoint was asked and its answer has reached the main looper. */
    protected void answered(String endpoint) throws Exception {
        waitFor(() -> server.lastRequest(endpoint) != null);
        Thread.sleep(500);
        waitFor(() -> true);
    }

    protected int coins(String field) {
        return server.user("10001").get(field).getAsInt();
    }
}
