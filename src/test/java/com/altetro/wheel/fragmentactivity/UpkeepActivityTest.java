/*
 * Opens the upkeep centre from a logged-in car manager and checks the mileage, the next-service
 * distance, the progress ring, the warning dialog and the record list built from the server data.
 * openFromCarManager waits for the records to load before it returns the controller. The
 * record-adding test needs that controller to feed a result back to the same activity. One test
 * changes the server's records first, to show how a record without a date is counted.
 */
package com.altetro.wheel.fragmentactivity;

import static com.altetro.wheel.fragment.CouponsFragmentTest.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ExpandableListAdapter;

import com.altetro.wheel.ServerTest;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** 保养中心 (UpkeepActivity), opened from the car manager, against the server stand-in. */
public class UpkeepActivityTest extends ServerTest {

    private ActivityController<UpkeepActivity> openFromCarManager() throws Exception {
        MainActivity main = main("13800000001").get();
        main.findViewById(R.id.lin_manger_upkeep).performClick();
        // The activity is built from the intent the click started, so it receives the extras the
        // car manager set.
        ActivityController<UpkeepActivity> upkeep = Robolectric.buildActivity(UpkeepActivity.class, waitForStarted()).setup();
        // Passing null as the previous adapter lets any loaded record list end the wait.
        waitForRecords(upkeep.get(), null);
        return upkeep;
    }

    @Test
    public void carManagerOpensTheServiceStateAndRecords() throws Exception {
        UpkeepActivity upkeep = openFromCarManager().get();
        assertEquals("保养中心", upkeep.getSupportActionBar().getTitle());
        assertEquals("12800 KM", text(upkeep, R.id.tv_housekeeper_miles));
        assertEquals("2016-7-10", text(upkeep, R.id.tv_houserMonth));
        assertEquals("17300KM", text(upkeep, R.id.tv_upkeep_date));
        // The ring reads as its percentage followed by its colour in hex; at 100% the colour is
        // tv_TextColor.
        assertEquals("100% " + Integer.toHexString(upkeep.getResources().getColor(R.color.tv_TextColor)), ring(upkeep));
        assertEquals("您的保养进度已经达到100%，请尽快保养，并添加保养记录来更新进度", message(shownCustomDialog()));
        assertEquals("2016-01-10 保养里程数：9800KM 四方保养快修 520.00元|  ● 更换机油|  ● 更换机油滤清器|  ● 更换空气滤清器",
                row(upkeep, 0, true));
        assertEquals("2015-07-05 保养里程数：5000KM", row(upkeep, 1, false));

        shownCustomDialog().dismiss();
        // The toast and the unchanged 12800 below confirm that correcting the mileage to 9000
        // fails.
        correctMiles(upkeep, "9000");
        waitFor(() -> "校正里程失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("12800 KM", text(upkeep, R.id.tv_housekeeper_miles));
    }

    @Test
    public void recordWithoutADateCountsAsTheFirstService() throws Exception {
        // Adds a record for car 101 with no date and no items; the next service then shows 5000KM,
        // and the row starts with an empty date.
        server.data().add("records", JsonParser.parseString("[{\"CARID\": \"101\", \"Miles\": \"9800.00\", \"Item\": []}]"));
        UpkeepActivity upkeep = openFromCarManager().get();
        assertEquals("5000KM", text(upkeep, R.id.tv_upkeep_date));
        assertEquals(" 保养里程数：9800KM", row(upkeep, 0, false));
    }

    @Test
    public void addedRecordReloadsTheUpkeepCenter() throws Exception {
        ActivityController<UpkeepActivity> upkeep = openFromCarManager();
        upkeep.get().findViewById(R.id.btn_housekeeper2_add).performClick();
        Intent intent = waitForStarted();
        // Keeps the current adapter so the wait after adding ends only when a new adapter replaces
        // it.
        ExpandableListAdapter old = records(upkeep.get());
        addRecord(upkeep, intent);
        waitForRecords(upkeep.get(), old);
        assertEquals("20% ", ring(upkeep.get()).substring(0, 4));
        assertEquals("18800KM", text(upkeep.get(), R.id.tv_upkeep_date));
        assertEquals(TODAY + " 保养里程数：11300KM", row(upkeep.get(), 0, false));
    }
}
