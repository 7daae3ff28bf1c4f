/*
 * Launches the maintenance cycle table with a model ID and the six service-plan values that
 * CouponsFragment sends. With a seeded car and a full plan, it checks the header texts and reads
 * the cell grid through the table view's adapter, which is built from GetMaintenCycleBybrandid.
 * With a blank, zero or partly zero plan, the no-data note must show and no cycle request may be
 * sent.
 */
package com.altetro.wheel.fragmentactivity;

import static com.altetro.wheel.fragment.ManagerFragment3Test.seedCar;
import static com.altetro.wheel.fragment.ManagerFragment3Test.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.altetro.wheel.ServerTest;
import com.altetro.wheel.adapter.SampleTableAdapter;
import com.altetro.wheel.common.Constant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

public class StyleTableTest extends ServerTest {

    /** What the 保养 tab's cycle link (CouponsFragment) sends: the model and the car's service plan. */
    private static StyleTable open(String... plan) throws Exception {
        // The model ID comes from Constant.CARINFOMODEL, so a car must be set there before the
        // call.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StyleTable.class)
                .putExtra("MODE", Constant.CARINFOMODEL.getCARMODELID());
        String[] keys = {"FristMiles", "FristTime", "TwoMiles", "TwoTime", "MainMiles", "MainTime"};
        // The plan values are taken in key order: first service, second service, then the main
        // interval, each as miles then months. Fewer than six values throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keys.length; i++) {
            intent.putExtra(keys[i], plan[i]);
        }
        return launch(intent);
    }

    @Test
    public void tableMarksEachItemAtTheMileagesItFallsDue() throws Exception {
        Constant.CARINFOMODEL = seedCar(server, 0);
        StyleTable table = open("5000", "6", "10000", "12", "5000", "6");
        assertEquals("奥迪 A4L 5000KM/6个月 10000KM/12个月 5000KM/6个月", texts(table.getWindow().getDecorView(),
                R.id.img_biao_car, R.id.img_biao_carmodel, R.id.img_biao_frist, R.id.img_biao_two, R.id.img_biao_jian));
        // The adapter is set only after the cycle answer arrives, so the private mAdapter field is
        // polled and then read by reflection.
        waitFor(() -> ReflectionHelpers.getField(table.findViewById(R.id.table), "mAdapter") != null);
        SampleTableAdapter cells = ReflectionHelpers.getField(table.findViewById(R.id.table), "mAdapter");
        // The request carries the seeded car's model ID, 11.
        assertEquals("11", server.lastRequest("GetMaintenCycleBybrandid").param("modelID"));
        assertEquals(40, cells.getColumnCount());
        String shown = "";
        // Row and column -1 are the headers, and only the first five of the 40 columns are drawn.
        // Missing cells print as "-", and line breaks print as spaces.
        for (int row = -1; row < cells.getRowCount(); row++) {
            for (int column = -1; column < 5; column++) {
                String cell = cells.getCellString(row, column);
                shown += (cell == null ? "-" : cell.replace('\n', ' ')) + (column < 4 ? "|" : "\n");
            }
        }
        assertEquals("保养项目|5000KM 6个月|10000KM 12个月|15000KM 18个月|20000KM 24个月|25000KM 30个月\n"
                + "更换机油|●|●|●|●|●\n更换机油滤清器|●|●|●|●|●\n更换空气滤清器|-|●|-|●|-\n更换空调滤清器|-|-|-|●|-\n"
                + "更换火花塞|-|-|-|-|-\n更换刹车油|-|-|-|-|-\n前制动器|-|视检查结果而定|-|-|-\n后 制动器|-|视检查结果而定|-|-|-\n", shown);
        // Columns past those drawn still follow the plan, so column 7 marks row 4.
        assertEquals("●", cells.getCellString(4, 7));
    }

    @Test
    public void withoutCycleDataTheNoteShows() throws Exception {
        // a car not filled in (no logo); no plan yet, none for the model, or one without its interval
        String[][] plans = {{"", "", "", "", "", ""}, {"0", "0", "0", "0", "0", "0"}, {"5000", "6", "10000", "12", "0", "0"}};
        for (String[] plan : plans) {
            StyleTable table = open(plan);
            assertTrue(table.findViewById(R.id.tv_dialog_null).isShown());
            assertTrue(!table.findViewById(R.id.lin_plan_shuju).isShown());
        }
        // In all three cases the table decides from the plan alone, so the cycle endpoint is never
        // called.
        assertNull(server.lastRequest("GetMaintenCycleBybrandid"));
    }
}
