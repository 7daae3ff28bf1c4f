/*
 * Tests the car brand picker and the way it hands a choice back to the car form. The brand list is
 * sorted by initial letter, with a letter header on the first brand of each letter and a side bar
 * that jumps to a letter. A brand opens its series, a series opens its models, and a model opens a
 * date dialog whose valid date finishes the picker with a result. The helpers brands, pick and
 * date read and drive these steps. The other tests cover a one-brand list, a brand with no series,
 * and search by Chinese, full pinyin and initials.
 */
package com.altetro.wheel.fragmentactivity;

import static com.altetro.wheel.fragment.ManagerFragment3Test.seedCar;
import static com.altetro.wheel.fragment.ManagerFragment3Test.texts;
import static com.altetro.wheel.fragmentactivity.SubmitCarInfoActivityTest.click;
import static com.altetro.wheel.fragment.CouponsFragmentTest.settled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.altetro.wheel.ServerTest;
import com.altetro.wheel.bean.CarBrand;
import com.altetro.wheel.common.Constant;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

public class SelectBrandActivityTest extends ServerTest {

    /** The brands the first list shows, in order. */
    static String brands(SelectBrandActivity picker) {
        // An absent adapter gives an empty string instead of failing, so waitFor can poll this
        // before the brands have loaded.
        ListView list = (ListView) picker.findViewById(R.id.listInfo);
        String names = "";
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            names += (i > 0 ? "," : "") + ((CarBrand) list.getAdapter().getItem(i)).getCarBrandName();
        }
        return names;
    }

    /** Picks the brand, its first series, its first model and March 1st of the year as purchase date. */
    public static void pick(SelectBrandActivity picker, String brand, int year) throws Exception {
        waitFor(() -> brands(picker).contains(brand));
        ((ListView) picker.findViewById(R.id.listInfo)).performItemClick(null,
                Arrays.asList(brands(picker).split(",")).indexOf(brand), 0);
        ExpandableListView series = (ExpandableListView) picker.findViewById(R.id.expandLv_selectModel_slideView);
        // The series and model lists load asynchronously, so each click waits until the list's
        // adapter is set.
        waitFor(() -> series.getExpandableListAdapter() != null);
        series.performItemClick(null, 1, 0);
        ListView models = (ListView) picker.findViewById(R.id.lv_selectModel_slideView2);
        waitFor(() -> models.getAdapter() != null);
        models.performItemClick(null, 0, 0);
        date(year);
    }

    private static void date(int year) {
        // The dialog is the latest one shown, which is the date dialog the model click opened.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so 2 means March and the date is March 1st.
        dialog.updateDate(year, 2, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the positive button posted, so the toast or finish
        // is visible when the method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void modelAndDateChosenInThePickerGoBackToTheCarForm() throws Exception {
        // A seeded car gives the form a current model to start from.
        Constant.CARINFOMODEL = seedCar(server, 0);
        SubmitCarInfoActivity form = Robolectric.buildActivity(SubmitCarInfoActivity.class).setup().get();
        click(form, R.id.btn_submitCarInfo_chooseCarModel);
        // The model button first shows a confirm dialog, and only its positive button starts the
        // picker for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_customDialog_positive).performClick();
        // The request intent is kept because receiveResult must be given the same intent that
        // asked for the result.
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        SelectBrandActivity picker = launch(asked.intent);
        waitFor(() -> !brands(picker).isEmpty());
        // The brands come back ordered by the pinyin initial of each name.
        assertEquals("奥迪,宝马,本田,别克,大众,丰田,吉利,现代", brands(picker));
        ListView first = (ListView) picker.findViewById(R.id.listInfo);
        String headers = "";
        // Only the first row of each initial letter shows its letter, and the rest show "-". 本田
        // and 别克 follow 宝马 under B, which gives AB--DFJX.
        for (int i = 0; i < 8; i++) {
            TextView letter = (TextView) first.getAdapter().getView(i, null, first).findViewById(R.id.tv_selectBrand_catalog);
            headers += letter.getVisibility() == View.VISIBLE ? letter.getText() : "-";
        }
        assertEquals("AB--DFJX", headers);
        View bar = picker.findViewById(R.id.sidrbar);
        // A touch at 5.5/27 of the bar's height is expected to land on F. The overlay then shows F
        // and the list selects row 5, 丰田, the first F brand.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 5.5f / 27, 0));
        assertEquals("F 5", texts(picker.getWindow().getDecorView(), R.id.dialog) + " " + first.getSelectedItemPosition());

        // A purchase date in the next year is in the future, so it is refused with a toast and the
        // picker stays open.
        pick(picker, "本田", Calendar.getInstance().get(Calendar.YEAR) + 1);
        assertEquals("请输入正确购车日期", ShadowToast.getTextOfLatestToast());
        assertTrue(!picker.isFinishing());
        ((ListView) picker.findViewById(R.id.lv_selectModel_slideView2)).performItemClick(null, 0, 0);
        // Picking the model again reopens the date dialog, and a past date (2016-03-01) finishes
        // the picker.
        date(2016);
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        // The picker's result code and intent are handed to the form by hand, against the original
        // request.
        shadowOf(form).receiveResult(asked.intent, shadowOf(picker).getResultCode(), result);
        // The model button shows the brand and the chosen model, and the extras carry the logo
        // name and the date formatted as yyyy-MM-dd.
        assertEquals("本田   雅阁 2015款 2.0L LX 舒适版 car_logo_bentian 2016-03-01", texts(form.getWindow().getDecorView(),
                R.id.btn_submitCarInfo_chooseCarModel) + " " + result.getStringExtra("carLogo") + " "
                + result.getStringExtra("purchaseDate"));
    }

    @Test
    public void oneBrandListShowsItsLetter() throws Exception {
        // carBrands is replaced by its first entry alone before the picker loads, so only 奥迪 can
        // appear.
        JsonArray all = server.array("carBrands");
        JsonArray one = new JsonArray();
        one.add(all.get(0));
        server.data().add("carBrands", one);
        SelectBrandActivity picker = Robolectric.buildActivity(SelectBrandActivity.class).setup().get();
        waitFor(() -> brands(picker).equals("奥迪"));
        waitFor(() -> true); // laid out: the list reports its scroll
        // With one brand the pinned header above the list must still show its letter, A.
        assertEquals("A", texts(picker.getWindow().getDecorView(), R.id.title_layout_catalog));
    }

    @Test
    public void brandWithoutSeriesOpensAnEmptyPanel() throws Exception {
        JsonArray series = server.array("carSeries");
        // The loop runs backwards so removing an entry does not shift the next one past the index.
        for (int i = series.size() - 1; i >= 0; i--) {
            if (series.get(i).getAsJsonObject().get("PID").getAsString().equals("7")) {
                series.remove(i); // 吉利
            }
        }
        SelectBrandActivity picker = Robolectric.buildActivity(SelectBrandActivity.class).setup().get();
        waitFor(() -> !brands(picker).isEmpty());
        ListView first = (ListView) picker.findViewById(R.id.listInfo);
        ExpandableListView second = (ExpandableListView) picker.findViewById(R.id.expandLv_selectModel_slideView);
        // The first brand's series are opened and the back key is sent, so a series adapter exists
        // before 吉利 is clicked.
        first.performItemClick(null, 0, 0);
        waitFor(() -> second.getExpandableListAdapter() != null);
        picker.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        first.performItemClick(null, Arrays.asList(brands(picker).split(",")).indexOf("吉利"), 0);
        // The wait needs both the request for pid 7 and no pending work, so the empty answer has
        // been handled before the check.
        waitFor(() -> "7".equals(server.lastRequest("GetBrandListByPID").param("pid")) && settled());
        // An empty series answer must clear the adapter left from the earlier brand, not keep its
        // rows.
        assertNull(second.getExpandableListAdapter());
    }

    @Test
    public void searchMatchesChineseFullPinyinAndInitials() throws Exception {
        SelectBrandActivity picker = Robolectric.buildActivity(SelectBrandActivity.class).setup().get();
        waitFor(() -> !brands(picker).isEmpty());
        Toolbar bar = (Toolbar) picker.findViewById(R.id.toolbar);
        SearchView search = (SearchView) MenuItemCompat.getActionView(bar.getMenu().findItem(R.id.menu_search));
        // Each pair is a query and the comma-joined brands it must leave. TIAN matches both 本田 and
        // 丰田 regardless of case, zz matches none, and the empty query restores the full list.
        String[][] cases = {{"丰", "丰田"}, {"bentian", "本田"}, {"TIAN", "本田,丰田"}, {"bm", "宝马"}, {"zz", ""},
                {"ad", "奥迪"}, {"", "奥迪,宝马,本田,别克,大众,丰田,吉利,现代"}};
        for (String[] c : cases) {
            search.setQuery(c[0], false);
            assertEquals(c[0], c[1], brands(picker));
            // the no-match text, and the pinned letter only for the whole list
            assertEquals(c[0], c[1].isEmpty(), picker.findViewById(R.id.title_layout_no_friends).isShown());
            // The query is the assertion message, so a failure names the case that broke.
            assertEquals(c[0], c[0].isEmpty(), picker.findViewById(R.id.title_layout).isShown());
        }
    }
}
