/*
 * Drives LoginActivity through its fields and login button against the fake server of ServerTest,
 * then checks where the login leads by the intents it starts. An account with one car reaches
 * MainActivity and an account with several cars reaches ChooseCarActivity. Bad fields and a wrong
 * password end in toasts, and a fresh login screen offers the remembered accounts in a popup.
 * Tests wait on the started intent or the toast, because the answer arrives after the click
 * returns.
 */
package com.altetro.wheel.fragmentactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.ViewGroup;

import com.altetro.wheel.fragment.CouponsFragment;
import com.altetro.wheel.fragment.HomeFragment;
import com.altetro.wheel.fragment.ManagerFragment3;
import com.altetro.wheel.fragment.WikipediaFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.altetro.wheel.ServerTest;
import com.altetro.wheel.bean.CarInfo;
import com.altetro.wheel.common.Constant;
import com.altetro.wheel.greendao.UserAccountCacheUtils;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;


public class LoginTest extends ServerTest {

    /**
     * Builds a new LoginActivity on each call, so a test that logs in twice clicks on two separate
     * screens. The returned activity lets callers check its fields or whether it is finishing.
     */
    private LoginActivity login(String account, String password) throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_account)).setText(account);
        ((EditText) activity.findViewById(R.id.login_pwd)).setText(password);
        activity.findViewById(R.id.login_login).performClick();
        return activity;
    }

    @Test
    public void oneCarAccountReachesTheMainScreenWithItsTabsAndDrawers() throws Exception {
        login("13800000001", "123456");
        // The one-car account skips the chooser and goes straight to MainActivity.
        Intent intent = waitForStarted();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity main = launch(intent);

        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.pager_tabstrip);
        String[] titles = {"查违章", "保养", "服务商", "百科"};
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        Class<?>[] fragments = {ManagerFragment3.class, CouponsFragment.class, HomeFragment.class,
                WikipediaFragment.class};
        // Tab i must show title i, select page i, retitle the action bar and hold fragment class
        // i. For i = 2 that is 服务商, page 2 and HomeFragment.
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
            tabs.getChildAt(i).performClick();
            // The always-true condition only lets queued main-looper work, here the page switch,
            // run before the checks.
            waitFor(() -> true);
            assertEquals(i, pager.getCurrentItem());
            assertEquals(titles[i], main.getSupportActionBar().getTitle());
            // FragmentPagerAdapter tags each page fragment with "android:switcher:", the pager id
            // and the position, so this tag finds the fragment of page i.
            Fragment fragment = main.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
            assertEquals(fragments[i], fragment.getClass());
            assertTrue(fragment.getView().isShown());
        }

        DrawerLayout drawers = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        // The same menu item toggles the right drawer: this call opens it and the next one closes
        // it.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_right));
        // the drawer slides on the frames that draw it: computeScroll stands for them
        waitFor(() -> {
            drawers.computeScroll();
            return drawers.isDrawerOpen(GravityCompat.END);
        });
        assertEquals("设置", main.getSupportActionBar().getTitle());
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_right));
        waitFor(() -> {
            drawers.computeScroll();
            return !drawers.isDrawerOpen(GravityCompat.END);
        });
        // Closing restores the title of the selected page, which the loop left on the last tab,
        // 百科.
        assertEquals("百科", main.getSupportActionBar().getTitle());
        // The left drawer has no menu item here, so it is opened on the DrawerLayout itself.
        drawers.openDrawer(GravityCompat.START);
        waitFor(() -> {
            drawers.computeScroll();
            return drawers.isDrawerOpen(GravityCompat.START);
        });
        assertEquals("个人中心", main.getSupportActionBar().getTitle());
    }

    @Test
    public void theChooserOpensForSeveralCarsAndTheMainScreenShowsThePick() throws Exception {
        login("13800000003", "123456");
        MainActivity noCar = launch(waitForStarted());
        // An account with no car still reaches MainActivity, whose car manager then shows the
        // add-car view.
        assertTrue(noCar.findViewById(R.id.lin_mangerfragment_addcar).isShown());

        login("13800000002", "123456");
        Intent intent = waitForStarted();
        assertEquals(ChooseCarActivity.class.getName(), intent.getComponent().getClassName());
        ChooseCarActivity chooser = launch(intent);
        ListView list = (ListView) chooser.findViewById(R.id.chosercar_listview);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("宝马", ((TextView) row.findViewById(R.id.tv_choseCar_brand)).getText().toString());
        // Position 1 with id 1 picks the second car, the 宝马 row. The chooser passes that car on as
        // CARINFO to MainActivity and finishes itself.
        list.performItemClick(row, 1, 1);
        intent = nextStarted();
        assertEquals("鲁B34567", ((CarInfo) intent.getSerializableExtra(Constant.CARINFO)).getPLANTNUMBER());
        assertTrue(chooser.isFinishing());
        MainActivity main = launch(intent);
        assertEquals("鲁B34567", ((TextView) main.findViewById(R.id.tv_mangerfragment_carnumber)).getText().toString());
        assertEquals(10002, Constant.UID);
    }

    @Test
    public void fieldChecksStopTheLoginWithTheirToasts() throws Exception {
        // Each case is account, password and expected toast: an empty account, ten digits, eleven
        // digits starting with 2, and a password of one space, which counts as no password.
        String[][] cases = {{"", "1", "请输入手机号"}, {"1380000000", "1", "请输入正确的手机号"},
                {"23800000001", "1", "请输入正确的手机号"}, {"13800000001", " ", "请输入密码"}};
        for (String[] c : cases) {
            login(c[0], c[1]);
            // Field toasts appear during the click, so each one is checked right after it without
            // waiting.
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        waitFor(() -> true);
        // After idling, no AppLogin request may have reached the server, because the field checks
        // stop every case before the network.
        assertNull(server.lastRequest("AppLogin"));
    }

    @Test
    public void rememberedAccountsFillTheFieldsAndTheirRowsDelete() throws Exception {
        // Two logins remember both accounts, and the later one is what a new login screen
        // prefills.
        for (String remembered : new String[] {"13800000001", "13800000002"}) {
            login(remembered, "123456");
            waitForStarted();
        }
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText account = (EditText) activity.findViewById(R.id.login_account);
        EditText pwd = (EditText) activity.findViewById(R.id.login_pwd);
        assertEquals("13800000002", account.getText().toString());
        assertEquals("123456", pwd.getText().toString());
        // Changing the account to one that is not remembered clears the prefilled password.
        account.setText("1380000000");
        assertEquals("", pwd.getText().toString());

        View arrow = activity.findViewById(R.id.login_showAccount);
        arrow.performClick();
        // idling also lets ButterKnife take the next click
        waitFor(activity.pop::isShowing);
        ListView rows = (ListView) activity.pop.getContentView();
        // The popup lists both remembered accounts. Clicking row 1 fills the fields with the
        // second account and its password.
        assertEquals(2, rows.getAdapter().getCount());
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        assertEquals("13800000002", account.getText().toString());
        assertEquals("123456", pwd.getText().toString());
        // the × of each row
        for (int i = 0; i < 2; i++) {
            ((ViewGroup) rows.getAdapter().getView(0, null, rows)).getChildAt(1).performClick();
        }
        // Both × clicks hit row 0 because each delete moves the remaining account up. With none
        // left the cache is empty, the arrow is hidden and the account field is cleared.
        assertNull(UserAccountCacheUtils.getInstance(activity).getCache());
        assertEquals(View.GONE, arrow.getVisibility());
        assertEquals("", account.getText().toString());

        // The forget-password and register links are told apart by the ISRESETPWD extra: it is
        // true for the reset and absent for registering.
        activity.findViewById(R.id.login_tv_forget).performClick();
        assertTrue(nextStarted().getBooleanExtra(Constant.ISRESETPWD, false));
        activity.findViewById(R.id.login_tv_regist).performClick();
        Intent regist = nextStarted();
        assertEquals(RegisterActivity.class.getName(), regist.getComponent().getClassName());
        assertFalse(regist.hasExtra(Constant.ISRESETPWD));
    }

    @Test
    public void wrongPasswordStaysOnTheLoginScreenWithTheServersMessage() throws Exception {
        // The server rejects the password, so the test waits for the server's message as a toast.
        // Nothing is started and the login screen stays open.
        LoginActivity activity = login("13800000001", "654321");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());
        assertFalse(activity.isFinishing());
    }
}
