/*
 * Builds a banner in a bare activity: an AutoScrollViewPager with a dot row beneath it, filled by
 * HomeViewPagerAdapter from the stub server's banner answer. hostBanner only sends the request;
 * the adapter is set later on the answer, so each test first waits for pager.getAdapter() to be
 * non-null. The first test checks that the banner advances by itself, that the dots follow the
 * page, and that a tap on the page in view starts HomeAdvertDetailActivity on that item's article.
 * The second test sets DelFlag to "1" on every seeded banner and expects no pages and no dots.
 */
package com.altetro.wheel.adapter;

import static com.altetro.wheel.fragment.WikipediaFragmentTest.first;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.altetro.wheel.ServerTest;
import com.altetro.wheel.application.BaseAjaxCallBack;
import com.altetro.wheel.bean.WebServiceItem;
import com.altetro.wheel.fragmentactivity.HomeAdvertDetailActivity;
import com.altetro.wheel.fragmentactivity.R;
import com.altetro.wheel.utils.HttpUtil;
import com.altetro.wheel.utils.JsonUtil;
import com.altetro.wheel.view.viewpager.AutoScrollViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/**
 * Example: a banner (HomeViewPagerAdapter on an AutoScrollViewPager, dots below) over the banner
 * items of www.carapp.example/Releases/Banners, as a screen would host it.
 */
public class HomeBannerExampleTest extends ServerTest {

    /**
     * Fields rather than locals, so the answer callback, which runs after hostBanner returns, can
     * reach them.
     */
    private AutoScrollViewPager pager;
    private LinearLayout dots;

    private void hostBanner(final Activity activity) {
        FrameLayout frame = new FrameLayout(activity);
        pager = new AutoScrollViewPager(activity);
        dots = new LinearLayout(activity);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT; the pager takes the frame's width and a fixed
        // 300 px height.
        frame.addView(pager, new FrameLayout.LayoutParams(-1, 300));
        frame.addView(dots, new FrameLayout.LayoutParams(-2, -2, 0x51)); // bottom centre
        activity.setContentView(frame);
        HttpUtil.get("http://www.carapp.example/Releases/Banners", new BaseAjaxCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                List<WebServiceItem> items = JsonUtil.json2List(response, WebServiceItem.class);
                // The pager and the dot row are handed to the adapter, which builds one dot per
                // item and moves the pager.
                pager.setAdapter(new HomeViewPagerAdapter(activity, items, pager, dots, true));
            }
        });
    }

    private int dot(int i) {
        // The resource id a dot's background was inflated from, compared against dot_focused and
        // dot_normal.
        return shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId();
    }

    @Test
    public void bannerScrollsByItselfDotsFollowAndAClickOpensTheItemsPage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        hostBanner(activity);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(3, dots.getChildCount());
        assertEquals(R.drawable.dot_focused, dot(0));

        // Item 1 becomes current as soon as the scroll starts, so the test also waits for the
        // scroll offset to reach exactly one pager width, meaning page 1 is fully in view.
        waitFor(() -> {
            pager.computeScroll(); // stands for the frames that draw the scroll
            return pager.getCurrentItem() == 1 && pager.getScrollX() == pager.getWidth();
        });
        assertEquals(R.drawable.dot_normal, dot(0));
        assertEquals(R.drawable.dot_focused, dot(1));

        View page = null;
        // The page in view is the child whose left edge equals the scroll offset; the child order
        // need not follow the item order.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                page = pager.getChildAt(i);
            }
        }
        page.performClick();
        Intent intent = waitForStarted();
        assertEquals(HomeAdvertDetailActivity.class.getName(), intent.getComponent().getClassName());
        HomeAdvertDetailActivity detail = launch(intent);
        assertEquals("http://www.carapp.example/Releases/Article?id=201",
                shadowOf(first(detail.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
    }

    @Test
    public void noBannerItemsGiveAnEmptyBannerWithoutDots() throws Exception {
        // The array is the server's live seed data, so this edit changes the next answer; the
        // @Before reset in the base class restores it for the next test.
        server.array("banners").forEach(b -> b.getAsJsonObject().addProperty("DelFlag", "1"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        hostBanner(activity);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(0, pager.getAdapter().getCount());
        assertEquals(0, dots.getChildCount());
    }
}
