/*
 * A two-level picker whose left list holds category groups and whose right list holds the items of
 * the selected group. It starts with a single "全部项目" group, posts a request with code "2", and the
 * response callback appends each returned group and its items. groups and the SparseArray children
 * share indices: the group at index i owns the item list under key i. Clicking a group copies that
 * group's items into childrenItem. Clicking an item stores its name and code and sends both to the
 * OnSelectListener.
 */
package com.altetro.wheel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.altetro.wheel.adapter.TextAdapter;
import com.altetro.wheel.adapter.TextListAdapter;
import com.altetro.wheel.application.BaseAjaxCallBack;
import com.altetro.wheel.bean.ChildList;
import com.altetro.wheel.bean.DicodeList;
import com.altetro.wheel.fragmentactivity.R;
import com.altetro.wheel.utils.HttpUtil;
import com.altetro.wheel.utils.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ViewMiddleLeft extends LinearLayout implements ViewBaseAction {

    private OnSelectListener mOnSelectListener;
    private ListView regionListView;
    private ListView plateListView;
    /**
     * Left-list labels; index 0 is always the "全部项目" entry added in init.
     */
    private ArrayList<String> groups = new ArrayList<>();
    /**
     * Items shown in the right list, refilled in place from children on each group change.
     */
    private List<ChildList> childrenItem = new ArrayList<>();
    /**
     * Item lists keyed by group index; keys run 0..n without gaps, so size() bounds the valid
     * keys.
     */
    private SparseArray<List<ChildList>> children = new SparseArray<>();
    private TextAdapter earaListViewAdapter;
    private TextListAdapter plateListViewAdapter;
    private int tEaraPosition = 0;
    private int tBlockPosition = 0;
    /**
     * Name and code of the last clicked item; these defaults hold until the first click.
     */
    private String showString = "全部项目";
    private String showNumbers = "100101";
    private int code = -1;

    /**
     * Selects the group whose name equals showArea, loads its items, then selects the item whose
     * name, with "不限" removed, equals the trimmed showBlock. For example, an item "全部X不限" matches
     * showBlock " 全部X ". If either name has no match, that stored position keeps its previous
     * value.
     */
    public void updateShowText(String showArea, String showBlock) {
        if (showArea == null || showBlock == null) {
            return;
        }
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).equals(showArea)) {
                earaListViewAdapter.setSelectedPosition(i);
                childrenItem.clear();
                if (i < children.size()) {
                    childrenItem.addAll(children.get(i));
                }
                tEaraPosition = i;
                break;
            }
        }

        for (int i = 0; i < childrenItem.size(); i++) {
            if (childrenItem.get(i).getName().replace("不限", "").equals(showBlock.trim())) {
                plateListViewAdapter.setSelectedPosition(i);
                tBlockPosition = i;
                break;
            }
        }
        setDefaultSelect();
    }

    public ViewMiddleLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewMiddleLeft(Context context) {
        super(context);
        init(context);
    }

    //网络加载
    BaseAjaxCallBack<String> CodeDicList = new BaseAjaxCallBack<String>(){
        @Override
        public void onSuccess(String response) {

            List<DicodeList> DicodeLists = JsonUtil.getJsonList(response, DicodeList.class);
            if (DicodeLists == null) { // 无法解析的回答：只留默认项
                return;
            }

            for (int i=0;i<DicodeLists.size();i++){
                groups.add(DicodeLists.get(i).getName());
                List<ChildList> ChildLists = DicodeLists.get(i).getChildList();
                List<ChildList> mChildLists = new ArrayList<>();

                // Each group's item list starts with a synthesized "全部"+groupName entry carrying
                // the group's own code, so that entry selects the whole group.
                ChildList childListd = new ChildList();
                childListd.setName("全部"+DicodeLists.get(i).getName());
                childListd.setCode(DicodeLists.get(i).getCode());
                mChildLists.add(childListd);
                // If getChildList returns null, size() throws, the exception is swallowed, and the
                // group keeps only its synthesized entry.
                try {

                    for (int j=0 ; j<ChildLists.size();j++) {
                        ChildList childList = new ChildList();
                        childList.setName(ChildLists.get(j).getName());
                        childList.setCode(ChildLists.get(j).getCode());
                        mChildLists.add(childList);
                    }

                }catch (Exception e){}
                // 下标0为默认的“全部项目”
                children.put(i+1,mChildLists);
            }
            // Only the left list is refreshed; the right list changes only when a group is
            // clicked.
            earaListViewAdapter.notifyDataSetChanged();
        }
    };


    /**
     * Parses responses the same way but stores items from key 0 and refreshes no adapter; its
     * Context goes to the base constructor.
     */
    class CodeDicList extends BaseAjaxCallBack<String>{

        CodeDicList(Context mContext) {
            super(mContext);
        }

        @Override
        public void onSuccess(String response) {
            List<DicodeList> DicodeLists = JsonUtil.getJsonList(response, DicodeList.class);

            for (int i=0;i<DicodeLists.size();i++){
                groups.add(DicodeLists.get(i).getName());
                List<ChildList> ChildLists = DicodeLists.get(i).getChildList();
                List<ChildList> mChildLists = new ArrayList<>();

                ChildList childListd = new ChildList();
                childListd.setName("全部"+DicodeLists.get(i).getName());
                childListd.setCode(DicodeLists.get(i).getCode());
                mChildLists.add(childListd);
                try {

                    for (int j=0 ; j<ChildLists.size();j++) {
                        ChildList childList = new ChildList();
                        childList.setName(ChildLists.get(j).getName());
                        childList.setCode(ChildLists.get(j).getCode());
                        mChildLists.add(childList);
                    }

                }catch (Exception e){}
                children.put(i,mChildLists);

            }

        }
    };


    /**
     * Builds the default group before posting, so key 0 is already taken when the callback writes
     * keys starting at 1.
     */
    private void init(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_region, this, true);
        regionListView= (ListView) findViewById(R.id.listView);
        plateListView= (ListView) findViewById(R.id.listView2);
        setBackgroundDrawable(getResources().getDrawable(R.drawable.choosearea_bg_leftmiddle));

        groups.add("全部项目");


        //默认项
        List<ChildList> childrenItem0 = new ArrayList<>();
        ChildList childListd = new ChildList();
        childListd.setName("全部项目");
        childListd.setCode("-1");
        childrenItem0.add(childListd);
        children.put(0,childrenItem0);

        //数据源
        HashMap<String, String> parmas = new HashMap<String, String>();
        parmas.put("code","2");

        //网络加载项目类型
        HttpUtil.post("http://203.0.113.10/DataInterface/GetDicList",parmas,CodeDicList);

        // Both adapters receive the live lists, so later additions appear after a
        // notifyDataSetChanged call.
        earaListViewAdapter = new TextAdapter(context, groups,
                R.drawable.choose_item_selected ,R.drawable.choose_eara_item_selector);
        earaListViewAdapter.setTextSize(15);
        earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);

        regionListView.setAdapter(earaListViewAdapter);

        earaListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Before any response, only key 0 exists, so clicks beyond it are ignored.
                if (position < children.size()) {
                    childrenItem.clear();
                    childrenItem.addAll(children.get(position));
                    plateListViewAdapter.notifyDataSetChanged();
                }
            }
        });

        // Fills the right list with the initially selected group's items, which is only the
        // default entry at this point.
        if (tEaraPosition < children.size()) {
            childrenItem.addAll(children.get(tEaraPosition));
        }
        plateListViewAdapter = new TextListAdapter(context, childrenItem,
                R.drawable.choose_item_right ,R.drawable.choose_plate_item_selector);
        plateListViewAdapter.setTextSize(15);
        // Sets the initial highlight without triggering a redraw, since the list is not yet
        // attached.
        plateListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);
        plateListView.setAdapter(plateListViewAdapter);

        plateListViewAdapter.setOnItemClickListener(new TextListAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Reads by position from childrenItem, which must still match what the right list
                // shows.
                showNumbers = childrenItem.get(position).getCode();
                showString = childrenItem.get(position).getName();

                if (mOnSelectListener != null) {
                    mOnSelectListener.getValue(showString,showNumbers);
                }
            }
        });

        if (showString.contains("不限")) {
            showString = showString.replace("不限", "不限");
        }


        setDefaultSelect();
    }

    /**
     * Moves both ListViews to the stored group and item indices.
     */
    public void setDefaultSelect() {
        regionListView.setSelection(tEaraPosition);
        plateListView.setSelection(tBlockPosition);
    }

    /**
     * Returns the last clicked item's name, or "全部项目" if no item has been clicked.
     */
    public String getShowText() {
        return showString;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    /**
     * Receives the item name and its code on every item click.
     */
    public interface OnSelectListener {
        public void getValue(String showText,String numbers);
    }

    /**
     * Required by ViewBaseAction; this view does nothing when shown.
     */
    @Override
    public void show() {

    }

    /**
     * Required by ViewBaseAction; this view does nothing when hidden.
     */
    @Override
    public void hide() {

    }

}
