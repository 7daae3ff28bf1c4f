/*
 * Opens SuccessActivity once for each sucType from 0 to 3 with a coupon name and checks its title,
 * its headline and what the confirm button does. Types 1 and 2 also show the item name and start
 * MainActivity with isRefresh set to true; types 0 and 3 start nothing and only finish.
 */
package com.altetro.wheel.fragmentactivity;

import static org.junit.Assert.*;

import android.content.Intent;

import com.altetro.wheel.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SuccessActivityTest extends ServerTest {

    @Test
    public void eachSuccessTypeShowsItsTextAndConfirmGoesBack() throws Exception {
        String[] titles = {"使用成功", "兑换成功", "购买成功", "充值成功"};
        // titles is indexed by the type value, so its order must match the activity's numbering of
        // the types.
        for (int type = 0; type < titles.length; type++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuccessActivity.class)
                    .putExtra("sucType", type).putExtra("couponsName", "15元洗车抵用券");
            SuccessActivity success = Robolectric.buildActivity(SuccessActivity.class, intent).setup().get();
            assertEquals(titles[type], success.getSupportActionBar().getTitle());
            assertEquals("恭喜您！" + titles[type], LeftDrawerTest.text(success, R.id.tv_suc_Type));
            success.findViewById(R.id.btn_bottom).performClick();
            Intent next = nextStarted();
            // Only these two types show the coupon name; it is read after the click because the
            // activity is only finishing, not destroyed.
            if (type == 1 || type == 2) {
                assertEquals("商品名称：15元洗车抵用券", LeftDrawerTest.text(success, R.id.tv_suc_tipInfo));
                assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
                assertTrue(next.getBooleanExtra("isRefresh", false));
            } else {
                assertNull(next); // the main screen is below
            }
            assertTrue(success.isFinishing());
        }
    }
}
