/*
 * Tests the seller search screen and the result list it opens. The search history is kept in the
 * searchList SharedPreferences, with the count under List_size and each term under stuas plus its
 * index. It holds the newest term first and each term once, survives a relaunch and can be
 * cleared. The result list is checked for paging, a filter tab that keeps the keyword, sorting
 * that returns to the server's order, and a refresh that drops the old rows while the server's
 * answer is held back.
 */
package com.altetro.wheel.fragmentactivity;

import static com.altetro.wheel.fragment.HomeFragmentTest.choose;
import static com.altetro.wheel.fragment.HomeFragmentTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.altetro.wheel.ServerTest;
import com.altetro.wheel.view.ExpandTabView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ServiceSearchActivityTest extends ServerTest {

    @Test
    public void aSearchIsKeptAndOpensItsResultsWithFiltersAndPages() throws Exception {
        // This seeds one stored term in the same key format the screen reads, so the screen must
        // show it at launch.
        RuntimeEnvironment.getApplication().getSharedPreferences("searchList", Context.MODE_PRIVATE).edit()
                .putInt("List_size", 1).putString("stuas0", "洗车").commit();
        ServiceSearchActivity search = launch(new Intent(RuntimeEnvironment.getApplication(),
                ServiceSearchActivity.class));
        assertEquals(Arrays.asList("洗车"), history(search));
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_search_delete).getVisibility());

        // An empty query must only toast and start nothing.
        search.findViewById(R.id.tv_servicesearch_search).performClick();
        assertEquals("请输入搜索商家名称", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        Intent results = searchFor(search, "路");
        assertEquals(ServiceProListActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("路", results.getStringExtra("SEARCHTEXT"));
        // A new term is put in front of the stored ones.
        assertEquals(Arrays.asList("路", "洗车"), history(search));

        ServiceProListActivity list = launch(results);
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_serviceProList_title).getVisibility());
        assertEquals("路", ((TextView) list.findViewById(R.id.edit_serviceProList_text)).getText().toString());
        PullToRefreshListView shops = (PullToRefreshListView) list.findViewById(R.id.list_servicelist_shop);
        // Pages arrive five rows at a time until the data runs out. Two pulls give 10 and then 12
        // rows, so the last page holds only 2.
        waitFor(() -> rows(shops).size() == 5);
        assertEquals("路", server.lastRequest("GetSellerList").param("keyWord"));
        shops.pullFromEnd();
        waitFor(() -> rows(shops).size() == 10);
        shops.pullFromEnd();
        waitFor(() -> rows(shops).size() == 12);
        assertEquals("青岛快捷洗车 8.97 KM", rows(shops).get(11));
        // no fix: the default place was sent
        assertEquals("36.097802", server.lastRequest("GetSellerList").param("lat"));

        ExpandTabView tabs = (ExpandTabView) list.findViewById(R.id.expandtab_view);
        choose(tabs, 3, "车赢现金抵用券");
        // The filter reloads from the first page with isPayInsurance=1 and keeps the keyword.
        waitFor(() -> rows(shops).size() == 5 && server.lastRequest("GetSellerList").param("isPayInsurance").equals("1"));
        assertEquals("路", server.lastRequest("GetSellerList").param("keyWord"));
        assertEquals("五四广场汽车养护 4.15 KM", rows(shops).get(3));
        assertEquals("车赢现金抵用券", tabs.getTitle(3));

        // The list's back button must finish the search screen behind it too, not just itself.
        list.findViewById(R.id.img_serviceProList_back).performClick();
        assertTrue(list.isFinishing());
        assertTrue(search.isFinishing());
    }

    @Test
    public void historyPutsTheLatestFirstOnceAndIsCleared() throws Exception {
        ServiceSearchActivity search = launch(new Intent(RuntimeEnvironment.getApplication(),
                ServiceSearchActivity.class));
        // With no history the delete link is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.tv_search_delete).getVisibility());
        // Searching a, b, c, d and then b again moves b to the front without a duplicate, which
        // gives b, d, c, a.
        for (String term : new String[] {"a", "b", "c", "d", "b"}) {
            searchFor(search, term);
        }
        assertEquals(Arrays.asList("b", "d", "c", "a"), history(search));

        // A fresh launch reads the history back from storage, so the order must survive.
        search = launch(new Intent(RuntimeEnvironment.getApplication(), ServiceSearchActivity.class));
        assertEquals(Arrays.asList("b", "d", "c", "a"), history(search));
        ListView list = (ListView) search.findViewById(R.id.list_service_search);
        // Tapping a history row searches its term at once, so row 2 starts a search for c.
        list.performItemClick(list.getChildAt(2), 2, 0);
        assertEquals("c", waitForStarted().getStringExtra("SEARCHTEXT"));

        // Clearing empties both the list and the stored copy, as the relaunch below shows.
        search.findViewById(R.id.tv_search_delete).performClick();
        assertEquals(0, history(search).size());
        assertEquals(View.GONE, search.findViewById(R.id.tv_search_delete).getVisibility());
        search = launch(new Intent(RuntimeEnvironment.getApplication(), ServiceSearchActivity.class));
        assertEquals(0, history(search).size());
    }

    @Test
    public void resultsSortBackToTheServersOrderAndARefreshShowsNoOldRows() throws Exception {
        ServiceProListActivity list = launch(new Intent(RuntimeEnvironment.getApplication(),
                ServiceProListActivity.class).putExtra("SEARCHTEXT", "路"));
        PullToRefreshListView shops = (PullToRefreshListView) list.findViewById(R.id.list_servicelist_shop);
        waitFor(() -> rows(shops).size() == 5);
        List<String> order = rows(shops);
        ExpandTabView tabs = (ExpandTabView) list.findViewById(R.id.expandtab_view);
        // Sorting by highest hour fee changes the order, and choosing 智能排序 must bring back the
        // server's order exactly.
        choose(tabs, 2, "工时费最高");
        assertNotEquals(order, rows(shops));
        choose(tabs, 2, "智能排序");
        assertEquals(order, rows(shops));

        synchronized (server) { // holds the refresh's answer
            assertTrue(shops.pullFromStart());
            waitFor(() -> true); // the list is laid out while the old rows are gone
            // While the answer is held, the refreshable view has one item left, so no old shop row
            // survives.
            assertEquals(1, shops.getRefreshableView().getCount());
        }
        waitFor(() -> rows(shops).size() == 5);
        assertEquals(order, rows(shops));
    }

    /** Types the term, taps 搜索 and returns the intent it starts. */
    private static Intent searchFor(ServiceSearchActivity search, String term) throws Exception {
        waitFor(() -> true); // ButterKnife drops a click until the looper has idled
        ((EditText) search.findViewById(R.id.edit_search_text)).setText(term);
        search.findViewById(R.id.tv_servicesearch_search).performClick();
        return waitForStarted();
    }

    /**
     * Each history row is expected to be a TextView, and its text is read by building the row from
     * the adapter.
     */
    private static List<String> history(ServiceSearchActivity search) {
        ListView list = (ListView) search.findViewById(R.id.list_service_search);
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return texts;
    }
}
