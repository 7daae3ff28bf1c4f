/*
 * A horizontal row of toggle tabs, each linked by index to a panel that drops down below the row
 * inside one shared PopupWindow. At most one panel is open, and selectPosition tracks it. A tab
 * click first closes whatever is open, then opens its own panel unless that panel was the one just
 * closed. setValue must run before setTitle or getTitle, because both read the toggles it adds.
 */
package com.altetro.wheel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import com.altetro.wheel.fragmentactivity.R;

import java.util.ArrayList;

/**
 * 筛选标签栏：一排标签，点一个标签在栏下弹出它的面板，再点或点别的标签时收起；
 * 面板实现ViewBaseAction时在弹出/收起时调用show()/hide()
 */
public class ExpandTabView extends LinearLayout {

    private ArrayList<View> mViewArray = new ArrayList<View>();
    private PopupWindow mPopupWindow;
    /** 当前展开的标签，-1为没有 */
    private int selectPosition = -1;

    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** 每个标签的文字和它的面板，按下标对应 */
    public void setValue(ArrayList<String> textArray, ArrayList<View> viewArray) {
        // The loop runs to viewArray's size, so textArray needs at least that many entries.
        mViewArray = viewArray;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < viewArray.size(); i++) {
            final int position = i;
            ToggleButton tButton = (ToggleButton) inflater.inflate(R.layout.view_expandtab_toggle, this, false);
            addView(tButton);
            setTitle(textArray.get(i), i);
            tButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is worked out before onPressBack resets selectPosition. Clicking the
                    // open tab gives false, so that tab only closes. Clicking another tab gives
                    // true, so the panels switch.
                    boolean open = selectPosition != position;
                    onPressBack();
                    if (open) {
                        showPanel(position);
                    }
                }
            });
        }
    }

    private void showPanel(int position) {
        View panel = mViewArray.get(position);
        if (mPopupWindow == null) {
            // The popup is created once on first use and reused, and each panel becomes its
            // content in turn.
            mPopupWindow = new PopupWindow(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        mPopupWindow.setContentView(panel);
        mPopupWindow.showAsDropDown(this);
        if (panel instanceof ViewBaseAction) {
            ((ViewBaseAction) panel).show();
        }
        selectPosition = position;
        ((ToggleButton) getChildAt(position)).setChecked(true);
    }

    public void setTitle(String text, int index) {
        ToggleButton tButton = (ToggleButton) getChildAt(index);
        tButton.setTextOn(text);
        tButton.setTextOff(text);
        tButton.setText(text);
    }

    /** 标签的文字，没有这个标签时为"" */
    public String getTitle(int index) {
        View tButton = getChildAt(index);
        // Reads textOff, which setTitle keeps equal to the shown text.
        return tButton == null ? "" : String.valueOf(((ToggleButton) tButton).getTextOff());
    }

    /**
     * 收起展开的面板
     *
     * @return 有面板展开并已收起时为true
     */
    public boolean onPressBack() {
        if (selectPosition < 0) {
            return false;
        }
        // selectPosition is only set to 0 or above in showPanel, so the popup exists by this
        // point.
        mPopupWindow.dismiss();
        View panel = mViewArray.get(selectPosition);
        if (panel instanceof ViewBaseAction) {
            ((ViewBaseAction) panel).hide();
        }
        ((ToggleButton) getChildAt(selectPosition)).setChecked(false);
        selectPosition = -1;
        return true;
    }
}
