/*
 * Robolectric tests of the maintenance-record list and the read-only view of one record for car
 * 103. The first test reaches the list from the add-record screen, checks that rows come newest
 * first, and opens one record, which must show disabled fields and no save button. The second adds
 * a server record with whole-number miles and opens the list directly to check how that row is
 * formatted.
 */
package com.altetro.wheel.fragmentactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.altetro.wheel.ServerTest;
import com.altetro.wheel.bean.CarInfo;
import com.altetro.wheel.common.Constant;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** 查看保养记录 (HouseKeepSelectActivity), from the add-record screen, against the server stand-in. */
public class HouseKeepSelectActivityTest extends ServerTest {

    private static String text(View v, int id) {
        // The view must contain a TextView with this id; otherwise the cast or lookup fails.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void recordsListOpensARecordToView() throws Exception {
        // Only the car id is set; the records screens need nothing more to load the records.
        CarInfo car = new CarInfo();
        car.setCARID("103");
        HouseKeep2Activity add = launch(new Intent(RuntimeEnvironment.getApplication(), HouseKeep2Activity.class)
                .putExtra(Constant.CARINFO, car));
        add.findViewById(R.id.btn_housekeep2_records).performClick();
        HouseKeepSelectActivity select = launch(waitForStarted());
        ListView list = (ListView) select.findViewById(R.id.lv_housekeep);
        // Records load asynchronously; three is the number of seed records for car 103.
        waitFor(() -> list.getAdapter().getCount() == 3);
        ListAdapter adapter = list.getAdapter();
        String rows = "";
        for (int i = 0; i < 3; i++) {
            // Rows are built straight from the adapter, so rows not laid out on screen can be read
            // too.
            View row = adapter.getView(i, null, list);
            rows += text(row, R.id.tv_item_data) + " " + text(row, R.id.tv_item_mile) + ";";
        }
        // Records are listed newest first, with the mileage followed by KM.
        assertEquals("2020-03-08 60000KM;2019-04-20 52500KM;2018-05-12 45000KM;", rows);

        // A null view is enough, since the click handler reads only the position.
        list.performItemClick(null, 0, 0);
        HouseKeep2Activity view = launch(waitForStarted());
        assertEquals("保养记录", view.getSupportActionBar().getTitle());
        int[] ids = {R.id.btn_housekeep2_date, R.id.et_housekeep2_miles, R.id.et_housekeep2_shop,
                R.id.et_housekeep2_price, R.id.et_housekeep2_items};
        String shown = "";
        for (int id : ids) {
            TextView v = (TextView) view.findViewById(id);
            assertFalse(v.isEnabled());
            shown += v.getText() + ";";
        }
        // Miles and price show two decimals, and service items are joined by newlines.
        assertEquals("2020-03-08;60000.00;五四广场汽车养护;680.00;更换机油\n更换机油滤清器\n四轮定位;", shown);
        assertEquals(View.GONE, view.findViewById(R.id.btn_housekeep2_save).getVisibility());
    }

    @Test
    public void wholeNumberMilesAreShown() throws Exception {
        // A fourth record with a whole-number mileage and the newest date.
        server.array("records").add(JsonParser.parseString("{\"CARID\": \"103\", \"Date\": \"2021-02-01\", \"Miles\": \"61000\"}"));
        CarInfo car = new CarInfo();
        car.setCARID("103");
        HouseKeepSelectActivity select = launch(new Intent(RuntimeEnvironment.getApplication(), HouseKeepSelectActivity.class)
                .putExtra(Constant.CARINFO, car));
        ListView list = (ListView) select.findViewById(R.id.lv_housekeep);
        waitFor(() -> list.getAdapter().getCount() == 4);
        View row = list.getAdapter().getView(0, null, list);
        // The new record comes first by date, and its list row shows the miles with no decimals.
        assertEquals("2021-02-01 61000KM", text(row, R.id.tv_item_data) + " " + text(row, R.id.tv_item_mile));
    }
}
