/*
 * Holds static helpers for server date strings, app version numbers, measuring unlaid views,
 * dropdown popups, the status bar, compound drawables, toasts and starting activities. Several are
 * thin wrappers over DisplayUtil and ToastshowUtils.
 */
package com.altetro.wheel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.altetro.wheel.adapter.RegisterAdapter;
import com.altetro.wheel.application.AppContext;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 常用工具方法
 */
public class CommonUtil {

    /**
     * 把服务器的日期"/Date(1420041600000+0800)/"转成"yyyy-MM-dd"，
     * withTime为true时加上时分，chinese为true时用"yyyy年MM月dd日"；不是这种格式的原样返回
     */
    public static String dateF(String date, boolean withTime, boolean chinese) {
        if (date == null || !date.contains("Date(")) {
            return date;
        }
        // Example: for "/Date(1420041600000+0800)/", the text after "(" is "1420041600000+0800)/".
        // The regex then drops everything from the first non-digit, leaving "1420041600000". The
        // +0800 part is discarded, and the instant is formatted in the device's default time zone.
        String ms = date.substring(date.indexOf("(") + 1).replaceAll("[^0-9].*$", "");
        String pattern = chinese ? "yyyy年MM月dd日" : "yyyy-MM-dd";
        if (withTime) {
            pattern += " HH:mm";
        }
        // A new formatter is created on each call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(ms)));
    }

    public static int dip2px(Context context, float dpValue) {
        return DisplayUtil.dip2px(context, dpValue);
    }

    public static int getIntVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Returns 0 when the package info cannot be found.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * "1.4.0" -> 10400，每段占两位，可直接比较大小
     */
    public static int version2Int(String version) {
        int result = 0;
        // Each part is shifted by two digits. "1.4.0" gives 1, then 104, then 10400. "2.1" pads
        // the missing part with 0 to give 20100. Parts beyond the third are ignored, and ordering
        // holds only while each part is below 100.
        String[] parts = version.trim().split("\\.");
        for (int i = 0; i < 3; i++) {
            result = result * 100 + (i < parts.length ? Integer.parseInt(parts[i].trim()) : 0);
        }
        return result;
    }

    /**
     * 测量还没有布局的View，返回{宽, 高}
     */
    public static int[] getWH(View view) {
        // UNSPECIFIED with size 0 lets the view report its natural size without parent limits.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    /**
     * 在anchor下面弹出一个文字列表，由调用者在选择后关闭
     */
    public static PopupWindow initPop(Context context, String[] values, View anchor,
                                      AdapterView.OnItemClickListener listener) {
        ListView listView = new ListView(context);
        listView.setAdapter(new RegisterAdapter(context, values));
        listView.setOnItemClickListener(listener);
        // Before layout, the anchor's width is 0, so the popup falls back to WRAP_CONTENT; the
        // last argument makes the popup focusable.
        PopupWindow pop = new PopupWindow(listView, anchor.getWidth() > 0 ? anchor.getWidth()
                : WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // On older Android versions, a popup without a background drawable is not dismissed by
        // outside touches.
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(true);
        pop.showAsDropDown(anchor);
        return pop;
    }

    public static void makeTransparentStatusBar(Activity activity) {
        // FLAG_TRANSLUCENT_STATUS exists only from KitKat on; earlier versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 取得图片并设置好大小，供setCompoundDrawables使用
     */
    public static Drawable setTextViewImage(Context context, int resId) {
        Drawable drawable = context.getResources().getDrawable(resId);
        // setCompoundDrawables draws nothing for a drawable whose bounds are not set.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    public static void shortToast(String msg) {
        // Uses the application context, so it can be called without an Activity.
        ToastshowUtils.showToasts(AppContext.getInstance(), msg);
    }

    public static void showToast(Context context, String msg) {
        ToastshowUtils.showToasts(context, msg);
    }

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void startActivity(Context context, Class<?> cls, String key, Serializable value) {
        context.startActivity(new Intent(context, cls).putExtra(key, value));
    }
}
