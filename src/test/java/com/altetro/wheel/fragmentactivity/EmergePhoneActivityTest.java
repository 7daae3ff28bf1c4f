/*
 * A Robolectric test that every emergency number on EmergePhoneActivity opens the dialer. Four
 * fixed rows dial fixed numbers, and three list rows dial numbers served by the server. Each click
 * must start an ACTION_DIAL intent whose tel: URI carries the number with no separators.
 */
package com.altetro.wheel.fragmentactivity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.altetro.wheel.ServerTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class EmergePhoneActivityTest extends ServerTest {

    @Test
    public void theFixedRowsAndEachServerRowDialTheirNumbers() throws Exception {
        EmergePhoneActivity activity = launch(new Intent(RuntimeEnvironment.getApplication(), EmergePhoneActivity.class));
        ListView list = (ListView) activity.findViewById(R.id.list_phone_RescueCall);
        // The adapter is set only after the server's rows arrive.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("0532-8000-1234", ((TextView) list.getAdapter().getView(2, null, list)
                .findViewById(R.id.tv_itemphone_phone)).getText().toString());
        int[] rows = {R.id.lin_phone_shigu, R.id.lin_phone_jijiu, R.id.lin_phone_feijing, R.id.lin_phone_huojing};
        String[] numbers = {"122", "120", "110", "119", "95518", "95511", "053280001234"};
        for (int i = 0; i < numbers.length; i++) {
            // Indexes 0 to 3 use the fixed rows. From 4 on, i minus 4 picks the list row, so i = 6
            // uses row 2 and expects 053280001234.
            View button = i < 4 ? activity.findViewById(rows[i])
                    : list.getAdapter().getView(i - 4, null, list).findViewById(R.id.img_itemphone_call);
            button.performClick();
            Intent dial = nextStarted();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:" + numbers[i], dial.getDataString());
        }
    }
}
