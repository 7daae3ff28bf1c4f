/*
 * Tests the main screen and its two drawers after a login through loginToMain, which the other
 * screen tests reuse as their way in. The left drawer shows the account, gold and copper from the
 * fake server and starts one screen per entry. The right drawer shows the version, starts the
 * about, disclaimer and feedback screens, and logs out through a confirm dialog.
 */
package com.altetro.wheel.fragmentactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.altetro.wheel.ServerTest;
import com.altetro.wheel.bean.CarInfo;
import com.altetro.wheel.common.Constant;
import com.altetro.wheel.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen and its drawers 个人中心 (LeftFragment) and 设置 (RightFragment). */
public class MainActivityTest extends ServerTest {

    /** Logs in on the login screen with "remember password" off and opens the main screen it starts. */
    public static MainActivity loginToMain(String account) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account)).setText(account);
        ((EditText) login.findViewById(R.id.login_pwd)).setText("123456");
        ((CheckBox) login.findViewById(R.id.rdoBtn_login_isRemPwd)).setChecked(false);
        login.findViewById(R.id.login_login).performClick();
        // Launches the first intent the login starts, so the helper suits only accounts that go
        // straight to MainActivity rather than to the car chooser.
        return launch(waitForStarted());
    }

    /**
     * Static and package-visible so other screen tests can import it. It searches the activity's
     * own views, not a row or a dialog.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void refreshMenuReloadsTheCoinsAndBackTwiceExits() throws Exception {
        MainActivity main = loginToMain("13800000001");
        // The coins load after the screen opens, so the test waits for the server's 35 before
        // changing the value.
        waitFor(() -> "金币：35".equals(text(main, R.id.tv_left_gold)));
        // The raised gold of 50 shows only after the refresh item asks the server again.
        server.user("10001").addProperty("gildCoin", 50);
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_refresh));
        waitFor(() -> "金币：50".equals(text(main, R.id.tv_left_gold)));

        // The first back press only warns with a toast, and the second one, right after it,
        // finishes the activity.
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void leftDrawerShowsTheAccountAndCoinsAndEachEntryOpensItsScreen() throws Exception {
        MainActivity main = loginToMain("13800000001");
        waitFor(() -> "铜板：120".equals(text(main, R.id.tv_left_copper)));
        assertEquals("金币：35", text(main, R.id.tv_left_gold));
        assertEquals("账号：13800000001", text(main, R.id.tv_left_account));

        // entries and screens pair by index, and each click must start the screen at the same
        // index for a result.
        int[] entries = {R.id.tv_left_personal, R.id.tv_left_msg, R.id.tv_left_recharge, R.id.tv_left_keepRecord,
                R.id.tv_left_planUpkeep, R.id.tv_left_setltPoint, R.id.tv_left_settlement};
        Class<?>[] screens = {PersonalInfoActivity.class, MsgActivity.class, RechargeActivity.class,
                HouseKeepSelectActivity.class, PlanUpKeepActivity.class, SetltPointActivity.class,
                SettlementActivity.class};
        Intent[] started = new Intent[entries.length];
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            // A fragment's request reaches the activity with the fragment's own code in the low 16
            // bits, so the mask recovers that code.
            ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
            started[i] = next.intent;
            assertEquals(screens[i].getName(), next.intent.getComponent().getClassName());
            // only the recharge screen answers a result (the fragment's request 1)
            assertEquals(i == 2, (next.requestCode & 0xffff) == 1);
        }
        // The house-keep screen gets the account's car, with plate 鲁B12345, and the upkeep guide
        // gets the mode string 11.
        assertEquals("鲁B12345", ((CarInfo) started[3].getSerializableExtra(Constant.CARINFO)).getPLANTNUMBER());
        assertEquals("11", started[4].getStringExtra("MODE"));
    }

    @Test
    public void rightDrawerShowsTheVersionTextsFeedbackAndLogout() throws Exception {
        MainActivity main = loginToMain("13800000001");
        // The version text is already set when the screen opens, with no wait for the server.
        assertEquals("版本号：1.4.0", text(main, R.id.tv_right_versionName));
        main.findViewById(R.id.tv_setting_about).performClick();
        // The about screen is recognised by its extra only, while the disclaimer and feedback
        // screens are launched so their content can be checked.
        assertEquals("AboutUs", nextStarted().getStringExtra("AboutUs"));
        main.findViewById(R.id.tv_rightfragment_mianze).performClick();
        RightAboutUsActivity mianze = launch(nextStarted());
        assertEquals("免责声明", mianze.getSupportActionBar().getTitle());
        main.findViewById(R.id.tv_setting_help).performClick();
        RightSuggessActivity help = launch(nextStarted());
        ((EditText) help.findViewById(R.id.et_suggess_content)).setText("希望增加加油站");
        help.findViewById(R.id.btn_suggess_submit).performClick();
        // The feedback screen finishes once its submission is answered, and the server then holds
        // the text together with the account's NID.
        waitFor(help::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals("{\"NID\":10001,\"content\":\"希望增加加油站\"}",
                server.data().getAsJsonArray("suggestions").get(0).toString());

        // Logout asks for confirmation first. Confirming finishes the main screen, starts the
        // login and stores ISLOGIN false, which is read with a default of true so that a missing
        // key fails.
        main.findViewById(R.id.tv_setting_logout).performClick();
        assertEquals("确定注销?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_customDialog_title))
                .getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_customDialog_positive).performClick();
        assertTrue(main.isFinishing());
        LoginActivity login = launch(nextStarted());
        assertFalse(SharedPreferenceUtil.getBoolean(login, Constant.ISLOGIN, true));
    }
}
