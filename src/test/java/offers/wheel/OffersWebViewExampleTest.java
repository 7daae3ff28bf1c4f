/*
 * Builds an offers web page in a dialog from an OfferConfig. The tests check the URL it loads, how
 * back and cancel close it, and when the JavaScript bridge is added; a last test checks that the
 * ad flipper keeps scheduling flips. show sets the view type and registers one listener and one
 * runnable under id 7, each appending to closed. It also sets a main-looper handler, shows the
 * dialog and returns the shadow of the first WebView in it. Closing calls the listener and then
 * the runnable, which the tests read back from closed. JUnit makes a new instance for each test
 * method, so closed and dialog start fresh each time.
 */
package offers.wheel;

import static com.altetro.wheel.fragment.WikipediaFragmentTest.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ViewFlipper;

import com.altetro.wheel.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Example: an offers page (OffersWebView.createView) for an OfferConfig, shown in a dialog as the
 * SDK's AdsDialogBuilder does; closing it tells the listener and posts the runnable of its id.
 */
public class OffersWebViewExampleTest extends ServerTest {

    private final List<String> closed = new ArrayList<String>();
    private Dialog dialog;

    private ShadowWebView show(OfferConfig offer) {
        offer.setViewType("OffersWebView");
        HashMap<Integer, AppListener> listeners = new HashMap<Integer, AppListener>();
        // The listener and the runnable are both keyed by 7, matching setListenerId below, so
        // closing finds them.
        listeners.put(7, () -> closed.add("listener"));
        HashMap<Integer, Runnable> runnables = new HashMap<Integer, Runnable>();
        runnables.put(7, () -> closed.add("runnable"));
        offer.setListeners(listeners);
        offer.setRunnables(runnables);
        // The runnable is posted through this handler, which is why the looper is idled after each
        // close.
        offer.setHandler(new Handler(Looper.getMainLooper()));
        offer.setListenerId(7);
        dialog = new AdsDialogBuilder().build(Robolectric.buildActivity(Activity.class).setup().get(), offer);
        dialog.show();
        return shadowOf(first(dialog.getWindow().getDecorView(), WebView.class));
    }

    private void back() {
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Runs the posted runnable so that closed holds both entries when it is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void feedbackPageLoadsBaseUrlWithParamsAndBackClosesIt() {
        OfferConfig offer = new OfferConfig();
        offer.setBaseUrl("http://www.carapp.example/offers/feedback");
        offer.setAction("feedback");
        offer.setParams("app_id=wheel");
        offer.setPublisherUserId("10001");
        ShadowWebView page = show(offer);
        // With the feedback action, the params follow the base URL after ?, then come
        // publisher_user_id and an at value made of digits.
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().matches(
                "http://www\\.carapp\\.example/offers/feedback\\?app_id=wheel&publisher_user_id=10001&at=\\d+"));

        back();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("listener", "runnable"), closed);
    }

    @Test
    public void otherActionLoadsBaseUrlWithParamsAndCancelTellsTheListener() {
        OfferConfig offer = new OfferConfig();
        offer.setBaseUrl("http://www.carapp.example/offers/list");
        offer.setAction("offers");
        // Params that begin with & are appended after a=1, so the two join as a=1&app_id=wheel.
        offer.setParams("&app_id=wheel");
        ShadowWebView page = show(offer);
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().matches(
                "http://www\\.carapp\\.example/offers/list\\?a=1&app_id=wheel&at=\\d+"));

        // Cancel closes the dialog without any key event and still reaches both the listener and
        // the runnable.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("listener", "runnable"), closed);
    }

    @Test
    public void plainOffersViewLoadsBaseUrlWithTheAppsParamsAndBackGoesBackInThePageFirst() {
        OfferConfig offer = new OfferConfig();
        offer.setBaseUrl("http://www.carapp.example/offers/list");
        offer.setOrderId("88");
        ShadowWebView page = show(offer);
        // Without params the query is built from the app: its package name as app_id, a udid that
        // may be empty, os_version, the order id as o_id, and then at.
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().matches("http://www\\.carapp\\.example/offers/list"
                + "\\?a=1&app_id=com\\.altetro\\.wheel\\.fragmentactivity&udid=[^&]*&os_version=[^&]+&o_id=88&at=\\d+"));

        // When the page can go back, back steps back once inside the page and leaves the dialog
        // open.
        page.setCanGoBack(true);
        back();
        assertEquals(1, page.getGoBackInvocations());
        assertTrue(dialog.isShowing());
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("listener", "runnable"), closed);
    }

    @Test
    public void thePageGetsTheJavaBridgeFromAndroid42On() {
        OfferConfig offer = new OfferConfig();
        offer.setBaseUrl("http://www.carapp.example/offers/list");
        assertNotNull(show(offer).getJavascriptInterface("SDKUtils"));
        dialog.cancel();

        int sdk = Build.VERSION.SDK_INT;
        // Forces SDK_INT to JELLY_BEAN (16), below 17, where the bridge is not added but the page
        // still loads.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.JELLY_BEAN);
        try {
            ShadowWebView page = show(new OfferConfig());
            assertNull(page.getJavascriptInterface("SDKUtils"));
            assertNotNull(page.getLastLoadedUrl());
        } finally {
            // Restores the real SDK_INT in finally, so that later tests are unaffected even when
            // an assertion fails.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void adsKeepFlippingOnceAllAreInTheFlipper() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdFlipper flipper = new AdFlipper(activity);
        flipper.flipper = new ViewFlipper(activity);
        activity.setContentView(flipper.flipper);
        // ads is static, so it is reset in finally to keep these two ads out of other tests.
        AdFlipper.ads = Arrays.asList(new AdInfo(1000), new AdInfo(2000));
        try {
            // Only the first ad is added by hand; the handler's message is expected to add the
            // second one.
            flipper.addAdView(AdFlipper.ads.get(0), flipper.flipper, flipper.createAdLayout(null, activity, null, 10, 10));
            AdFlipHandler handler = new AdFlipHandler(flipper);
            Message msg = handler.obtainMessage(0);
            // The message carries the activity, a null and two 10s, the same arguments given to
            // createAdLayout above.
            msg.obj = new Object[] {activity, null, 10, 10};
            handler.sendMessage(msg);
            // Advances the looper by five seconds so the queued flips run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(2, flipper.flipper.getChildCount());
            // A pending message 0 shows that the handler keeps rescheduling itself; removing it
            // stops that loop after the test.
            assertTrue(handler.hasMessages(0));
            handler.removeMessages(0);
        } finally {
            AdFlipper.ads = null;
        }
    }
}
