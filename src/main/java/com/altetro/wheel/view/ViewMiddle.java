/*
 * A two-column filter picker. The left list shows groups: a built-in distance group at index 0
 * plus districts fetched from the server. The right list shows the entries of the chosen group.
 * The shared childrenItem list backs the right adapter and is cleared and refilled from the
 * children map whenever a group is picked, either by a tap or by updateShowText. Tapping a
 * right-hand entry stores its name and code and passes them to the OnSelectListener. Group indices
 * and children keys must stay aligned and contiguous, because lookups test position <
 * children.size().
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

/**
 * 条件筛选容器-中部（市-城区）
 *
 */
public class ViewMiddle extends LinearLayout implements ViewBaseAction {
    private OnSelectListener mOnSelectListener;

    private ListView regionListView;
    private ListView plateListView;
    private ArrayList<String> groups = new ArrayList<String>();
    private List<ChildList> childrenItem = new ArrayList<ChildList>();
    /**
     * Maps a group index to its entries. Key 0 holds the distance options, and each fetched
     * district is stored at its list index plus one.
     */
    private SparseArray<List<ChildList>> children = new SparseArray<List<ChildList>>();
    private TextAdapter earaListViewAdapter;
    private TextListAdapter plateListViewAdapter;
    private int tEaraPosition = 0;
    private int tBlockPosition = 0;
    private String showString = "区域";
    private String showNumbers = "100101";

    /**
     * Parallel arrays: the label at index i pairs with the code at the same index, for example
     * 500米 with 500.
     */
    private String[] distanced = {"不限", "500米", "1000米", "2000米", "5000米"};
    private String[] distanceCode={"-1","500","1000","2000","5000"};

    public ViewMiddle(Context context) {
        super(context);
        // Field initialisers, including the CodeDicList callback, run after super() and before
        // init, so the callback passed to the request is not null.
        init(context);
    }

    public ViewMiddle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Selects the group whose name equals showBLArea and loads its entries. It then selects the
     * first entry whose name, with 不限 removed, equals the trimmed showBLBlock, so an entry named
     * 不限 matches a blank block. If no group matches, the block search runs over whatever entries
     * are already loaded.
     */
    public void updateShowText(final String showBLArea, final String showBLBlock) {
        if (showBLArea == null || showBLBlock == null)
            return;
        for (int j = 0; j < groups.size(); j++) {
            if (groups.get(j).equals(showBLArea)) {
                earaListViewAdapter.setSelectedPosition(j);
                childrenItem.clear();
                if (j < children.size()) {
                    childrenItem.addAll(children.get(j));
                }
                tEaraPosition = j;
                break;
            }
        }

        for (int i = 0; i < childrenItem.size(); i++) {
            if (childrenItem.get(i).getName().replace("不限", "").equals(showBLBlock.trim())) {
                plateListViewAdapter.setSelectedPosition(i);
                tBlockPosition = i;
                break;
            }

        }
        setDefaultSelect();
        return;
    }

    private void init(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_region, this, true);
        regionListView = (ListView) findViewById(R.id.listView);
        plateListView = (ListView) findViewById(R.id.listView2);
        setBackgroundDrawable(getResources().getDrawable(R.drawable.choosearea_bg_left));

        groups.add("附近");
        List<ChildList> childrenOne = new ArrayList<ChildList>();
        for (int i = 0; i < distanced.length; i++) {
            ChildList childList=new ChildList();
            childList.setName(distanced[i]);
            childList.setCode(distanceCode[i]);
            childrenOne.add(childList);
        }
        children.put(0, childrenOne);


        HashMap<String, String> parmas2 = new HashMap<>();
        parmas2.put("code", "1001");
        // The district groups arrive through the CodeDicList field callback, which appends to
        // groups and children and then refreshes the left adapter.
        HttpUtil.post("http://203.0.113.10/DataInterface/GetDicList", parmas2, CodeDicList );





