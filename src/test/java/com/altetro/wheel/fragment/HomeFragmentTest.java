/*
 * Tests the service tab (tab 2) of MainActivity: a pull-to-refresh list of sellers near a
 * location, paged, filtered by four ExpandTabView panels, and opened on a tap. serviceTab() sets
 * or omits the system properties in FIX, which the tests treat as the location fix, opens the tab,
 * and returns the tab fragment's view. choose() drives a filter panel by tapping rows by their
 * text, and rows() reads each list row as "name distance" through the adapter. The tests check the
 * rows shown together with the parameters of the last GetSellerList request, and they edit seed
 * data on the server to cause errors or empty results.
 */
package com.altetro.wheel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.altetro.wheel.ServerTest;
import com.altetro.wheel.common.Constant;
import com.altetro.wheel.fragmentactivity.MainActivity;
import com.altetro.wheel.fragmentactivity.R;
import com.altetro.wheel.fragmentactivity.ServiceProActivity;
import com.altetro.wheel.view.ExpandTabView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeFragmentTest extends ServerTest {

    /**
     * Name/value pairs of system properties; serviceTab sets them in pairs and clears all of them
     * afterwards.
     */
    private static final String[] FIX = {"location.latitude", "36.0620", "location.longitude", "120.3880",
            "location.city", "青岛市"};

    @Test
    public void serviceTabListsNearbySellersByPagesAndReloads() throws Exception {
        View page = serviceTab(true);
        PullToRefreshListView list = (PullToRefreshListView) page.findViewById(R.id.list_servicelist_shop);
        // Five rows is the first page; pulling from the end adds pages of up to five rows: 5, then
        // 10, then 13.
        waitFor(() -> rows(list).size() == 5);
        assertEquals(Arrays.asList("五四广场汽车养护 0.29 KM", "青岛车轮汽修 0.34 KM", "八大关汽车综合服务中心 1.62 KM",
                "金门路汽车保险 1.69 KM", "海滨洗车中心 2.13 KM"), rows(list));
        // The coordinates are sent without trailing zeros, so 36.0620 goes out as 36.062.
        assertEquals("36.062", server.lastRequest("GetSellerList").param("lat"));
        assertEquals("120.388", server.lastRequest("GetSellerList").param("lng"));
        // The fix's city 青岛市 is stored without its final character.
        assertEquals("青岛", Constant.CITY);
        ListView lv = list.getRefreshableView();
        // Index 1 is the first seller row, past the header view that rows() also skips.
        View first = lv.getAdapter().getView(1, null, lv);
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_serviceProlist_away).getVisibility());
        assertEquals("100", text(first, R.id.tv_serviceProlist_numbermoney));
        assertEquals(View.GONE, lv.getAdapter().getView(2, null, lv).findViewById(R.id.tv_serviceProlist_away)
                .getVisibility());

        list.pullFromEnd();
        waitFor(() -> rows(list).size() == 10);
        assertEquals("浮山后维修厂 4.53 KM", rows(list).get(8));
        list.pullFromEnd();
        waitFor(() -> rows(list).size() == 13);
        assertEquals("青岛快捷洗车 12.90 KM", rows(list).get(12));
        // The third page holds only three sellers, so a further pull from the end is refused and
        // returns false.
        assertEquals("3", server.lastRequest("GetSellerList").param("pageIndex"));
        assertFalse(list.pullFromEnd());

        list.pullFromStart();
        waitFor(() -> rows(list).size() == 5);
        assertEquals("1", server.lastRequest("GetSellerList").param("pageIndex"));
        // Pulling from the start goes back to page 1 with five rows and turns paging at both ends
        // back on.
        assertEquals(Mode.BOTH, list.getMode());

        lv.performItemClick(lv.getChildAt(2), 2, 0);
        Intent details = waitForStarted();
        assertEquals(ServiceProActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("101", details.getStringExtra("SELLER_ID"));
    }

    @Test
    public void fourFiltersChangeTheListAndTheirTabLabels() throws Exception {
        View page;
        ExpandTabView tabs;
        // This runs inside the lock so that the district panel is already open when its rows
        // arrive from the answer.
        synchronized (server) { // holds the answers: the districts come while their panel is open
            page = serviceTab(true);
            tabs = (ExpandTabView) page.findViewById(R.id.expandtab_view);
            tabs.getChildAt(0).performClick();
        }
        PullToRefreshListView list = (PullToRefreshListView) page.findViewById(R.id.list_servicelist_shop);
        waitFor(() -> rows(list).size() == 5);

        choose(tabs, 0, "市北区", "全部市北区");
        waitFor(() -> rows(list).size() == 4);
        assertEquals(Arrays.asList("金门路汽车保险 1.69 KM", "台东汽车美容 4.24 KM", "四方保养快修 4.44 KM",
                "浮山后维修厂 4.53 KM"), rows(list));
        assertEquals("370203", server.lastRequest("GetSellerList").param("areaCode"));
        assertEquals("全部市北区", tabs.getTitle(0));

        // The sort by labour cost reorders the rows already loaded: the request count stays the
        // same and the order is the reverse of the distance order.
        int requests = server.requests().size();
        choose(tabs, 2, "工时费最高");
        assertEquals(Arrays.asList("浮山后维修厂 4.53 KM", "四方保养快修 4.44 KM", "台东汽车美容 4.24 KM",
                "金门路汽车保险 1.69 KM"), rows(list));
        assertEquals("工时费最高", tabs.getTitle(2));
        assertEquals(requests, server.requests().size());

        choose(tabs, 1, "保养", "全部保养");
        waitFor(() -> rows(list).size() == 2);
        assertEquals(Arrays.asList("台东汽车美容 4.24 KM", "四方保养快修 4.44 KM"), rows(list));
        assertEquals("全部保养", tabs.getTitle(1));

        choose(tabs, 3, "在线预约");
        waitFor(() -> rows(list).size() == 1);
        assertEquals("四方保养快修 4.44 KM", rows(list).get(0));
        assertEquals("在线预约", tabs.getTitle(3));

        // The 1000米 choice under 附近 sends areaCode -1, and only the two sellers within 0.34 km
        // remain.
        choose(tabs, 0, "附近", "1000米");
        waitFor(() -> rows(list).size() == 2);
        assertEquals(Arrays.asList("五四广场汽车养护 0.29 KM", "青岛车轮汽修 0.34 KM"), rows(list));
        assertEquals("-1", server.lastRequest("GetSellerList").param("areaCode"));
        assertEquals("1000米", tabs.getTitle(0));

        // The 麦岛 area has no sellers: the empty view shows and paging is turned off.
        choose(tabs, 0, "崂山区", "麦岛");
        View nodata = page.findViewById(R.id.tv_servicelist_nodata);
        waitFor(() -> nodata.getVisibility() == View.VISIBLE);
        assertEquals(0, rows(list).size());
        assertEquals(Mode.DISABLED, list.getMode());
    }

    @Test
    public void withoutAFixTheListUsesTheDefaultPlaceAndASortBeforeItIsHarmless() throws Exception {
        // With no fix the list loads at a default place (lat 36.097802, from which 浮山后维修厂 is
        // nearest), and Constant.CITY stays null.
        View page = serviceTab(false);
        // a sort picked while nothing is loaded
        choose((ExpandTabView) page.findViewById(R.id.expandtab_view), 2, "离我最近");
        PullToRefreshListView list = (PullToRefreshListView) page.findViewById(R.id.list_servicelist_shop);
        waitFor(() -> rows(list).size() == 5);
        assertEquals("浮山后维修厂 0.62 KM", rows(list).get(0));
        assertEquals("36.097802", server.lastRequest("GetSellerList").param("lat"));
        assertNull(Constant.CITY);
    }

    @Test
    public void aFixWithAnEmptyCityStillLoadsTheListThere() throws Exception {
        System.setProperty("location.latitude", "36.0620");
        System.setProperty("location.longitude", "120.3880");
        // An empty city still counts as a fix for the coordinates, but it leaves Constant.CITY
        // null.
        System.setProperty("location.city", "");
        PullToRefreshListView list = (PullToRefreshListView) serviceTab(false).findViewById(R.id.list_servicelist_shop);
        waitFor(() -> rows(list).size() == 5);
        assertEquals("36.062", server.lastRequest("GetSellerList").param("lat"));
        assertNull(Constant.CITY);
    }

    @Test
    public void aPullUpAfterAFailedFirstLoadEndsAndAPullDownThenLoads() throws Exception {
        // Keeps the seller's SellerX value so it can be put back once the failed first load is
        // over.
        JsonObject seller = server.first("sellers", "Seller_ID", "101");
        JsonElement x = seller.get("SellerX");
        seller.addProperty("SellerX", "-"); // the stand-in can't place this seller and answers an error
        PullToRefreshListView list = (PullToRefreshListView) serviceTab(true).findViewById(R.id.list_servicelist_shop);
        // The first load has failed once its progress dialog has closed; only then is the seller's
        // value restored.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        seller.add("SellerX", x);
        // A pull from the end after the failed first load ends by itself without loading; the pull
        // from the start afterwards does load the five rows.
        assertTrue(list.pullFromEnd());
        waitFor(() -> true);
        assertFalse(list.isRefreshing());
        assertTrue(list.pullFromStart());
        waitFor(() -> rows(list).size() == 5);
    }

    /** The main screen on the service tab, with or without a location fix; its page. */
    private View serviceTab(boolean fix) throws Exception {
        // The properties are set only for a fix, but the finally block always clears them, so the
        // next test starts without one. They are cleared only after the wait below, which ends
        // once the fix has been read (LAT set) or the first seller request has gone out.
        for (int i = 0; fix && i < FIX.length; i += 2) {
            System.setProperty(FIX[i], FIX[i + 1]);
        }
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ((ViewGroup) main.findViewById(R.id.pager_tabstrip)).getChildAt(2).performClick();
            waitFor(() -> Constant.LAT != null || server.lastRequest("GetSellerList") != null);
            // FragmentPagerAdapter tags each page's fragment "android:switcher:<pager
            // id>:<position>"; position 2 is the service tab.
            return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":2")
                    .getView();
        } finally {
            for (int i = 0; i < FIX.length; i += 2) {
                System.clearProperty(FIX[i]);
            }
        }
    }

    /** Opens a filter tab and taps the rows of its panel that show these texts, in turn. */
    public static void choose(ExpandTabView tabs, int tab, String... texts) throws Exception {
        // The tab buttons toggle, and tapping a checked one would close its panel, so a panel that
        // is already open is left as it is.
        if (!((CompoundButton) tabs.getChildAt(tab)).isChecked()) {
            tabs.getChildAt(tab).performClick();
        }
        // The panel is the content of the last popup window the app showed, which is the one this
        // tab just opened.
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (String text : texts) {
            View[] row = new View[1];
            // Each row is awaited in turn, since a tap can bring the next level's rows from an
            // answer (districts after a city).
            waitFor(() -> (row[0] = find(panel, text)) != null);
            row[0].performClick();
        }
        // Runs the looper once more so that the final choice is delivered to the list.
        waitFor(() -> true);
    }

    /**
     * A depth-first search that returns the first TextView whose whole text equals the given text.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The rows the list's adapter shows: "name distance". */
    public static List<String> rows(PullToRefreshListView list) {
        ListView lv = list.getRefreshableView();
        ListAdapter adapter = lv.getAdapter();
        List<String> rows = new ArrayList<String>();
        // A null adapter (nothing loaded yet) gives an empty list; counting starts past the header
        // views, because the adapter's count includes them.
        for (int i = lv.getHeaderViewsCount(); adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, lv);
            rows.add(text(row, R.id.tv_serviceProlist_name) + " " + text(row, R.id.tv_serviceprolist_range));
        }
        return rows;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
