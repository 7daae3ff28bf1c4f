/*
 * Drives the car-info form through Robolectric against the server that ServerTest holds. Static
 * helpers type the plate, frame and engine numbers, pick a model through SelectBrandActivity and
 * press save, then return the toast that follows. click, fill and save are package-visible so
 * other tests can reuse them. fill leans on type and click in a set order: the fields are filled
 * first, then the choose-model dialog is confirmed, the picker is launched from the intent the
 * form asked for, and its result is fed back to the form. One test adds a car from the car manager
 * and checks both what the server stores and what a fresh MainActivity shows; the other walks the
 * form's validation messages and a refused save.
 */
package com.altetro.wheel.fragmentactivity;

import static com.altetro.wheel.fragment.ManagerFragment3Test.loggedIn;
import static com.altetro.wheel.fragment.ManagerFragment3Test.seedCar;
import static com.altetro.wheel.fragment.ManagerFragment3Test.serverCar;
import static com.altetro.wheel.fragment.ManagerFragment3Test.tab;
import static com.altetro.wheel.fragment.ManagerFragment3Test.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.altetro.wheel.ServerTest;
import com.altetro.wheel.bean.CarInfo;
import com.altetro.wheel.common.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SubmitCarInfoActivityTest extends ServerTest {

    /** Clicks a view once the main looper is idle (ButterKnife drops a click until then). */
    static void click(Activity activity, int id) {
        // Runs every pending main-looper task first, so a click listener bound after layout is in
        // place before the click lands.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    /** Types the plate (after the province), frame and engine numbers. */
    private static void type(Activity form, String... numbers) {
        // The ids are in the same order as the numbers arguments, so numbers needs at least three
        // entries; any extra entry, such as the expected message in the validation cases, is
        // ignored.
        int[] ids = {R.id.et_submitCarInfo_carNum, R.id.et_submitCarInfo_frameNum, R.id.et_submitCarInfo_engineNum};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) form.findViewById(ids[i])).setText(numbers[i]);
        }
    }

    /** Types the plate, frame and engine numbers and picks 本田's 2016 model in SelectBrandActivity. */
    static void fill(Activity form, String... numbers) throws Exception {
        type(form, numbers);
        click(form, R.id.btn_submitCarInfo_chooseCarModel);
        // The choose-model button opens a dialog first; pressing its positive button is what
        // starts the picker for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_customDialog_positive).performClick();
        // The request is taken before the picker is launched so that the same intent can be handed
        // back with the result below.
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        SelectBrandActivity picker = launch(asked.intent);
        SelectBrandActivityTest.pick(picker, "本田", 2016);
        // Delivers the picker's result code and intent to the form as if the picker had just
        // finished, which sets the model the save sends.
        shadowOf(form).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Clicks 保存 and waits for the toast that follows. */
    static String save(Activity form) throws Exception {
        // Clears earlier toasts so the wait below ends only on the toast this save produces, not
        // on one left over from a previous case.
        ShadowToast.reset();
        click(form, R.id.btn_bottom);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void newCarIsAddedFromTheCarManagerAndShownAfterARestart() throws Exception {
        // The add-car entry asserted next is shown for this account, so its car manager starts
        // without a car.
        View tab = tab(loggedIn("13800000004"));
        assertTrue(tab.findViewById(R.id.lin_mangerfragment_addcar).isShown());
        // With no car, the violation entry also opens this form; only the started intent's class
        // is checked here.
        tab.findViewById(R.id.lin_manger_violation).performClick();
        assertEquals(SubmitCarInfoActivity.class.getName(), waitForStarted().getComponent().getClassName());
        tab.findViewById(R.id.lin_mangerfragment_addcar).performClick();
        SubmitCarInfoActivity form = launch(waitForStarted());
        // The driving-licence hint starts AlertPopupActivity, which is only checked through
        // nextStarted and never launched.
        form.findViewById(R.id.tv_submitCarInfo_drivingLicenseNotHere).performClick();
        assertEquals(AlertPopupActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Picks the first item of the province popup and then of the city popup; the plate prefix
        // and the city in the server row below come from these choices.
        for (int popup : new int[] {R.id.btn_submitCarInfo_province, R.id.btn_submitCarInfo_city}) {
            click(form, popup);
            ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        }
        // The lower-case b typed here comes back as upper-case B in the stored plate, as in
        // 鲁B54321.
        fill(form, "b54321", "ABC123", "654321");

        assertEquals("保存成功", save(form));
        // A successful save finishes the form.
        assertTrue(form.isFinishing());
        // Reads the listed columns of the server's car at index 3, joined by single spaces.
        assertEquals("鲁B54321 青岛 ABC123 654321 41 本田 car_logo_bentian 2016-03-01", serverCar(server, 3, "PLANTNUMBER",
                "USERCITY", "FEAMENO", "ENGINENO", "CARMODELID", "CARBRANDNAME", "LOGO", "PURCHASEDDATE"));
        // The save also updates the in-memory car held in Constant.
        assertEquals("鲁B54321", Constant.CARINFOMODEL.getPLANTNUMBER());
        // a new start reads the stored car
        Constant.CARINFOMODEL = new CarInfo();
        // Because Constant.CARINFOMODEL was reset above, the plate, brand and model shown here
        // come from what MainActivity loads, not from the object the save left in memory.
        View again = tab(launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)));
        assertTrue(again.findViewById(R.id.relative_mangerfragment_carinfo).isShown());
        assertEquals("鲁B54321 本田 雅阁 2015款 2.0L LX 舒适版", texts(again, R.id.tv_mangerfragment_carnumber,
                R.id.tv_manger_carbrand, R.id.tv_manger_carmodel));
    }

    @Test
    public void saveChecksTheFormAndReportsWhatTheServerRefuses() throws Exception {
        // Seeds the form with server car 0, whose frame number the last assertion expects to stay
        // unchanged.
        Constant.CARINFOMODEL = seedCar(server, 0);
        SubmitCarInfoActivity form = Robolectric.buildActivity(SubmitCarInfoActivity.class).setup().get();
        // the stored car's frame number is longer than the 6 characters asked for
        assertEquals("请输入6位车架号", save(form));
        // Each case holds the plate, frame and engine numbers plus the expected toast; each one
        // breaks a single field, for example B1234 with 5 characters against B12345 with 6.
        String[][] cases = {{"", "ABC123", "654321", "请输入车牌号"}, {"B1234", "ABC123", "654321", "请输入正确的车牌号"},
                {"B12345", "", "654321", "请输入车架号"}, {"B12345", "ABC123", "65432", "请输入6位发动机号"},
                {"B12345", "ABC-12", "654321", "用户输入信息有误"}};
        for (String[] c : cases) {
            type(form, c);
            assertEquals(c[3], save(form));
        }
        type(form, "B12345", "ABC123", "654321");
        // Setting the car id to 999 is what turns the otherwise valid entry into the failure
        // message below.
        Constant.CARINFOMODEL.setCARID("999");
        assertEquals("保存失败，稍后再试", save(form));
        assertTrue(!form.isFinishing());
        assertEquals("LFV3A28K5E3012345", serverCar(server, 0, "FEAMENO"));
    }
}
