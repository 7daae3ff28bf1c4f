/*
 * Drives the recharge screen opened from the left drawer through its plus and minus counter, a
 * refused zero amount, a failed payment and a paid one. It checks the toasts, the submit button's
 * state, the server's requests, the success screen and the coin count.
 */
package com.altetro.wheel.fragmentactivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.alipay.sdk.app.Paid;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RechargeActivityTest extends LeftDrawerTest {

    @Test
    public void rechargeCountsRefusesZeroFailsUnpaidAndPays() throws Exception {
        mainScreen();
        RechargeActivity recharge = open(main.findViewById(R.id.tv_left_recharge));
        View plus = recharge.findViewById(R.id.iv_recharge_increase);
        View submit = recharge.findViewById(R.id.btn_bottom);
        EditText amount = (EditText) recharge.findViewById(R.id.et_recharge_exchangeNum);
        // Two increments and one decrement must net to 1 on the counter.
        plus.performClick();
        plus.performClick();
        recharge.findViewById(R.id.iv_recharge_decrease).performClick();
        assertEquals("1", text(recharge, R.id.tv_charge_num));
        amount.setText("0");
        submit.performClick();
        assertEquals("对不起,充值金额不能为0", ShadowToast.getTextOfLatestToast());

        // The typed amount is mirrored into the counter with its leading zero dropped, so "030"
        // shows as 30.
        amount.setText("030");
        assertEquals("30", text(recharge, R.id.tv_charge_num));
        submit.performClick();
        // Submit is disabled while the payment runs and is enabled again only once it has failed.
        assertFalse(submit.isEnabled());
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()) && submit.isEnabled());
        // A failed payment must never reach GetRechargeChange.
        assertNull(server.lastRequest("GetRechargeChange"));

        // After Paid.next(), the same submit is expected to open SuccessActivity with sucType 3,
        // leave gildCoin at 65 and finish the screen with RESULT_OK.
        Paid.next();
        submit.performClick();
        assertEquals(3, started(SuccessActivity.class).getIntExtra("sucType", -1));
        assertEquals(65, coins("gildCoin"));
        assertEquals(Activity.RESULT_OK, shadowOf(recharge).getResultCode());
    }
}
