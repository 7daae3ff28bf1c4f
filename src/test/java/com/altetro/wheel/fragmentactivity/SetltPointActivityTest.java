/*
 * Opens the settlement point list from the left drawer and checks its four named points in order.
 * Each distance must read 距离N米 and grow strictly from row to row. The address and phone of the
 * first row are checked too.
 */
package com.altetro.wheel.fragmentactivity;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;

public class SetltPointActivityTest extends LeftDrawerTest {

    @Test
    public void pointsNearTheStoredCoordinatesNearestFirst() throws Exception {
        mainScreen();
        SetltPointActivity points = open(main.findViewById(R.id.tv_left_setltPoint));
        ListView list = (ListView) points.findViewById(R.id.list_seltment);
        waitFor(() -> list.getAdapter() != null);
        String[] names = {"人保财险青岛定损中心", "平安车险市北定损点", "太平洋保险崂山定损点", "大地保险李沧定损点"};
        assertEquals(names.length, list.getAdapter().getCount());
        // The counter starts at 0, so the first distance must be positive, and each later one must
        // exceed the one before.
        int last = 0;
        for (int i = 0; i < names.length; i++) {
            View row = row(list, i);
            assertEquals(names[i], text(row, R.id.company_seltponit));
            String distance = text(row, R.id.tv_seltpoint_distance);
            assertTrue(distance, distance.matches("距离\\d+米"));
            // Removing every non-digit leaves just the metres, for example 距离850米 gives 850.
            int metres = Integer.parseInt(distance.replaceAll("\\D", ""));
            assertTrue(metres > last);
            last = metres;
        }
        assertEquals("市南区山东路6号", text(row(list, 0), R.id.tv_seltpoint_address));
        assertEquals("电话： 0532-95518", text(row(list, 0), R.id.tv_seltpoint_phone));
    }
}
