/*
 * Builds and shows a dialog with a date picker above a 24-hour time picker. The pickers start at
 * initDateTime parsed as "yyyy-MM-dd HH:mm", or at the current time when it is null or fails to
 * parse. Pressing "设置" writes the chosen minute to the button text in the same pattern, so that
 * text can be passed back as initDateTime later. Cancel leaves the button unchanged.
 */
package com.altetro.wheel.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间选择对话框，选好后把"yyyy-MM-dd HH:mm"写到按钮上
 */
public class DateTimePickDialogUtil {

    /**
     * One pattern serves both for parsing the initial value and for formatting the result, so the
     * two stay round-trippable.
     */
    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    private Activity activity;
    private String initDateTime;

    /**
     * @param initDateTime 初始时间，为空时取当前时间
     */
    public DateTimePickDialogUtil(Activity activity, String initDateTime) {
        this.activity = activity;
        this.initDateTime = initDateTime;
    }

    public AlertDialog dateTimePicKDialog(final Button target) {
        // The calendar starts at the current time; unparseable text leaves it there.
        Calendar calendar = Calendar.getInstance();
        if (initDateTime != null) {
            try {
                calendar.setTime(FORMAT.parse(initDateTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(activity);
        // Calendar and DatePicker both count months from zero, so March is 2 in both and no
        // adjustment is needed.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        final TimePicker timePicker = new TimePicker(activity);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        layout.addView(datePicker);
        layout.addView(timePicker);
        return new AlertDialog.Builder(activity)
                .setTitle(target.getText())
                .setView(layout)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Seconds come from the current time but are dropped by the minute-level
                        // pattern.
                        Calendar picked = Calendar.getInstance();
                        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                        target.setText(FORMAT.format(picked.getTime()));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
