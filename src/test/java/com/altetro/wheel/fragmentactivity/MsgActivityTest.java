/*
 * Opens the message list from the left drawer of MainActivity and checks its rows, their detail
 * screen, the empty view and the screen that an opened JPush notification starts. The list and the
 * empty view fill in only after the server answers, so each check waits for them first.
 */
package com.altetro.wheel.fragmentactivity;

import static com.altetro.wheel.fragmentactivity.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.altetro.wheel.ServerTest;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MsgActivityTest extends ServerTest {

    @Test
    public void listsTheAccountsMessagesAndARowOpensItsDetail() throws Exception {
        MainActivity main = MainActivityTest.loginToMain("13800000001");
        main.findViewById(R.id.tv_left_msg).performClick();
        MsgActivity msg = launch(nextStarted());
        // The list is the first view placed under the title bar.
        ListView list = (ListView) ((ViewGroup) msg.findViewById(R.id.layout_base_content)).getChildAt(0);
        waitFor(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        String content = "恭喜您获得10元保养抵用券，请在我的抵用券中查看。";
        assertEquals(content, ((TextView) row.findViewById(R.id.tv_message_title)).getText().toString());
        // Clicking row 1 starts MsgDetailActivity with the same text. The date pattern accepts
        // either of two days.
        list.performItemClick(row, 1, 1);
        MsgDetailActivity detail = launch(nextStarted());
        assertEquals(content, text(detail, R.id.tv_messageDetail_content));
        assertTrue(text(detail, R.id.tv_messageDetail_time).matches("2015-05-0[12]"));
    }

    @Test
    public void noOrUnreadableMessagesShowTheEmptyViewAndAnOpenedPushShowsItsAlert() throws Exception {
        // This account has no messages on the server.
        MainActivity main = MainActivityTest.loginToMain("13800000003");
        main.findViewById(R.id.tv_left_msg).performClick();
        Intent open = nextStarted();
        // The same intent is launched twice: first with no messages, then after adding a message
        // whose MsgContent is an empty object. Both times the empty view shows.
        for (int i = 0; i < 2; i++) {
            MsgActivity msg = launch(open);
            waitFor(() -> msg.findViewById(R.id.tv_emptyView_tip) != null);
            assertEquals("您目前没有任何消息", text(msg, R.id.tv_emptyView_tip));
            assertTrue(msg.findViewById(R.id.tv_emptyView_tip).isShown());
            // then a message the app cannot read
            server.array("messages").add(JsonParser.parseString("{\"NID\":10003,\"MsgContent\":{}}"));
        }

        // Opening a JPush notification starts the detail screen with the alert text as its
        // content, without going through the list.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_ALERT, "您的抵用券已到账"));
        assertEquals("您的抵用券已到账", text(launch(waitForStarted()), R.id.tv_messageDetail_content));
    }
}
