/*
 * A panel with a single list of options. Choosing one stores it as the text to show and reports
 * its index and text to the listener. The public constructor uses the sorting options, and
 * subclasses pass their own list and starting label.
 */
package com.altetro.wheel.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.altetro.wheel.adapter.TextAdapter;
import com.altetro.wheel.fragmentactivity.R;

import java.util.Arrays;

/**
 * 条件筛选容器-智能排序：一列选项，点选后回调所选文字
 */
public class ViewLeft extends LinearLayout {

    private static final String[] ITEMS = {"离我最近", "智能排序", "工时费最高", "工时费最低", "洗车费最高", "洗车费最低"};

    private OnSelectListener mOnSelectListener;
    private String showText;

    public ViewLeft(Context context) {
        this(context, ITEMS, "智能排序");
    }

    /** items为选项，showText为标签页的初始文字；与之相同的选项初始为选中 */
    protected ViewLeft(Context context, final String[] items, String showText) {
        super(context);
        this.showText = showText;
        setBackgroundResource(R.drawable.choosearea_bg_left);
        ListView listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TextAdapter adapter = new TextAdapter(context, Arrays.asList(items), R.drawable.choose_item_selected,
                R.drawable.choose_eara_item_selector);
        adapter.setTextSize(15);
        // If showText matches no option, indexOf gives -1 and the first option is selected
        // instead. ViewRight's starting label, for example, matches none of its options.
        adapter.setSelectedPositionNoNotify(Math.max(0, Arrays.asList(items).indexOf(showText)));
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ViewLeft.this.showText = items[position];
                if (mOnSelectListener != null) {
                    // The chosen index is passed as a string in the first argument.
                    mOnSelectListener.getValue(String.valueOf(position), items[position]);
                }
            }
        });
    }

    /**
     * Holds the label given to the constructor until an option is chosen, then the last chosen
     * option.
     */
    public String getShowText() {
        return showText;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void getValue(String distance, String showText);
    }
}
