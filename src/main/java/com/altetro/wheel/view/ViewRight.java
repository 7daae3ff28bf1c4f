/*
 * Reuses ViewLeft's single-choice list with a three-option filter list and its own starting label.
 */
package com.altetro.wheel.view;

import android.content.Context;

/**
 * 条件筛选容器-筛选：与ViewLeft相同的单列选项（全部类型、抵用券、在线预约）
 */
public class ViewRight extends ViewLeft {

    public ViewRight(Context context) {
        super(context, new String[]{"全部类型", "车赢现金抵用券", "在线预约"}, "筛选");
    }
}
