/*
 * A Robolectric test of the encyclopedia tab of the main screen, running from topic grid to topic
 * article list to article page. A stored user id stands for a login, and the tab strip switches to
 * the fourth page. The test changes a topic title on the server, refreshes through the options
 * menu, then follows one topic and one article, checking each intent and the request it causes.
 * The static helper first does a depth-first search for the first view of a given class, which the
 * test uses to reach list and web views that are built without ids.
 */
package com.altetro.wheel.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.altetro.wheel.ServerTest;
import com.altetro.wheel.common.Constant;
import com.altetro.wheel.fragmentactivity.HomeAdvertDetailActivity;
import com.altetro.wheel.fragmentactivity.MainActivity;
import com.altetro.wheel.fragmentactivity.R;
import com.altetro.wheel.fragmentactivity.WikipediaListActivity;
import com.altetro.wheel.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

public class WikipediaFragmentTest extends ServerTest {

    @Test
    public void wikiTabShowsTopicsReloadsThemAndOpensATopicsArticlePage() throws Exception {
        SharedPreferenceUtil.setlong(RuntimeEnvironment.getApplication(), Constant.USERID, 10001); // logged in
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.pager_tabstrip)).getChildAt(3).performClick();
        GridView grid = (GridView) main.findViewById(R.id.Encyclopedias_grid);
        // The topics load from the server after the tab is shown, so the grid is empty until they
        // arrive.
        waitFor(() -> grid.getChildCount() == 5);
        String[] titles = {"省钱", "安全", "驾驶", "保养", "保险"};
        int[] icons = {R.drawable.wikipedia_icon_savemoney, R.drawable.wikipedia_icon_safe,
                R.drawable.wikipedia_icon_drive1, R.drawable.wikipedia_icon_maintenance,
                R.drawable.wikipedia_icon_insurance};
        for (int i = 0; i < titles.length; i++) {
            TextView topic = (TextView) grid.getChildAt(i);
            assertEquals(titles[i], topic.getText().toString());
            // Index 0 of a TextView's compound drawables is its left drawable; the shadow reports
            // which resource it was created from.
            assertEquals(icons[i], shadowOf(topic.getCompoundDrawables()[0]).getCreatedFromResId());
        }

        // the refresh menu item shows the topics the server has now
        server.array("wikiTopics").get(0).getAsJsonObject().addProperty("title", "省钱妙招");
        // Going through onMenuItemSelected with the options-panel feature sends the item through
        // the activity's normal menu dispatch, so the visible tab handles the refresh as it would
        // a real tap.
        main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.menu_refresh));
        waitFor(() -> "省钱妙招".equals(((TextView) grid.getChildAt(0)).getText().toString()));

        // The grid position is passed both as position and as id, which matches an adapter whose
        // ids equal positions.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Intent intent = waitForStarted();
        assertEquals(WikipediaListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("position", -1));
        WikipediaListActivity topic = launch(intent);
        assertEquals("驾驶", topic.getSupportActionBar().getTitle());
        // The third topic, at position 2, is requested with id "3", one more than its grid
        // position.
        assertEquals("3", server.lastRequest("Articles").param("id"));
        ListView articles = first(topic.getWindow().getDecorView(), ListView.class);
        // Rows appear first and their pictures load afterwards, so the wait also requires row 1's
        // image to be set.
        waitFor(() -> articles.getChildCount() == 2
                && ((ImageView) articles.getChildAt(1).findViewById(R.id.iv_baike_item_iamge)).getDrawable() != null);
        View row = articles.getChildAt(1);
        assertEquals("高速公路驾驶要点", ((TextView) row.findViewById(R.id.tv_baike_item_title)).getText().toString());
        BitmapDrawable picture = (BitmapDrawable) ((ImageView) row.findViewById(R.id.iv_baike_item_iamge)).getDrawable();
        // A width of 80 shows the picture was decoded from the server's image, not taken from a
        // placeholder resource.
        assertEquals(80, picture.getBitmap().getWidth());

        articles.performItemClick(row, 1, 1);
        HomeAdvertDetailActivity page = launch(waitForStarted());
        assertEquals("http://www.carapp.example/Releases/Article?id=302",
                shadowOf(first(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
    }

    /** The first view of a type in a view tree (depth first), or null. */
    public static <T extends View> T first(View root, Class<T> type) {
        // The root itself counts, so a root of the wanted type is returned without visiting its
        // children.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        // A view that is not a ViewGroup ends the loop at once, so leaves cost one type check.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = first(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        // Reached when no branch found a match; callers get null rather than an exception.
        return null;
    }
}
