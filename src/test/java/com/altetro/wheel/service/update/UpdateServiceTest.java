/*
 * Checks the update flow from the settings screen. At first the server reports the current
 * version; once the version is raised, confirming the dialog starts UpdateService. The service
 * runs once with external storage removed, which fails and posts a notification. It then runs with
 * storage mounted, which downloads the package and starts the installer. notificationText reads
 * the title and text of notification 0, which both runs report through.
 */
package com.altetro.wheel.service.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.view.View;

import com.altetro.wheel.ServerTest;
import com.altetro.wheel.common.Constant;
import com.altetro.wheel.fragmentactivity.MainActivity;
import com.altetro.wheel.fragmentactivity.MainActivityTest;
import com.altetro.wheel.fragmentactivity.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class UpdateServiceTest extends ServerTest {

    private static String notificationText() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads notification id 0, the id that both the failure and the completion checks expect
        // the service to use.
        Notification n = shadowOf(nm).getNotification(0);
        return n.extras.getCharSequence(Notification.EXTRA_TITLE) + " " + n.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    @Test
    public void checkFromSettingsDownloadsTheNewerVersionAndAsksToInstallIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = MainActivityTest.loginToMain("13800000001");
        View update = main.findViewById(R.id.layout_setting_update);
        update.performClick();
        // With the server's version unchanged, the check ends in this toast and the update badge
        // stays hidden.
        waitFor(() -> "已是最新版本，无需更新".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, main.findViewById(R.id.iv_icon_update).getVisibility());

        // Raising the server's version to 1.5.0 makes the next check offer an update.
        server.data().getAsJsonObject("version").addProperty("Version", "1.5.0");
        Intent intent = null;
        // Each pass clicks update, confirms the dialog and builds the service from the started
        // intent; the storage state is set after the intent is taken but before the service runs.
        for (String sdCard : new String[] {Environment.MEDIA_REMOVED, Environment.MEDIA_MOUNTED}) {
            update.performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_customDialog_positive).performClick();
            assertEquals("下载中，请查看通知栏", ShadowToast.getTextOfLatestToast());
            intent = shadowOf(app).getNextStartedService();
            ShadowEnvironment.setExternalStorageState(sdCard);
            UpdateService service = Robolectric.buildService(UpdateService.class, intent).create().get();
            if (sdCard.equals(Environment.MEDIA_REMOVED)) {
                // no download, and the way stays open for the next try
                assertEquals(Service.START_NOT_STICKY, service.onStartCommand(intent, 0, 1));
                // On this pass the failure shows only in the notification; the download is tried
                // again on the mounted pass.
                assertEquals("下载失败 请重试下载。", notificationText());
            }
        }
        // the package downloaded is signed as the installed one
        File apk = new File(Environment.getExternalStorageDirectory(), "wheel/download/wheel1.5.0.apk");
        // Gives the installed package a signature and registers the same package info for the
        // downloaded file's path, so the two signatures match.
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        installed.signatures = new Signature[] {new Signature("0102")};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), installed);
        // (the notification's "有新版本 0%" may already have given way to the end of the download here)
        Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1);

        // The wait ends when the service, after downloading, starts the install intent.
        Intent install = waitForStarted();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
        // The file holds exactly the bytes the server serves for version 1.5.0.
        assertEquals("PK wheel 1.5.0", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        assertEquals("下载完成 下载完成点击安装", notificationText());
        // The downloading flag is cleared once the download is done, so a later check can start a
        // new one.
        assertFalse(Constant.isDownloading);
        // A new MainActivity shows the update badge because the server still offers 1.5.0.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_icon_update).getVisibility());
    }
}
