/*
 * Robolectric tests of turning gold coins into a coupon from the left drawer's exchange tiles. The
 * tests use helpers from LeftDrawerTest to open the main screen and the drawer, confirm dialogs,
 * check started intents and read coin totals. The server's user row and its pocket rows are
 * changed or read directly. One path exchanges when the coins are enough and refuses with a toast
 * when they are not. The other path pays the shortfall in BuyActivity and then exchanges.
 */
package com.altetro.wheel.fragmentactivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alipay.sdk.app.Paid;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class CouponsHandleActivityTest extends LeftDrawerTest {

    /** Opens coupon tile i of the drawer and waits for its 3 nearest sellers and the footer. */
    private CouponsHandleActivity tile(int i) throws Exception {
        // Child i of the exchange section in the drawer is one coupon tile.
        CouponsHandleActivity handle = open(drawer(R.id.lin_left_convert).getChildAt(i));
        waitFor(() -> ((ListView) handle.findViewById(R.id.lvUsed)).getAdapter().getCount() == 4);
        return handle;
    }

    private List<JsonObject> pockets() {
        // The coupons user 10001 holds, read from the server each time, so new pockets appear
        // after an exchange.
        return server.select("pockets", "NID", "10001");
    }

    @Test
    public void exchangeTakesTheCoinsAndGivesTheCouponOrWantsMoreCoins() throws Exception {
        mainScreen();
        // Lowering the coins only on the server leaves the drawer's shown balance higher than the
        // real one, so the refusal must come from the server's answer.
        server.user("10001").addProperty("gildCoin", 10); // spent since the drawer was shown
        CouponsHandleActivity handle = tile(0);
        ListView list = (ListView) handle.findViewById(R.id.lvUsed);
        assertEquals("兑换", text(handle, R.id.btn_bottom));
        assertEquals("五四广场汽车养护", text(row(list, 0), R.id.tv_convert_name));
        // Row 3 is the footer after the three nearest sellers; its button opens the full seller
        // list.
        row(list, 3).findViewById(R.id.btn_convert_select).performClick();
        Intent more = started(SellerListActivity.class);
        assertEquals(6, ((List<?>) more.getSerializableExtra("sellerList")).size());
        // With no select flag the seller list is opened only for browsing, not to choose a seller.
        assertFalse(more.hasExtra("isSelect"));
        handle.findViewById(R.id.btn_bottom).performClick();
        confirm("确认兑换");
        waitFor(() -> "金币不足".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());
        // A refused exchange leaves the user's three pockets as they were.
        assertEquals(3, pockets().size());

        server.user("10001").addProperty("gildCoin", 35); // recharged again
        handle.findViewById(R.id.btn_bottom).performClick();
        confirm("确认兑换");
        Intent success = started(SuccessActivity.class);
        assertEquals(1, success.getIntExtra("sucType", -1));
        assertEquals("15元洗车抵用券", success.getStringExtra("couponsName"));
        assertEquals(Activity.RESULT_OK, shadowOf(handle).getResultCode());
        // Going from 35 to 20 coins means this coupon costs 15.
        assertEquals(20, coins("gildCoin"));
        // The new pocket is the fourth, and its task id 1 marks an exchange.
        assertEquals("1", pockets().get(3).get("Task_ID").getAsString());
    }

    @Test
    public void buyingPaysTheShortfallThenExchanges() throws Exception {
        mainScreen();
        CouponsHandleActivity handle = tile(1);
        handle.findViewById(R.id.btn_bottom).performClick();
        // Tile 1 costs more than the 35 coins held, so the button goes to buying instead of
        // exchanging.
        Intent intent = started(BuyActivity.class);
        assertTrue(handle.isFinishing());
        // The handle screen finishes and forwards its result request, so BuyActivity's result
        // reaches whoever opened the handle screen.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        BuyActivity buy = launch(intent);
        assertEquals("50金币", text(buy, R.id.tv_recharge_cost));
        assertEquals("35", text(buy, R.id.tv_buy_balance));
        // 15 is the shortfall: a cost of 50 minus the balance of 35.
        assertEquals("15", text(buy, R.id.tv_recharge_exchangeNum));
        buy.findViewById(R.id.tv_buy_useBlance).performClick();
        assertEquals("50", text(buy, R.id.tv_charge_num));
        buy.findViewById(R.id.tv_buy_useBlance).performClick();
        // The balance toggle switches the charge between the full cost, 50, and the shortfall, 15.
        assertEquals("15", text(buy, R.id.tv_charge_num));

        buy.findViewById(R.id.btn_bottom).performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed payment must not credit any coins on the server.
        assertNull(server.lastRequest("GetRechargeChange"));

        Paid.next();
        buy.findViewById(R.id.btn_bottom).performClick();
        assertEquals(2, started(SuccessActivity.class).getIntExtra("sucType", -1));
        assertEquals("15", server.lastRequest("GetRechargeChange").param("intGoldCoin"));
        // The 35 held plus the 15 bought pays the 50 cost exactly, which leaves 0.
        assertEquals(0, coins("gildCoin"));
        // Task id 2 marks a coupon bought with a payment, as opposed to 1 for a plain exchange.
        assertEquals("2", pockets().get(3).get("Task_ID").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(buy).getResultCode());
    }
}
