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

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class LoginTest extends ServerTest {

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
        Intent intent = waitForStarted();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity main = launch(intent);

        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.pager_tabstrip);
        String[] titles = {"查违章", "保养", "服务商", "百科"};
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        Class<?>[] fragments = {ManagerFragment3.class, CouponsFragment.class, HomeFragment.class,
                WikipediaFragment.class};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
            tabs.getChildAt(i).performClick();
            waitFor(() -> true);
            assertEquals(i, pager.getCurrentItem());
            assertEquals(titles[i], main.getSupportActionBar().getTitle());
            Fragment fragment = main.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
            assertEquals(fragments[i], fragment.getClass());
            assertTrue(fragment.getView().isShown());
        }

        DrawerLayout drawers = (DrawerLayout) main.findViewById(R.id.drawer_layout);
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
        assertEquals("百科", main.getSupportActionBar().getTitle());
        drawers.openDrawer(GravityCompat.START);
        waitFor(() -> {
            drawers.computeScroll();
            return drawers.isDrawerOpen(GravityCompat.START);
        });
        assertEquals("个人中心", main.getSupportActionBar().getTitle());
    }

    @Test
    public void accountWithTwoCarsReachesTheCarChooser() throws Exception {
        login("13800000002", "123456");
        Intent intent = waitForStarted();
        assertEquals(ChooseCarActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, ((List<?>) intent.getSerializableExtra("carList")).size());
    }

    @Test
    public void wrongPasswordStaysOnTheLoginScreenWithTheServersMessage() throws Exception {
        LoginActivity activity = login("13800000001", "654321");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());
        assertFalse(activity.isFinishing());
    }
}
