/*
 * Search screen that keeps a history of search terms in SharedPreferences, lists them, and opens
 * ServiceProListActivity with a chosen term. initView reads the stored count and entries into
 * dataList, which the adapter shows directly. A search moves the term to the front of dataList,
 * rewrites every stored entry and passes the term on in the SEARCHTEXT extra; delete wipes both
 * the preferences and the list. After each change the list's height is recomputed so every row
 * shows, and hintDelete hides the delete text when there is no history.
 */
package com.altetro.wheel.fragmentactivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.altetro.wheel.R;
import com.altetro.wheel.adapter.ServiceSearchAdapter;
import com.altetro.wheel.application.BaseActivity;
import com.altetro.wheel.utils.ToastshowUtils;

import java.util.ArrayList;

/**
 * 选择服务，搜索界面
 *
 */
public class ServiceSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ArrayList<String> dataList = new ArrayList<String>(); // 历史搜索数据
    @InjectView(R.id.list_service_search)
    ListView listSearch;// 历史搜索列表
    private ServiceSearchAdapter adapter; // 历史搜索list适配器
    @InjectView(R.id.edit_search_text)
    EditText editSearchText;// 搜索编辑框
    @InjectView(R.id.tv_servicesearch_search)
    TextView tvSearchText;// 搜索栏搜索框
    @InjectView(R.id.img_servicesearch_back)
    ImageView imgBack;// 返回按钮
    private SharedPreferences prefs;
    @InjectView(R.id.tv_search_delete)
    TextView tvSearchDelete;// 删除历史
    @InjectView(R.id.ll_servicesearch_searchbar)
    LinearLayout searchBar;// 搜索栏
    private int mSearchBarHeight;
    /**
     * Set to the current activity in initView and cleared in onDestroy only if it still points at
     * that same activity.
     */
    public static ServiceSearchActivity instance = null;

    @Override
    protected void initView() {
        setView(R.layout.activity_servicesearch);
        ButterKnife.inject(this);
        setTitle("搜索");
        instance = this;
        getSupportActionBar().hide(); // 取消标题栏的显示
        // Entries live under keys "stuas0" to "stuas(n-1)", with the count n under "List_size".
        prefs = getSharedPreferences("searchList", Context.MODE_PRIVATE);
        dataList.clear(); // 清空集合
        int size = prefs.getInt("List_size", 0); // 取上一次保存List的长度 默认值为0（解决第一次获取时为空单的异常）
        for (int i = 0; i < size; i++) {
            // A missing key yields null, so the list can hold null entries if the count and the
            // keys disagree.
            dataList.add(prefs.getString("stuas" + i, null)); // 赋值放入dataList中
        }
        // The adapter is built on dataList itself, so later changes to dataList show once
        // notifyDataSetChanged is called.
        adapter = new ServiceSearchAdapter(context, dataList);
        listSearch.setAdapter(adapter); // 历史搜索适配器
        if (size == 0) { // 判断历史搜索是否为空
            hintDelete(true);
        }
        // Must come after setAdapter, because the sizing method returns without changes when the
        // list has no adapter.
        setListViewHeightBasedOnChildren(listSearch); // 动态设置历史搜索栏的高度
        listSearch.setOnItemClickListener(this);
        editSearchText.requestFocus(); //获取焦点
    }

    /**
     * 判断历史搜索是否为空
     *
     * @param istrue
     *            为真则隐藏删除提示，反之则显示。判断历史List是否为空时调用
     */
    public void hintDelete(boolean istrue) {
        if (istrue) { // 为true则隐藏删除提示
            tvSearchDelete.setVisibility(View.GONE);
        } else {
            tvSearchDelete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏键盘，根据传入的View获取其Token，调用系统的InputMethodManager隐藏输入法
     *
     * @param context
     * @param v
     */
    private void hideInput(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the clicked view's window token; flag 0 requests no special hiding behavior.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    @OnClick({ R.id.img_servicesearch_back, R.id.tv_servicesearch_search, R.id.tv_search_delete
             })
    public void onClick(View v) {        int id=v.getId();
        switch (id) {
            case R.id.img_servicesearch_back:
                // The keyboard is hidden before finish so it does not stay up over the previous
                // screen.
                hideInput(ServiceSearchActivity.this, v);
                ServiceSearchActivity.this.finish();
                break;
            case R.id.tv_servicesearch_search:// 搜索栏的搜索按钮        
                String datas = editSearchText.getText().toString();// 搜索编辑框的文本，以便传值给搜索结果界面
                if (!TextUtils.isEmpty(datas)) {
                    // isContains also moves an existing match to the end, so either way the term
                    // ends up last. For example, [a, b, c] searching b becomes [a, c, b], nothing
                    // is added, and the next step gives [b, a, c].
                    if (!isContains(datas) && !datas.equals("")) {
                        dataList.add(datas); // 当集合中无搜索到的内容时，将搜索到的内容加入集合
                    }
                    if (!datas.equals("")) {
                        // The term just placed at the end moves to the front; the older entries keep
                        // their order, so [c, b, a] plus d becomes [d, c, b, a].
                        dataList.add(0, dataList.remove(dataList.size() - 1));
                    }
                    SharedPreferences.Editor editor = prefs.edit();
                    // The count lets initView know how many "stuas" keys to read back.
                    editor.putInt("List_size", dataList.size()); // 保存历史数据的长度，获取时解决异常

                    for (int i = 0; i < dataList.size(); i++) {
                        editor.remove("stuas" + i);
                        editor.putString("stuas" + i, dataList.get(i)); // 将加了新数据的集合保存
                    }
                    // commit writes synchronously, so the new history is stored before the next
                    // screen starts.
                    editor.commit(); // 提交数据
                    adapter.notifyDataSetChanged(); // 刷新list适配器
                    setListViewHeightBasedOnChildren(listSearch); // 重新设置历史数据列表的高度
                    hintDelete(false); // 显示清除历史

                    if (!datas.equals("")) { // 传值到搜索结果界面
                        // setSelection puts the cursor after the last character of the term.
                        editSearchText.setText(datas);
                        editSearchText.setSelection(datas.length());
                        Intent intent=new Intent(this,ServiceProListActivity.class);
                        intent.putExtra("SEARCHTEXT",datas);
                        startActivity(intent);
                    }
                } else {
                    // 当值为空，提示用户
                    ToastshowUtils.showToasts(context, "请输入搜索商家名称");
                }
                break;
            case R.id.tv_search_delete:                        //清除历史信息
            // clear removes every key in the "searchList" file, including List_size, so the next
            // load reads a count of 0.
            prefs.edit().clear().commit(); // 清理SP中文件中保存的数据
            dataList.clear(); // 清除历史数据集合
            adapter.notifyDataSetChanged();// 刷新
            hintDelete(true); // 显示为空，隐藏清除文本
            setListViewHeightBasedOnChildren(listSearch); // 重新设置历史数据列表的高度
            break;
            default:
                break;
        }
    }

    /**
     * 判断是否有重复
     * @param datas
     *            获取到的文本
     * @return true:有 ，false：没有
     */
    public boolean isContains(String datas) {
        Boolean isContain = false;
        // Each stored term is compared with equals, so matching is exact and case-sensitive.
        for (int i = 0; i < dataList.size(); i++) {
            if (datas.equals(dataList.get(i))) {
                // A matching term is moved to the end so that onClick then brings it to the top.
                dataList.remove(i); // 当相同时，将历史的那个数据删除，并把它重新加到集合末尾
                dataList.add(datas);
                isContain = true;
            }
        }
        return isContain;
    }

    /**
     * 动态设置ListView的高度
     *
     * @param listView
     */

    public void setListViewHeightBasedOnChildren(ListView listView) {
        // Sums the natural height of every row so the list can be given a fixed height that needs
        // no scrolling of its own.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) { // listAdapter.getCount() 返回数据项的数目
            // Passing null as the recycled view makes the adapter build a fresh row, which can be
            // measured on its own.
            View listItem = listAdapter.getView(i, null, listView);// 获取子项视图，
            // A spec of 0 is UNSPECIFIED for both width and height, so the row reports the height
            // it wants without a parent limit.
            listItem.measure(0, 0); // 计算子项view 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();

        // The height is the rows plus the dividers between them. For example, 3 rows of 40px with
        // a 2px divider give 120 + 2*2 = 124, and no rows give 0. The list is sized to show every
        // row instead of scrolling within itself.
        params.height = totalHeight
                + (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));//listView.getDividerHeight()获取子项间分隔符占用的高度  // params.height最后得到整个ListView完整显示需要的高度

        listView.setLayoutParams(params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check keeps a newer instance from being cleared when an older one is destroyed.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes dataList directly because the adapter is built on the same list; unlike
        // a typed search, a tap does not reorder or save the history.
        String datas = dataList.get(position); // 将点击处的历史数据传值到搜索结果界面，相当于模拟输入
        Intent intent=new Intent(this,ServiceProListActivity.class);
        intent.putExtra("SEARCHTEXT",datas);
        startActivity(intent);
    }
}
