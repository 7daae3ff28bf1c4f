/*
 * Lists points for the coordinates held in Constant.LAT and Constant.LNG. initView finds the list
 * view, initData posts lat and lng, and the SwltPointList callback parses the JSON reply into
 * SetpointList items and attaches an adapter; both success and failure dismiss the progress
 * dialog.
 */
package com.altetro.wheel.fragmentactivity;

import android.widget.ListView;

import com.altetro.wheel.R;
import com.altetro.wheel.adapter.SeltPointAdapter;
import com.altetro.wheel.application.BaseActivity;
import com.altetro.wheel.application.BaseAjaxCallBack;
import com.altetro.wheel.bean.SetpointList;
import com.altetro.wheel.common.Constant;
import com.altetro.wheel.utils.HttpUtil;
import com.altetro.wheel.utils.JsonUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 定损点查询
 */
public class SetltPointActivity extends BaseActivity {
    private List<SetpointList> mList;
    private SeltPointAdapter adapter;
    private ListView listSeltPonit;
    @Override
    protected void initView() {
        setView(R.layout.avtivity_seltponit_);
        setTitleText("定损点查询");
        listSeltPonit=(ListView) findViewById(R.id.list_seltment);
    }

    @Override
    protected void initData() {
        String lat= Constant.LAT;
        String lng=Constant.LNG;
        HashMap<String,String> params=new HashMap<String, String>();
        params.put("lat",lat);
        params.put("lng",lng);
        // The reply is handled only in SwltPointList, so the list stays empty until the request
        // returns.
        HttpUtil.post("http://203.0.113.10/DataInterface/GetSellersBySellerExtID?",params,new SwltPointList());
    }

    class SwltPointList extends BaseAjaxCallBack<String> {
        @Override
        public void onSuccess(String s) {
            mList = JsonUtil.getJsonList(s, SetpointList.class);
            // A null parse result leaves the list without an adapter, but the dialog is still
            // dismissed below.
            if (mList!=null) {
                adapter = new SeltPointAdapter(context, mList);
                listSeltPonit.setAdapter(adapter);
            }
            dismissProgressDialog();
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            dismissProgressDialog();
        }
    }
}
