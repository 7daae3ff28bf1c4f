package com.altetro.wheel.fragmentactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import android.content.Context;

import com.altetro.wheel.ServerTest;
import com.altetro.wheel.common.Constant;
import com.altetro.wheel.utils.CommonUtil;
import com.altetro.wheel.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class LauncherTest extends ServerTest {

    private String routeFromSplash() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        return waitForStarted().getComponent().getClassName();
    }

    private void storeThisVersion(Context context) {
        SharedPreferenceUtil.setInt(context, Constant.VERSION, CommonUtil.getIntVersion(context));
    }

    @Test
    public void firstRunOfThisVersionShowsTheGuide() throws Exception {
        assertEquals(GuideActivity.class.getName(), routeFromSplash());
    }

    @Test
    public void newerVersionShowsTheUpdateDialogInsteadOfRouting() throws Exception {
        server.data().getAsJsonObject("version").addProperty("Version", "1.5.0");
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("版本更新", ((TextView) dialog.findViewById(R.id.tv_customDialog_title)).getText().toString());
        assertEquals("1.修复若干问题\n2.优化界面显示",
                ((TextView) dialog.findViewById(R.id.tv_customDialog_message)).getText().toString());
        assertTrue(Constant.isHasNewVersion);
        assertNull(nextStarted());
    }

    @Test
    public void withoutStoredLoginTheLoginScreenOpens() throws Exception {
        storeThisVersion(RuntimeEnvironment.getApplication());
        assertEquals(LoginActivity.class.getName(), routeFromSplash());
    }

    @Test
    public void storedLoginGoesStraightToTheMainScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        storeThisVersion(context);
        SharedPreferenceUtil.setString(context, Constant.USERACCOUNT, "13800000001");
        SharedPreferenceUtil.setBoolean(context, Constant.ISLOGIN, true);
        assertEquals(MainActivity.class.getName(), routeFromSplash());
    }
}
