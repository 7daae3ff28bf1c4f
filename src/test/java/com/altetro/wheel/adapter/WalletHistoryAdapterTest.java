/*
 * Checks that, once mainScreen() has logged in and opened the main screen, the drawer's wallet
 * list shows one row per history entry of the seed account, in the order given, newest first, each
 * with its date, description and amount text.
 */
package com.altetro.wheel.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;

import com.altetro.wheel.fragmentactivity.LeftDrawerTest;
import com.altetro.wheel.fragmentactivity.R;

import org.junit.Test;

public class WalletHistoryAdapterTest extends LeftDrawerTest {

    @Test
    public void walletShowsTheAccountsRowsNewestFirstWithDates() throws Exception {
        mainScreen();
        String[][] rows = {{"2024-03-05", "阅读任务：洗车优惠周", "+3铜板"}, {"2024-02-20", "兑换50元保养抵用券", "-50金币"},
                {"2024-02-10", "兑换15元洗车抵用券", "-15金币"}, {"2024-02-01", "充值金币", "+100金币"},
                {"2024-02-01", "新用户注册奖励", "+117铜板"}};
        LinearLayout wallet = drawer(R.id.lin_left_wallet);
        assertEquals(rows.length, wallet.getChildCount());
        // Column j of each expected row is checked against ids[j].
        int[] ids = {R.id.tv_wallet_history_date, R.id.tv_wallet_history_description, R.id.tv_wallet_history_Num};
        for (int i = 0; i < rows.length; i++) {
            for (int j = 0; j < ids.length; j++) {
                assertEquals(rows[i][j], text(wallet.getChildAt(i), ids[j]));
            }
        }
    }
}
