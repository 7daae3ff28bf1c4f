/*
 * Covers RegisterActivity in both of its modes, each reached from a login screen link: password
 * reset through 忘记密码 and sign-up through 注册. The first test logs in, resets a password, registers
 * a new account and checks each change on the server. It then restarts the login screen to see
 * which account and password it fills in, logs in as the new account and adds a car through
 * SubmitCarInfoActivity. The second test checks that a password mismatch, a taken number and an
 * unknown account each keep the form open with their own toast and change no server data.
 */
package com.altetro.wheel.fragmentactivity;

import static com.altetro.wheel.fragment.ManagerFragment3Test.tab;
import static com.altetro.wheel.fragment.ManagerFragment3Test.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;

import com.altetro.wheel.ServerTest;
import com.altetro.wheel.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class RegisterActivityTest extends ServerTest {

    /** From a login screen's link (忘记密码 or 注册), fills the form and submits it. */
    private RegisterActivity submit(LoginActivity login, int link, String account, String pwd, String again)
            throws Exception {
        // The link starts an intent rather than a visible screen, so the helper launches that
        // intent itself to get the form.
        login.findViewById(link).performClick();
        RegisterActivity activity = launch(nextStarted());
        ((EditText) activity.findViewById(R.id.et_register_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_register_pwd)).setText(pwd);
        ((EditText) activity.findViewById(R.id.et_register_pwdAgain)).setText(again);
        // Callers wait on the result, because only the mismatch check answers at once; the server
        // checks answer later with a toast or by finishing.
        activity.findViewById(R.id.btn_register_submit).performClick();
        return activity;
    }

    @Test
    public void resetAndRegisterChangeTheServerAndTheLoginScreenShowsTheAccount() throws Exception {
        // setup() runs the screen through resume, and the controller is kept so the same screen
        // can later be stopped and restarted.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        EditText account = (EditText) login.findViewById(R.id.login_account);
        EditText pwd = (EditText) login.findViewById(R.id.login_pwd);
        // a remembered login caches the old password
        account.setText("13800000001");
        pwd.setText("123456");
        login.findViewById(R.id.login_login).performClick();
        // Waiting until the next screen is started makes sure the login, and so its cached
        // password, has finished before the reset begins.
        waitForStarted();

        RegisterActivity reset = submit(login, R.id.login_tv_forget, "13800000001", "654321", "654321");
        // The same activity class serves both links, and the reset link shows the title 找回密码.
        assertEquals("找回密码", reset.getSupportActionBar().getTitle());
        waitFor(reset::isFinishing);
        // The reset must rewrite user 10001's password on the server, not only the local copy.
        assertEquals("654321", StubServer.str(server.user("10001"), "password"));
        RegisterActivity register = submit(login, R.id.login_tv_regist, "13900000009", "abc123", "abc123");
        waitFor(register::isFinishing);
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
        assertEquals("abc123", StubServer.str(server.first("users", "account", "13900000009"), "password"));

        // A full stop and restart makes the login screen reload what it remembers, so it now shows
        // the newly registered number.
        controller.pause().stop().restart().resume();
        assertEquals("13900000009", account.getText().toString());
        // Typing the reset account fills in its cached password, and that cache must now hold the
        // reset's 654321 rather than the 123456 used to log in.
        account.setText("13800000001");
        assertEquals("654321", pwd.getText().toString());

        // the new account logs in with its empty car row and adds its car
        account.setText("13900000009");
        pwd.setText("abc123");
        login.findViewById(R.id.login_login).performClick();
        // MainActivity is built from the intent the login started, so it gets whatever extras the
        // login passed.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, waitForStarted()).setup();
        View tab = tab(main.get());
        tab.findViewById(R.id.lin_mangerfragment_addcar).performClick();
        SubmitCarInfoActivity form = launch(waitForStarted());
        SubmitCarInfoActivityTest.fill(form, "B98765", "ABC123", "654321");
        assertEquals("保存成功", SubmitCarInfoActivityTest.save(form));
        String nid = StubServer.str(server.first("users", "account", "13900000009"), "NID");
        // The plate is stored with the 鲁 prefix added, in a cars row whose UID is the new user's
        // NID.
        assertEquals("鲁B98765", StubServer.str(server.first("cars", "UID", nid), "PLANTNUMBER"));
        // Pause and resume make the car tab reload, so it shows the car just saved.
        main.pause().resume();
        assertEquals("鲁B98765 本田", texts(tab, R.id.tv_mangerfragment_carnumber, R.id.tv_manger_carbrand));
    }

    @Test
    public void refusalsAndMismatchesKeepTheScreenWithTheirMessages() throws Exception {
        // The user count is read first so the test can prove that no refused submission added a
        // row.
        int users = server.array("users").size();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RegisterActivity mismatch = submit(login, R.id.login_tv_regist, "13900000009", "abc123", "abc124");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        RegisterActivity taken = submit(login, R.id.login_tv_regist, "13800000002", "abc123", "abc123");
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        RegisterActivity unknown = submit(login, R.id.login_tv_forget, "13900000009", "abc123", "abc123");
        waitFor(() -> "用户名不存在".equals(ShadowToast.getTextOfLatestToast()));
        // None of the three forms may finish, because each refusal must leave the user on the
        // screen to correct the input.
        assertFalse(mismatch.isFinishing() || taken.isFinishing() || unknown.isFinishing());
        assertEquals(users, server.array("users").size());
        // User 10002's password must still be 123456 after the refused attempts.
        assertEquals("123456", StubServer.str(server.user("10002"), "password"));
    }
}
