/*
 * Tests the task rows of the left drawer and the web page each row opens, starting from
 * LeftDrawerTest's main screen. The task helper opens a row and reports the page as loaded by
 * hand. It then waits for the single AdvertClick and moves the main looper clock 12 seconds on so
 * the countdown can run out. A payment shows in the countdown title, in the server's copper and in
 * the activity's result code.
 */
package com.altetro.wheel.fragmentactivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;

import java.time.Duration;

public class MyTaskDetailActivityTest extends LeftDrawerTest {

    /** Opens task row i of the drawer: its page, one AdvertClick, and 12 s after the page has loaded. */
    private MyTaskDetailActivity task(int i, String url) throws Exception {
        // open clicks the row and launches the screen it starts, and the web view is the first
        // view under its title bar.
        MyTaskDetailActivity task = open(drawer(R.id.lin_left_task).getChildAt(i));
        WebView web = (WebView) content(task);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The shadow web view loads nothing, so the finished load is reported here, and that
        // report is what sends AdvertClick and starts the countdown.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        answered("AdvertClick");
        // Robolectric's paused main looper runs timed work only as its clock moves on, so 12
        // seconds covers a whole countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        // Exactly one AdvertClick may be sent per opening, even after the countdown has run.
        assertEquals(1, server.requests().stream().filter(r -> r.endpoint.equals("AdvertClick")).count());
        return task;
    }

    private static String title(MyTaskDetailActivity task) {
        return text(task.getSupportActionBar().getCustomView(), R.id.tv_tiltle_countDown);
    }

    @Test
    public void aTaskPaysItsCopperAfterTheCountdown() throws Exception {
        mainScreen();
        LinearLayout tasks = drawer(R.id.lin_left_task);
        assertEquals("新车保养季", text(tasks.getChildAt(0), R.id.mytask_item_title));
        assertEquals("奖励5铜板", text(tasks.getChildAt(0), R.id.mytask_item_goldCoin));
        // Rows 0 and 2 are unread and row 1 is read, checked by the resource each icon was created
        // from.
        int[] icons = {R.drawable.mytask_icon_unread, R.drawable.mytask_icon_read, R.drawable.mytask_icon_unread};
        for (int i = 0; i < icons.length; i++) {
            ImageView icon = (ImageView) tasks.getChildAt(i).findViewById(R.id.iv_isRead);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        MyTaskDetailActivity task = task(0, "http://203.0.113.10/AppWeb/ShowAdvert?advertID=1&NID=10001");
        // Mid-countdown the title shows one digit of seconds left. Afterwards it congratulates,
        // the server's copper rises from 120 to 125, and the result is RESULT_OK.
        assertTrue(title(task), title(task).matches("\\d秒后获得5铜板"));
        waitFor(() -> title(task).equals("恭喜您获得5铜板"));
        assertEquals(125, coins("copper"));
        assertEquals(Activity.RESULT_OK, shadowOf(task).getResultCode());
    }

    @Test
    public void aTaskPaysOnceAndAReadTaskNoMore() throws Exception {
        // Set before the drawer loads, so row 2 opens this address itself instead of the
        // ShowAdvert page.
        server.first("tasks", "Advert_ID", "3").addProperty("FilePath", "https://www.carapp.example/ad/3");
        mainScreen();
        // Marked paid after the drawer loaded, so row 0 still shows as unread while the server
        // refuses the payment. The result is no congratulation, RESULT_CANCELED, and copper
        // staying at 120.
        server.first("tasks", "Advert_ID", "1").getAsJsonArray("ReadBy").add(10001); // paid on another phone
        MyTaskDetailActivity paidBefore = task(0, "http://203.0.113.10/AppWeb/ShowAdvert?advertID=1&NID=10001");
        answered("GetCopperByAdvert");
        assertNotEquals("恭喜您获得5铜板", title(paidBefore));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(paidBefore).getResultCode());
        assertEquals(120, coins("copper"));

        // Cleared so that each later count of AdvertClick sees only its own task.
        server.reset(); // forgets the requests
        MyTaskDetailActivity read = task(1, "http://203.0.113.10/AppWeb/ShowAdvert?advertID=2&NID=10001");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // A read task does not pay: 4 more seconds still show 已获得3铜板, and no GetCopperByAdvert was
        // sent.
        assertEquals("已获得3铜板", title(read));
        assertNull(server.lastRequest("GetCopperByAdvert"));

        server.reset();
        String ad3 = "https://www.carapp.example/ad/3";
        WebView web = (WebView) content(task(2, ad3));
        // a page that fails to load (no network) is loaded once more, then its error stays
        for (String last : new String[] {ad3, "about:blank"}) {
            web.loadUrl("about:blank"); // a mark that a reload replaces
            // On the first pass the error reloads ad3 over the mark. On the second pass the retry
            // is used up, so the mark stays.
            shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", ad3);
            assertEquals(last, shadowOf(web).getLastLoadedUrl());
        }
    }
}
