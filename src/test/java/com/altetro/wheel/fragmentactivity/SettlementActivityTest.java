/*
 * Tests the settlement screen's insurance flow. A company is chosen from a popup list on the
 * screen, and then the policy dialog is filled with its own company, a city, an insured date, a
 * final date and a policy number. Confirming shows all of these in one summary on the screen, and
 * the read-point button opens SetltPointActivity. The helpers choose and set pick a popup row and
 * confirm a picker dialog.
 */
package com.altetro.wheel.fragmentactivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SettlementActivityTest extends LeftDrawerTest {

    /** Clicks the button, then row i of the popup it opens. */
    private static void choose(View button, int i) {
        button.performClick();
        // The popup's content view is expected to be the ListView of choices itself.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        list.performItemClick(row(list, i), i, i);
    }

    /** Clicks the positive button of the last AlertDialog (a picker). */
    private static void set() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Letting the looper run delivers the picker's callback, so the chosen date is on its
        // button before the next step.
        waitFor(() -> true);
    }

    @Test
    public void policyDialogFillsItsFieldsAndConfirmShowsThePolicy() throws Exception {
        mainScreen();
        SettlementActivity settlement = open(main.findViewById(R.id.tv_left_settlement));
        // The company popup is filled from GetInsuranceCompanyList, so its answer must arrive
        // before a row is clicked.
        answered("GetInsuranceCompanyList");
        choose(settlement.findViewById(R.id.btn_seltment_company), 1);
        assertEquals("中国平安保险", text(settlement, R.id.btn_seltment_company));

        settlement.findViewById(R.id.btn_seltment_carinfoadd).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        choose(dialog.findViewById(R.id.btn_dialogselt_company), 2);
        choose(dialog.findViewById(R.id.btn_dialogselt_city), 0);
        int shown = ShadowDialog.getShownDialogs().size();
        dialog.findViewById(R.id.btn_dialogselt_date).performClick();
        // Months in updateDate start at 0, so 2 means March, and the summary prints it unpadded as
        // 2024-3-15.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size()); // the date picker alone
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2024, 2, 15);
        set();
        // The final date is confirmed without changes, so only its yyyy-MM-dd HH:mm format can be
        // checked.
        dialog.findViewById(R.id.btn_dialogselt_finaldate).performClick();
        set();
        String finalDate = text(dialog.getWindow().getDecorView(), R.id.btn_dialogselt_finaldate);
        assertTrue(finalDate, finalDate.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        ((EditText) dialog.findViewById(R.id.edit_dialogselt_prolicynumeber)).setText("PDAA2024001");
        dialog.findViewById(R.id.btn_customDialog_positive).performClick();

        // The summary uses the dialog's own company, row 2 (太平洋保险), not the screen's 中国平安保险.
        assertEquals("保险公司：太平洋保险\n投保城市：山东省青岛市\n投保日期：2024-3-15\n单证单交至理赔日期：" + finalDate
                + "\n保单号：PDAA2024001", text(settlement, R.id.tv_seltment_policy));
        assertTrue(settlement.findViewById(R.id.tv_seltment_policy).isShown());
        settlement.findViewById(R.id.btn_seltment_ReadPoint).performClick();
        started(SetltPointActivity.class);
    }
}
