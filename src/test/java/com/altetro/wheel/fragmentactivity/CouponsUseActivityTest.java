/*
 * Robolectric tests of using, re-using and viewing drawer coupons through CouponsUseActivity and
 * CouponsCheckActivity. A coupon opens with its three nearest sellers plus a footer. The footer's
 * button opens SellerListActivity in select mode, and the pick is delivered back through the
 * activity shadow. Using a coupon confirms a dialog and writes the chosen seller and a use date
 * into server pocket 501. Re-using the same pocket is refused. The last test checks how a used
 * coupon is shown.
 */
package com.altetro.wheel.fragmentactivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.altetro.wheel.common.Constant;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

public class CouponsUseActivityTest extends LeftDrawerTest {

    /** Opens the first coupon of the drawer (15元, pocket 501) and waits for its 3 sellers and the footer. */
    private CouponsUseActivity firstCoupon() throws Exception {
        CouponsUseActivity use = open(drawer(R.id.lin_left_coupons).getChildAt(0));
        waitFor(() -> list(use).getAdapter().getCount() == 4);
        return use;
    }

    private static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.lvUsed);
    }

    /** 更多 → SellerListActivity in select mode: picks its row i and hands the result back. */
    private void pick(CouponsUseActivity use, int i) throws Exception {
        // Row 3 is the footer, whose button leads to the full seller list.
        row(list(use), 3).findViewById(R.id.btn_convert_select).performClick();
        Intent intent = started(SellerListActivity.class);
        assertTrue(intent.getBooleanExtra("isSelect", false));
        SellerListActivity sellers = launch(intent);
        ListView all = (ListView) content(sellers);
        // The seller row's position is passed as both position and id.
        all.performItemClick(row(all, i), i, i);
        // The two activities are launched separately, so the picker's result is handed back by
        // hand. Passing the same intent matches it to the request that use started.
        shadowOf(use).receiveResult(intent, shadowOf(sellers).getResultCode(), shadowOf(sellers).getResultIntent());
    }

    private JsonObject useIt(CouponsUseActivity use) throws Exception {
        use.findViewById(R.id.btn_bottom).performClick();
        confirm("请确认您已经到店消费");
        // Returns the server's pocket 501 after the confirm, so callers can check what the use
        // recorded.
        return server.first("pockets", "PocketID", "501");
    }

    @Test
    public void couponIsUsedAtTheSellerPickedFromTheFullList() throws Exception {
        mainScreen();
        CouponsUseActivity use = firstCoupon();
        pick(use, 3);
        // After a pick, the list holds only the chosen seller and the footer.
        assertEquals(2, list(use).getAdapter().getCount());
        assertEquals("麦岛洗车行", text(row(list(use), 0), R.id.tv_convert_name));
        list(use).performItemClick(row(list(use), 0), 0, 0);
        JsonObject pocket = useIt(use);
        assertEquals(0, started(SuccessActivity.class).getIntExtra("sucType", -1));
        assertEquals(Activity.RESULT_OK, shadowOf(use).getResultCode());
        assertEquals("106", pocket.get("Seller_ID").getAsString());
        assertTrue(pocket.has("UseDate"));
        // The use request must carry the push registration id, and that id must not be empty.
        assertEquals(Constant.JPUSHID, server.lastRequest("UserConpuns").param("registrationID"));
        assertFalse(Constant.JPUSHID.isEmpty());
    }

    @Test
    public void refreshGoesBackToTheNearestSellerAndAUsedCouponIsRefused() throws Exception {
        mainScreen();
        CouponsUseActivity use = firstCoupon();
        assertFalse(list(use).getAdapter().isEnabled(3)); // the footer takes no item clicks
        pick(use, 4);
        // Menu item id 3 is the refresh; it drops the picked seller and reloads the three nearest.
        use.onOptionsItemSelected(new RoboMenuItem(3));
        waitFor(() -> list(use).getAdapter().getCount() == 4);
        JsonObject pocket = useIt(use);
        started(SuccessActivity.class);
        // The seller of record is 108, not the seller picked before the refresh.
        assertEquals("108", pocket.get("Seller_ID").getAsString());

        CouponsUseActivity again = firstCoupon(); // the drawer still lists it
        useIt(again);
        // The server refuses a pocket that already has a use; the screen shows an error and stays
        // open.
        waitFor(() -> "抱歉，使用失败，请重试！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        // The refused attempt leaves the seller on record unchanged.
        assertEquals("108", pocket.get("Seller_ID").getAsString());
    }

    @Test
    public void usedCouponShowsItsImageDateAndSeller() throws Exception {
        mainScreen();
        TextView used = (TextView) drawer(R.id.lin_left_usedCoupons).getChildAt(0);
        assertEquals("100元维修抵用券（2024-03-01使用）", used.getText().toString());
        CouponsCheckActivity check = open(used);
        // The used coupon's background is the used form of the 100 coupon image.
        assertEquals(R.drawable.coupon_used_100,
                shadowOf(check.findViewById(R.id.check_hundred).getBackground()).getCreatedFromResId());
        assertEquals("使用时间：2024-03-01", text(check, R.id.tv_convert_time));
        assertEquals("李沧轮胎中心", text(check, R.id.tv_convert_name));
        // The badges are siblings under the wash badge's parent, and they are shown in order from
        // the first child.
        ViewGroup badges = (ViewGroup) check.findViewById(R.id.iv_provider_wash).getParent();
        int[] shown = {R.drawable.coupon_badge_maintan, R.drawable.coupon_badge_repair}; // SellerClass "3,4"
        for (int i = 0; i < shown.length; i++) {
            assertEquals(shown[i], shadowOf(badges.getChildAt(i).getBackground()).getCreatedFromResId());
        }
    }
}
