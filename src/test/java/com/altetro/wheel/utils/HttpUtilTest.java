/*
 * Calls HttpUtil.post on the login endpoint and checks the order of the callbacks and the answer
 * that the login validation accepts or rejects. Recorder keeps each callback's name in call order,
 * along with the body passed to onSuccess. login posts the account and password and blocks until
 * that body is set.
 */
package com.altetro.wheel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.altetro.wheel.ServerTest;
import com.altetro.wheel.application.BaseAjaxCallBack;
import com.altetro.wheel.bean.UserInfo;
import com.altetro.wheel.common.DataValidationHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpUtilTest extends ServerTest {

    /** Records the order of the callbacks and the answer. */
    static class Recorder extends BaseAjaxCallBack<String> {
        /**
         * Only onStart and onSuccess are recorded; answer is set only on success, so login keeps
         * waiting when no success arrives.
         */
        final List<String> calls = new ArrayList<String>();
        String answer;

        @Override
        public void onStart() {
            calls.add("start");
        }

        @Override
        public void onSuccess(String s) {
            calls.add("success");
            answer = s;
        }
    }

    private Recorder login(String account, String password) throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("loginName", account);
        params.put("loginPassword", password);
        final Recorder recorder = new Recorder();
        HttpUtil.post("http://203.0.113.10/DataInterface/AppLogin", params, recorder);
        waitFor(() -> recorder.answer != null);
        return recorder;
    }

    @Test
    public void postReachesTheServerThroughTheProxy() throws Exception {
        Recorder recorder = login("13800000001", "123456");
        assertEquals("[start, success]", recorder.calls.toString());
        UserInfo user = JsonUtil.json2Bean(recorder.answer, UserInfo.class);
        // The server's data gives this account the id 10001.
        assertEquals(10001L, user.getNID());
        assertTrue(DataValidationHelper.isLoginOK(RuntimeEnvironment.getApplication(), user.getErrMessage()));
        // lastRequest shows that the form parameter reached the server unchanged.
        assertEquals("13800000001", server.lastRequest("AppLogin").param("loginName"));
    }

    @Test
    public void wrongPasswordGivesTheAnswerTheLoginScreenRejects() throws Exception {
        Recorder recorder = login("13800000001", "wrong");
        UserInfo user = JsonUtil.json2Bean(recorder.answer, UserInfo.class);
        // isLoginOK returns false for this error message, and the toast checked next carries the
        // server's reason.
        assertFalse(DataValidationHelper.isLoginOK(RuntimeEnvironment.getApplication(), user.getErrMessage()));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }
}
