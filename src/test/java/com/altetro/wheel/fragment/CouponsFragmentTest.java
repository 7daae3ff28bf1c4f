/*
 * Drives the maintenance tab of MainActivity end to end: main() logs in through LoginActivity and
 * builds the MainActivity it starts, and openTab() then switches to tab 1 and waits for the
 * records list. The static helpers read what the tab draws (the ring's text and colour, group and
 * child rows, dialogs, toasts), so other test classes can reuse them. Server seed data is edited
 * through the live arrays before or between steps. Each reload installs a new list adapter, so
 * tests keep the old adapter and wait for a different one. The tests cover the computed due miles
 * and date, the reminder dialog, records that cannot be parsed, corrected miles, the cycle table,
 * adding a record, and the one-time reload after a car is added.
 */
package com.altetro.wheel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altetro.wheel.ServerTest;
import com.altetro.wheel.bean.CarInfo;
import com.altetro.wheel.common.Constant;
import com.altetro.wheel.fragmentactivity.HouseKeep2Activity;
import com.altetro.wheel.fragmentactivity.LoginActivity;
import com.altetro.wheel.fragmentactivity.MainActivity;
import com.altetro.wheel.fragmentactivity.R;
import com.altetro.wheel.fragmentactivity.StyleTable;
import com.altetro.wheel.fragmentactivity.SubmitCarInfoActivity;
import com.altetro.wheel.server.StubServer;
import com.altetro.wheel.utils.SharedPreferenceUtil;
import com.altetro.wheel.view.CustomDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The maintenance tab (保养) of the main screen against the server stand-in. */
public class CouponsFragmentTest extends ServerTest {

