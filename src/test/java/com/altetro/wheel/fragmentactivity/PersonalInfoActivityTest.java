/*
 * Opens the personal info screen from the left drawer and checks the city from Constant.CITY and
 * the phone number and car of the logged-in account. It then checks that the screen redraws the
 * car when the car form returns RESULT_OK.
 */
package com.altetro.wheel.fragmentactivity;

import static com.altetro.wheel.fragmentactivity.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.altetro.wheel.ServerTest;
import com.altetro.wheel.common.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class PersonalInfoActivityTest extends ServerTest {

    @Test
    public void showsTheCarAndAccountAndTheEditedCarOnReturn() throws Exception {
        MainActivity main = MainActivityTest.loginToMain("13800000001");
        // The city comes from Constant.CITY, so it is set before the screen opens.
        Constant.CITY = "青岛";
        main.findViewById(R.id.tv_left_personal).performClick();
        PersonalInfoActivity info = launch(nextStarted());
        assertEquals("城市：青岛", text(info, R.id.tv_personalSetting_city));
        assertEquals("手机号：13800000001", text(info, R.id.tv_personalSetting_phone));
        assertEquals("品牌：奥迪", text(info, R.id.tv_personalSetting_brand));
        assertEquals("车型：A4L", text(info, R.id.tv_personalSetting_model));
        assertEquals("车牌号：鲁B12345", text(info, R.id.tv_personalSetting_plateNum));
        assertEquals("车架号：LFV3A28K5E3012345", text(info, R.id.tv_personalSetting_chejia));

        ShadowActivity shadow = shadowOf(info);
        // Menu item 2 starts SubmitCarInfoActivity for a result with request code 9.
        shadow.clickMenuItem(2);
        ShadowActivity.IntentForResult edit = shadow.getNextStartedActivityForResult();
        assertEquals(SubmitCarInfoActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(9, edit.requestCode);
        // what the car form stores before it answers RESULT_OK
        Constant.CARINFOMODEL.setPLANTNUMBER("鲁b54321");
        Constant.CARINFOMODEL.setCARMODELNAME("");
        // On RESULT_OK the screen reads Constant.CARINFOMODEL again: the plate 鲁b54321 shows as
        // 鲁B54321, and the empty model name shows as 未知.
        shadow.receiveResult(edit.intent, Activity.RESULT_OK, null);
        assertEquals("车牌号：鲁B54321", text(info, R.id.tv_personalSetting_plateNum));
        assertEquals("车型：未知", text(info, R.id.tv_personalSetting_model));
    }
}
