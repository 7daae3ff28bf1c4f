/*
 * Tests the violation query for the car in Constant.CARINFOMODEL. It checks the header summary,
 * the rows, the detail screen, the header links and dialog, a pull-down refresh after another car
 * is stored, and a list the app cannot read. seedCar stores a car on the fake server and returns
 * it for the screen to query.
 */
package com.altetro.wheel.fragmentactivity;

import static com.altetro.wheel.fragment.ManagerFragment3Test.seedCar;
import static com.altetro.wheel.fragment.ManagerFragment3Test.texts;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.altetro.wheel.ServerTest;
import com.altetro.wheel.common.Constant;
import com.altetro.wheel.view.xlistView.XListView;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

public class QueryLLegalActivityTest extends ServerTest {

    /**
     * Gives the plate, the count of new violations, the points and the fine from the header,
     * joined as texts joins them.
     */
    private static String header(View root) {
        return texts(root, R.id.textView1, R.id.textView4, R.id.textView6, R.id.textView7);
    }

    /**
     * The down time and event time are both 0 and x stays at 50, so only the action and y change
     * between the steps of a drag.
     */
    private static void touch(View view, int action, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50, y, 0));
    }

    @Test
    public void violationsOfTheCarAreListedAndOpenTheirDetails() throws Exception {
        // opened from the car manager's 违章查询 for the stored car
        Constant.CARINFOMODEL = seedCar(server, 0);
        // a finger's screen: no row is selected, which would scroll the list to it
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        // Launched directly with an explicit intent rather than from the car manager.
        QueryLLegalActivity query = launch(new Intent(RuntimeEnvironment.getApplication(), QueryLLegalActivity.class));
        View root = query.getWindow().getDecorView();
        XListView list = (XListView) ((ViewGroup) query.findViewById(R.id.layout_base_content)).getChildAt(0);
        // With an empty record the adapter counts 3, so 6 here means three violation rows. The
        // header count arrives on its own and is awaited as well.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6
                && texts(root, R.id.textView4).equals("3"));
        assertEquals("鲁B12345 3 新违章扣分为6分 罚款500元", header(root));
        assertEquals(View.GONE, query.findViewById(R.id.tv_showNoData).getVisibility());
        View row = list.getAdapter().getView(4, null, list);
        assertEquals("超过规定时速未达20%的 青岛市崂山区香港东路 2015-06-08", texts(row, R.id.textView1,
                R.id.textView2, R.id.textView4));

        // Row 4, clicked with position and id 4, opens IllegalDetailsActivity with the same place,
        // behaviour and date, plus the fine and points.
        list.performItemClick(row, 4, 4);
        IllegalDetailsActivity details = launch(nextStarted());
        View page = details.getWindow().getDecorView();
        assertEquals("青岛市崂山区香港东路 超过规定时速未达20%的 2015-06-08 ￥200 3分", texts(page,
                R.id.textView2, R.id.textView4, R.id.textView6, R.id.textView10, R.id.textView12));

        // Two header texts act as links, to the car form and to the emergency phone screen.
        int[] links = {R.id.textView2, R.id.textView3};
        Class<?>[] opened = {SubmitCarInfoActivity.class, EmergePhoneActivity.class};
        for (int i = 0; i < links.length; i++) {
            query.findViewById(links[i]).performClick();
            assertEquals(opened[i].getName(), nextStarted().getComponent().getClassName());
        }
        // The help text opens a CustomDialog that carries the message checked below.
        query.findViewById(R.id.tv_query_dialog).performClick();
        assertEquals("由于系统原因，您已处理的违章信息暂未删除，请于3-5个工作日后再次查询。",
                texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_customDialog_message));

        // pulled down with another car stored: its empty record
        Constant.CARINFOMODEL = seedCar(server, 1);
        // The pull-down starts only from the top of the list.
        waitFor(() -> list.getFirstVisiblePosition() == 0);
        // from the top edge, above the header's links
        touch(list, MotionEvent.ACTION_DOWN, 2);
        touch(list, MotionEvent.ACTION_MOVE, 40);
        touch(list, MotionEvent.ACTION_MOVE, 300);
        touch(list, MotionEvent.ACTION_UP, 300);
        // the summary and the list answer in either order
        waitFor(() -> query.findViewById(R.id.tv_showNoData).getVisibility() == View.VISIBLE
                && texts(root, R.id.textView4).equals("0"));
        // The refresh queried car 102, the second seeded car, and the header shows zeros with no
        // violation rows left.
        assertEquals("102", server.lastRequest("GetViolationListByCarID").param("carID"));
        assertEquals("鲁B12345 0 新违章扣分为0分 罚款0元", header(root));
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void listThatCantBeReadShowsNoData() throws Exception {
        // car 102's one violation has its place in parts, not as one text
        server.array("violations").add(JsonParser.parseString("{\"TrafficViolation_ID\": \"1009\", \"CarId\": \"102\", "
                + "\"BreakDate\": \"/Date(1431072000000)/\", \"Area\": [\"青岛市\", \"市南区\"], \"Behavior\": \"机动车违反规定停放的\", "
                + "\"Code\": \"1039\", \"Fen\": \"0\", \"Money\": \"100\"}"));
        // Car 102 has only this unreadable violation, so no data shows and the adapter keeps its 3
        // items.
        Constant.CARINFOMODEL = seedCar(server, 1);
        QueryLLegalActivity query = launch(new Intent(RuntimeEnvironment.getApplication(), QueryLLegalActivity.class));
        waitFor(() -> query.findViewById(R.id.tv_showNoData).getVisibility() == View.VISIBLE);
        XListView list = (XListView) ((ViewGroup) query.findViewById(R.id.layout_base_content)).getChildAt(0);
        assertEquals(3, list.getAdapter().getCount());
    }
}