    /**
     * Formatted once, when the class loads, in the default time zone. It is the date the app is
     * expected to stamp on a new record, and the date servicedToday writes.
     */
    public static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    /** Logs in and opens the main screen the login starts. */
    public static ActivityController<MainActivity> main(String account) throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the fields are filled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account)).setText(account);
        ((EditText) login.findViewById(R.id.login_pwd)).setText("123456");
        login.findViewById(R.id.login_login).performClick();
        // The login answers asynchronously; waitForStarted picks up the MainActivity intent it
        // starts, and that intent is then built as a real activity.
        return Robolectric.buildActivity(MainActivity.class, waitForStarted()).setup();
    }

    /** As main(), then the tab 保养; waits for the records. */
    static ActivityController<MainActivity> openTab(String account) throws Exception {
        ActivityController<MainActivity> main = main(account);
        ((ViewGroup) main.get().findViewById(R.id.pager_tabstrip)).getChildAt(1).performClick();
        // With old null, the first adapter to appear ends the wait.
        waitForRecords(main.get(), null);
        return main;
    }

    /** The records list's adapter: a new one each time the records answer comes. */
    public static ExpandableListAdapter records(Activity a) {
        // Null until the first records answer arrives.
        return ((ExpandableListView) a.findViewById(R.id.expandble_listview)).getExpandableListAdapter();
    }

    public static void waitForRecords(Activity a, ExpandableListAdapter old) throws Exception {
        // Compares by identity: because each answer installs a fresh adapter, a different
        // reference means the reload has landed.
        waitFor(() -> records(a) != null && records(a) != old);
    }

    static int count(String endpoint) {
        // Counts the logged requests to one endpoint. Being static, it has no server field and
        // reaches the server through StubServer.start().
        return (int) StubServer.start().requests().stream().filter(r -> r.endpoint.equals(endpoint)).count();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The ring's centre text and its colour, as it draws them. */
    public static String ring(Activity a) {
        // Under Robolectric's legacy canvas, draw() records the text drawn instead of pixels.
        // Event 0 is the first text drawn, which the ring uses for its centre label; the colour
        // comes out as lowercase ARGB hex.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        a.findViewById(R.id.progress_upkeep).draw(canvas);
        ShadowLegacyCanvas.TextHistoryEvent e = ((ShadowLegacyCanvas) Shadow.extract(canvas)).getDrawnTextEvent(0);
        return e.text + " " + Integer.toHexString(e.paint.getColor());
    }

    /** Group row text and, when child, the child's shop, price and item lines, as the list draws them. */
    public static String row(Activity a, int group, boolean child) {
        ExpandableListView list = (ExpandableListView) a.findViewById(R.id.expandble_listview);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Passing null for convertView makes the adapter inflate and bind a fresh row, so this
        // reads what the adapter binds, not what is laid out on screen.
        View v = adapter.getGroupView(group, false, null, list);
        String s = text(v, R.id.tv_itemgroup_date) + " " + text(v, R.id.tv_itemgroup_miles);
        if (child) {
            // Only child 0 of the group is read. Its project lines are appended after "|", each as
            // the TextView shows it.
            v = adapter.getChildView(group, 0, true, null, list);
            s += " " + text(v, R.id.tv_itemchild_address) + " " + text(v, R.id.tv_itemchild_money);
            LinearLayout items = (LinearLayout) v.findViewById(R.id.lin_itemchild_project);
            for (int i = 0; i < items.getChildCount(); i++) {
                s += "|" + ((TextView) items.getChildAt(i)).getText();
            }
        }
        return s;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The custom dialog shown last and still showing (the reminder or the miles dialog), or null. */
    public static CustomDialog shownCustomDialog() {
        // Scans every shown dialog so that the last one still showing wins; dialogs already
        // dismissed are skipped.
        CustomDialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CustomDialog && d.isShowing()) {
                found = (CustomDialog) d;
            }
        }
        return found;
    }

    /** True while no progress dialog shows: the answers a screen waits for have come. */
    public static boolean settled() {
        // Used as a wait condition after actions that show a progress dialog until the answer
        // comes.
        return ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    public static String message(Dialog d) {
        return ((TextView) d.findViewById(R.id.tv_customDialog_message)).getText().toString();
    }

    /** Opens the miles dialog, types the value and confirms it. */
    public static void correctMiles(Activity a, String miles) throws Exception {
        waitFor(() -> true); // ButterKnife takes the next click once the looper has run
        a.findViewById(R.id.tv_housekeeper_xiaozheng).performClick();
        // If the click did not open the dialog this is null and the next line fails.
        Dialog d = shownCustomDialog();
        ((EditText) d.findViewById(R.id.ed_mile)).setText(miles);
        d.findViewById(R.id.btn_customDialog_positive).performClick();
    }

    /** A record of today at these miles, as if serviced today. */
    public static void servicedToday(String carID, String miles) {
        // Miles is written with ".00" to match the seed's format. The record has no items, and it
        // is appended to the live records array.
        StubServer.start().array("records").add(JsonParser.parseString("{\"CARID\": \"" + carID + "\", \"Date\": \""
                + TODAY + "\", \"Miles\": \"" + miles + ".00\", \"Shop\": \"店\", \"TotalPrice\": \"1.00\", \"Item\": []}"));
    }

    @Test
    public void tabShowsTheServiceStateTheRecordsTheReminderAndRefreshes() throws Exception {
        MainActivity main = openTab("13800000001").get();
        // car 101: 12800 km, last service 2016-01-10 at 9800 km, cycle 7500 km / 6 months
        assertEquals("12800 KM", text(main, R.id.tv_housekeeper_miles));
        // 2016-7-10 is six months after the last service on 2016-01-10, and the 17300KM on the
        // next line is 9800 + 7500.
        assertEquals("2016-7-10", text(main, R.id.tv_houserMonth));
        assertEquals("17300KM", text(main, R.id.tv_upkeep_date));
        assertEquals("100% " + Integer.toHexString(main.getResources().getColor(R.color.tv_TextColor)), ring(main));
        // The reminder dialog shows because the progress is at 100%; the test dismisses it before
        // the refresh.
        assertEquals("您的保养进度已经达到100%，请尽快保养，并添加保养记录来更新进度", message(shownCustomDialog()));
        assertEquals(View.GONE, main.findViewById(R.id.tv_upkeep_listdata).getVisibility());
        assertEquals(2, ((ExpandableListView) main.findViewById(R.id.expandble_listview)).getExpandableListAdapter().getGroupCount());
        assertEquals("2016-01-10 保养里程数：9800KM 四方保养快修 520.00元|  ● 更换机油|  ● 更换机油滤清器|  ● 更换空气滤清器",
                row(main, 0, true));
        // The groups are ordered newest first, so the older record is group 1.
        assertEquals("2015-07-05 保养里程数：5000KM", row(main, 1, false));

        shownCustomDialog().dismiss();
        // A record today at 12000 km gives (12800 - 12000) / 7500 = 10.7%, shown as 10%, and makes
        // the next service due at 12000 + 7500 = 19500KM, with no reminder.
        servicedToday("101", "12000");
        ExpandableListAdapter old = records(main);
        shadowOf(main).clickMenuItem(R.id.menu_refresh);
        waitForRecords(main, old);
        assertEquals("10% ", ring(main).substring(0, 4));
        assertEquals("19500KM", text(main, R.id.tv_upkeep_date));
        assertNull(shownCustomDialog());
        assertEquals(3, ((ExpandableListView) main.findViewById(R.id.expandble_listview)).getExpandableListAdapter().getGroupCount());
    }

    /**
     * Gson's add() replaces the whole records array, so car 101 then has just this one undated
     * record.
     */
    @Test
    public void recordWithoutADateOrRecordsNotReadKeepTheTabWorking() throws Exception {
        // car 101's one record has no date: the next service counts as the first one
        server.data().add("records", JsonParser.parseString("[{\"CARID\": \"101\", \"Miles\": \"9800.00\", \"Item\": []}]"));
        MainActivity main = openTab("13800000001").get();
        // With no dated record, the next service shows 5000KM, the first-service miles that the
        // cycle table test also sees.
        assertEquals("5000KM", text(main, R.id.tv_upkeep_date));
        // The empty date leaves the group row starting with the space that joins date and miles.
        assertEquals(" 保养里程数：9800KM", row(main, 0, false));

        // records that can't be read (items as one text) leave the list shown, and its rows open
        shownCustomDialog().dismiss();
        // Item becomes a string instead of an array; the test waits for the second records request
        // and for the progress dialog to close, then checks that the earlier list still shows and
        // its group still expands.
        server.first("records", "CARID", "101").addProperty("Item", "更换机油");
        shadowOf(main).clickMenuItem(R.id.menu_refresh);
        waitFor(() -> count("GetCarMaintcRecords") == 2 && settled());
        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.expandble_listview);
        list.expandGroup(0);
        assertTrue(list.isGroupExpanded(0));
        assertEquals(" 保养里程数：9800KM", row(main, 0, false));
    }

    @Test
    public void tabWithoutACarShowsTheAddCarPanel() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.pager_tabstrip)).getChildAt(1).performClick();
        waitFor(() -> true);
        // The maintenance panel is hidden; the add-car row opens SubmitCarInfoActivity instead.
        assertEquals(View.GONE, main.findViewById(R.id.releate_fragment_upkeep).getVisibility());
        main.findViewById(R.id.lin_fragment_addcar).performClick();
        assertEquals(SubmitCarInfoActivity.class.getName(), waitForStarted().getComponent().getClassName());
    }

    @Test
    public void correctedMilesAreSentAndRedrawTheRingOrAreRefused() throws Exception {
        // Last service today at 12000 km, so the ring starts at 10%.
        servicedToday("101", "12000");
        MainActivity main = openTab("13800000001").get();
        assertEquals("10% ", ring(main).substring(0, 4));

        // An empty value is refused with a toast at once, before anything is sent.
        correctMiles(main, "");
        assertEquals("里程值不能为空", ShadowToast.getTextOfLatestToast());
        // 11000 is refused and the shown miles stay at 12800; this toast comes only after the
        // server's answer, hence the wait.
        correctMiles(main, "11000");
        waitFor(() -> "校正里程失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("12800 KM", text(main, R.id.tv_housekeeper_miles));
        // 15750 is accepted: (15750 - 12000) / 7500 = 50%, and the value is stored in the server's
        // maintenance entry for car 101.
        correctMiles(main, "15750");
        waitFor(() -> "添加公里数成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("15750 KM", text(main, R.id.tv_housekeeper_miles));
        assertEquals("50% ", ring(main).substring(0, 4));
        assertEquals("15750", server.first("maintenance", "CARID", "101").get("CURMILES").getAsString());
    }

    @Test
    public void cycleTableGetsTheServersCycle() throws Exception {
        MainActivity main = openTab("13800000001").get();
        main.findViewById(R.id.lin_upkeep_zhouqi).performClick();
        Intent intent = waitForStarted();
        assertEquals(StyleTable.class.getName(), intent.getComponent().getClassName());
        // The extras are joined in a fixed order: MODE, then first miles and time, second miles
        // and time, then maintenance miles and time, as seeded for car 101. The misspelled keys
        // are the names the screen uses.
        assertEquals("11 5000 6 10000 12 7500 6", intent.getStringExtra("MODE") + " " + intent.getStringExtra("FristMiles")
                + " " + intent.getStringExtra("FristTime") + " " + intent.getStringExtra("TwoMiles") + " "
                + intent.getStringExtra("TwoTime") + " " + intent.getStringExtra("MainMiles") + " "
                + intent.getStringExtra("MainTime"));
    }

    /** Adds a record on HouseKeep2Activity started by intent; the caller's screen is stopped meanwhile. */
    public static void addRecord(ActivityController<?> caller, Intent intent) throws Exception {
        // Stops the caller first, as leaving the screen would, so that the restart().resume()
        // after the save runs the caller's return path, where the tests expect the tab to reload.
        caller.pause().stop();
        HouseKeep2Activity add = launch(intent);
        ((EditText) add.findViewById(R.id.et_housekeep2_miles)).setText("11300");
        ((EditText) add.findViewById(R.id.et_housekeep2_shop)).setText("海滨洗车中心");
        ((EditText) add.findViewById(R.id.et_housekeep2_price)).setText("260");
        ((EditText) add.findViewById(R.id.et_housekeep2_items)).setText("更换机油\n更换机油滤清器");
        // The activity finishes only after the save answer comes, so waiting for isFinishing also
        // waits for the request.
        add.findViewById(R.id.btn_housekeep2_save).performClick();
        waitFor(add::isFinishing);
        caller.restart().resume();
    }

    @Test
    public void addedRecordIsSavedAndTheTabReloads() throws Exception {
        ActivityController<MainActivity> main = openTab("13800000001");
        main.get().findViewById(R.id.btn_housekeeper2_add).performClick();
        Intent intent = waitForStarted();
        assertEquals("101", ((CarInfo) intent.getSerializableExtra(Constant.CARINFO)).getCARID());
        ExpandableListAdapter old = records(main.get());
        addRecord(main, intent);
        // Index 2 is the third record of car 101: the two seeded ones plus the one just appended.
        JsonObject added = server.select("records", "CARID", "101").get(2);
        // The saved record carries today's date, miles and price with two decimals, and the
        // multi-line items text as a single array element that still holds its newline.
        assertEquals("{\"CARID\":\"101\",\"Date\":\"" + TODAY + "\",\"Miles\":\"11300.00\",\"Shop\":\"海滨洗车中心\","
                + "\"TotalPrice\":\"260.00\",\"Item\":[\"更换机油\\n更换机油滤清器\"]}", added.toString());
        waitForRecords(main.get(), old);
        // last service now today at 11300 km: (12800 - 11300) / 7500
        assertEquals("20% ", ring(main.get()).substring(0, 4));
        assertEquals("18800KM", text(main.get(), R.id.tv_upkeep_date));
        assertEquals(TODAY + " 保养里程数：11300KM 海滨洗车中心 260.00元|  ● 更换机油|  ● 更换机油滤清器", row(main.get(), 0, true));
    }

    @Test
    public void justAddedCarReloadsTheTabOnceOnly() throws Exception {
        ActivityController<MainActivity> main = openTab("13800000001");
        shownCustomDialog().dismiss();
        main.pause().stop();
        // The flag is written while the screen is stopped, so the resume that follows is the first
        // one to see it.
        SharedPreferenceUtil.setBoolean(main.get(), "isAddSuc", true); // as SubmitCarInfoActivity does
        ExpandableListAdapter old = records(main.get());
        main.restart().resume();
        waitForRecords(main.get(), old);
        // A second stop and resume must not reload again.
        main.pause().stop().restart().resume();
        // Waits one second of wall-clock time to give any extra request the chance to arrive
        // before counting.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        // Two car info requests: one from opening the tab and one from the flagged resume, so the
        // flag is used once.
        assertEquals(2, count("GetCarInfoApp"));
    }
}
