/*
 * Opens the upkeep guide from the left drawer and checks the model, the service cycle and the item
 * rows that the server holds for the account's car.
 */
package com.altetro.wheel.fragmentactivity;

import static com.altetro.wheel.fragment.ManagerFragment3Test.loggedIn;
import static com.altetro.wheel.fragment.ManagerFragment3Test.texts;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.altetro.wheel.ServerTest;

import org.junit.Test;

public class PlanUpKeepActivityTest extends ServerTest {

    @Test
    public void guideShowsTheCycleAndItemsOfTheCarsModel() throws Exception {
        // the personal drawer's 养车指南
        loggedIn("13800000001").findViewById(R.id.tv_left_planUpkeep).performClick();
        PlanUpKeepActivity guide = launch(waitForStarted());
        ListView items = (ListView) guide.findViewById(R.id.list_planupkeep);
        // The adapter is set only when the server's answer arrives, so the test waits for it
        // before reading.
        waitFor(() -> items.getAdapter() != null);
        assertEquals("A4L 2015款 30 TFSI 手动舒适型 首保5000公里/6个月，之后每5000公里/6个月",
                texts(guide.getWindow().getDecorView(), R.id.tv_planuokeep_modecar, R.id.tv_planuokeep_date));
        // Each row's item and interval are joined by texts and ended with ';', so the whole list
        // is checked in order as one string.
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            View row = items.getAdapter().getView(i, null, items);
            rows.append(texts(row, R.id.tv_itemplanup_project, R.id.tv_itemplanup_date)).append(';');
        }
        assertEquals("更换机油 5000公里;更换机油滤清器 5000公里;更换空气滤清器 10000公里;更换空调滤清器 20000公里;"
                + "更换火花塞 40000公里;更换刹车油 40000公里;检查轮胎 每次;检查灯光 每次;", rows.toString());
    }
}