        earaListViewAdapter = new TextAdapter(context, groups, R.drawable.choose_item_selected, R.drawable.choose_eara_item_selector);
        earaListViewAdapter.setTextSize(15);
        earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
        regionListView.setAdapter(earaListViewAdapter);
        earaListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Refills the shared right-hand list in place and notifies its adapter. Positions
                // that have no entry in children are ignored.
                if (position < children.size()) {
                    childrenItem.clear();
                    childrenItem.addAll(children.get(position));
                    plateListViewAdapter.notifyDataSetChanged();
                }
            }
        });

        // With tEaraPosition at 0, the right list starts with the five distance entries.
        if (tEaraPosition < children.size()) {
            childrenItem.addAll(children.get(tEaraPosition));
        }
        plateListViewAdapter = new TextListAdapter(context, childrenItem, R.drawable.choose_item_right, R.drawable.choose_plate_item_selector);
        plateListViewAdapter.setTextSize(15);
        plateListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);
        plateListView.setAdapter(plateListViewAdapter);
        plateListViewAdapter.setOnItemClickListener(new TextListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping 500米 in the distance group sends (500米, 500) to the listener.
                showNumbers = childrenItem.get(position).getCode();
                showString = childrenItem.get(position).getName();

                if (mOnSelectListener != null) {
                    mOnSelectListener.getValue(showString, showNumbers);
                }
            }
        });

        // tBlockPosition starts at 0 and the distance group has five entries, so after init
        // getShowText() returns 附近 until an entry is tapped.
        if (tBlockPosition < childrenItem.size()) {
            showString = "附近";
        }

        if (showString.contains("不限")) {
            showString = showString.replace("不限", "不限");
        }
        setDefaultSelect();
    }

    /**
     * Scrolls each list to its stored position.
     */
    public void setDefaultSelect() {
        regionListView.setSelection(tEaraPosition);
        plateListView.setSelection(tBlockPosition);
    }

    public String getShowText() {
        return showString;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        public void getValue(String showText, String code);
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    BaseAjaxCallBack<String> CodeDicList = new BaseAjaxCallBack<String>() {
        @Override
        public void onSuccess(String response) {
            List<DicodeList> DicodeLists= JsonUtil.getJsonList(response,DicodeList.class);
            if (DicodeLists == null) { // 无法解析的回答：只留“附近”
                return;
            }
            // For a reply with districts A and B, groups becomes [附近, A, B] and children gets keys
            // 1 and 2. Each of those lists is led by an entry named 全部 plus the district name,
            // carrying the district's own code.
            for(int i=0;i<DicodeLists.size();i++){
                groups.add(DicodeLists.get(i).getName());
                List<ChildList> ChildLists= DicodeLists.get(i).getChildList();
                List<ChildList> mChildLists=new ArrayList<ChildList>() ;
                //每个区域先默认增加一个“全部”子区，再追加其子区
                ChildList childLists=new ChildList();
                childLists.setName("全部"+DicodeLists.get(i).getName());
                childLists.setCode(DicodeLists.get(i).getCode());
                mChildLists.add(childLists);
                // If a district's child list is null or throws while being copied, the exception
                // is swallowed. That district then keeps only its leading 全部 entry plus any
                // children copied before the failure.
                try{
                    for(int j=0;j<ChildLists.size();j++){
                        ChildList childList=new ChildList();
                        childList.setName(ChildLists.get(j).getName());
                        childList.setCode(ChildLists.get(j).getCode());
                        mChildLists.add(childList);
                    }
                }catch (Exception e){
                }
                // Key i+1 keeps position 0 for the distance group, so list positions and keys line
                // up.
                children.put(i+1,mChildLists);
            }
            // Only the left adapter is refreshed; the right list keeps its current entries until a
            // group is chosen.
            earaListViewAdapter.notifyDataSetChanged();
        }
    };

     /**
      * Parses the reply like the CodeDicList field and takes a Context for its superclass. The
      * name CodeDicList in init resolves to the field, not to this class.
      */
     class CodeDicList extends BaseAjaxCallBack<String> {

        CodeDicList(Context mContext) {
            super(mContext);
        }

        @Override
        public void onSuccess(String response) {
            List<DicodeList> DicodeLists= JsonUtil.getJsonList(response,DicodeList.class);
            for(int i=0;i<DicodeLists.size();i++){
                groups.add(DicodeLists.get(i).getName());
                List<ChildList> ChildLists= DicodeLists.get(i).getChildList();
                List<ChildList> mChildLists=new ArrayList<ChildList>() ;
                //每个区域先默认增加一个“全部”子区，再追加其子区
                ChildList childLists=new ChildList();
                childLists.setName("全部"+DicodeLists.get(i).getName());
                childLists.setCode(DicodeLists.get(i).getCode());
                mChildLists.add(childLists);
                try{
                    for(int j=0;j<ChildLists.size();j++){
                        ChildList childList=new ChildList();
                        childList.setName(ChildLists.get(j).getName());
                        childList.setCode(ChildLists.get(j).getCode());
                        mChildLists.add(childList);
                    }
                }catch (Exception e){
                }
                children.put(i+1,mChildLists);
            }

        }
    }

}
