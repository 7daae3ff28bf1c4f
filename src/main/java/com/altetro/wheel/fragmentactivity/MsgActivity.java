/*
 * Lists the user's messages fetched from the server and opens MsgDetailActivity with the message
 * that was tapped. initView binds an adapter to an empty list. initData posts the request, and
 * loadGetMessage either fills the adapter or shows an empty-state view.
 */
package com.altetro.wheel.fragmentactivity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.altetro.wheel.adapter.MsgAdapter;
import com.altetro.wheel.application.BaseActivity;
import com.altetro.wheel.application.BaseAjaxCallBack;
import com.altetro.wheel.bean.MessageInfo;
import com.altetro.wheel.common.Constant;
import com.altetro.wheel.utils.HttpUtil;
import com.altetro.wheel.utils.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MsgActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView lvMsg;
    private MsgAdapter messAdapter;
    List<MessageInfo> list;

    @Override
    protected void initView() {
        lvMsg = new ListView(this);
        setView(lvMsg);

        setTitleText("消息");
        list = new ArrayList<>();
        messAdapter = new MsgAdapter(context, list);
        lvMsg.setAdapter(messAdapter);
        lvMsg.setOnItemClickListener(this);

        // A freshly built ListView has no empty view from a layout, so this hides one only if it
        // exists, until the reply arrives.
        View emptyView = lvMsg.getEmptyView();
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initData() {
        HashMap<String, String> params = new HashMap<>();
        // The user id is sent under the NID key.
        params.put("NID", "" + Constant.UID);
        HttpUtil.post("http://203.0.113.10/DataInterface/GetMessageList", params, loadGetMessage);
    }

    BaseAjaxCallBack<String> loadGetMessage = new BaseAjaxCallBack<String>() {
        @Override
        public void onSuccess(String s) {
            // The field is replaced by the parsed list. onItemClick reads this same field, so
            // click positions match the adapter rows.
            list = JsonUtil.getJsonList(s, MessageInfo.class);
            if (list != null && list.size() > 0) {
                messAdapter.setList(list);
                messAdapter.notifyDataSetChanged();
            }
            else {
                // On an empty or null result, a tip view is added next to the ListView in its
                // parent and set as its empty view. Because the adapter has no rows, the ListView
                // then shows that view in its place.
                View emptyView = inflate(R.layout.layout_emptyview1);
                TextView tvEmptyViewTip = (TextView) emptyView.findViewById(R.id.tv_emptyView_tip);
                tvEmptyViewTip.setText("您目前没有任何消息");
                emptyView.setVisibility(View.GONE);
                ((ViewGroup) lvMsg.getParent()).addView(emptyView);
                lvMsg.setEmptyView(emptyView);
            }

        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The message is passed under the msgInfo key, which is the key MsgDetailActivity reads.
        startActivity(MsgDetailActivity.class, "msgInfo", list.get(position));
    }
}
