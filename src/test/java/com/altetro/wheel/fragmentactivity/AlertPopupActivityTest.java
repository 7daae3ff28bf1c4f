/*
 * A Robolectric test that follows the car-form "licence not at hand" reminder all the way to its
 * notification. It picks a delay in the popup, runs the AlarmService that the confirm button
 * starts, and then steps the main looper up to the moment the reminder is due. The notification
 * must not appear one millisecond early and must appear on time, opening the car form.
 */
package com.altetro.wheel.fragmentactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.ListView;

import com.altetro.wheel.ServerTest;
import com.altetro.wheel.service.alarm.AlarmService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

public class AlertPopupActivityTest extends ServerTest {

    @Test
    public void thePickedHoursStartTheReminderThatOpensTheCarForm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SubmitCarInfoActivity form = Robolectric.buildActivity(SubmitCarInfoActivity.class).setup().get();
        // This link opens AlertPopupActivity by intent; the intent is taken and launched by hand.
        form.findViewById(R.id.tv_submitCarInfo_drivingLicenseNotHere).performClick();
        AlertPopupActivity popup = launch(nextStarted());
        Button time = (Button) popup.findViewById(R.id.btn_customDialog_time);
        time.performClick();
        ListView hours = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        // The hour list is a ListView shown in a popup window. Its item 2 is the third choice,
        // which the button then shows as 3 hours.
        hours.performItemClick(hours.getAdapter().getView(2, null, hours), 2, 2);
        assertEquals("3小时", time.getText().toString());
        popup.findViewById(R.id.btn_customDialog_positive).performClick();
        // Confirming closes the popup; the service it starts is taken from the application shadow
        // below.
        assertTrue(popup.isFinishing());

        long start = SystemClock.uptimeMillis();
        // The service intent started by the popup builds the service; startCommand is called with
        // flags 0 and start id 1.
        Robolectric.buildService(AlarmService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // the service's worker posts the reminder to the main looper, due after the hours picked
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Only a task more than an hour after the start time counts, so earlier short tasks on the
        // looper are not mistaken for the reminder.
        waitFor(() -> looper.getLastScheduledTaskTime().toMillis() - start > 3600000);
        long delay = looper.getLastScheduledTaskTime().toMillis() - start;
        // Three hours is 10800000 ms; the extra minute allows for time used before the worker
        // scheduled the task.
        assertTrue(delay >= 3 * 3600000 && delay < 3 * 3600000 + 60000);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Advances the looper to one millisecond before the reminder is due, counting time already
        // used since the start. For example, with a delay of 10800000 and 5 ms already used, it
        // idles 10799994 ms.
        looper.idleFor(java.time.Duration.ofMillis(start + delay - SystemClock.uptimeMillis() - 1));
        assertNull(shadowOf(nm).getNotification(22));
        // The last millisecond reaches the due time, so the notification with id 22 must now be
        // posted.
        looper.idleFor(java.time.Duration.ofMillis(1));
        Notification n = shadowOf(nm).getNotification(22);
        assertEquals("添加爱车", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("点击去添加您的爱车", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(SubmitCarInfoActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
