/*
 * Switches a TextView between a three-line collapsed state and an unlimited line count.
 */
package com.altetro.wheel.utils;

import android.widget.TextView;

/**
 * View相关工具
 */
public class ViewUtils {

    /** 收起时显示的行数 */
    public static final int COLLAPSED_LINES = 3;

    /**
     * 在收起(3行)和展开全部文字之间切换
     */
    public static void expandTextView(TextView textView) {
        // Any other limit, including one set elsewhere, counts as expanded and collapses to three
        // lines.
        if (textView.getMaxLines() == COLLAPSED_LINES) {
            textView.setMaxLines(Integer.MAX_VALUE);
        } else {
            textView.setMaxLines(COLLAPSED_LINES);
        }
    }
}
