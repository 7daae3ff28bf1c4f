/*
 * Posts trimmed feedback with the user's NID from Constant.UID and closes only when the server
 * confirms. Blank input is refused before any request is made. A reply code of zero or below, or a
 * network failure, keeps the text so it can be sent again.
 */
package com.altetro.wheel.fragmentactivity;

import android.view.View;
import android.widget.EditText;

import com.altetro.wheel.application.BaseActivity;
import com.altetro.wheel.application.BaseAjaxCallBack;
import com.altetro.wheel.common.Constant;
import com.altetro.wheel.utils.HttpUtil;
import com.altetro.wheel.utils.JsonUtil;

import java.util.HashMap;

/**
 * 帮助与反馈：把意见发给服务器
 */
public class RightSuggessActivity extends BaseActivity implements View.OnClickListener {

    private EditText etContent;

    @Override
    protected void initView() {
        setView(R.layout.activity_right_suggess);
        setTitleText("帮助与反馈");
        etContent = (EditText) findViewById(R.id.et_suggess_content);
        findViewById(R.id.btn_suggess_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimming means whitespace-only input counts as empty.
        String content = etContent.getText().toString().trim();
        if (content.length() == 0) {
            showToast("请输入您的意见或建议");
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        // NID comes from Constant.UID, which the login flow fills in.
        params.put("NID", "" + Constant.UID);
        params.put("content", content);
        HttpUtil.post("http://203.0.113.10/DataInterface/AddSuggestion", params, new BaseAjaxCallBack<String>(this) {
            @Override
            public void onSuccess(String response) {
                // {"datas":n}，n>0表示已保存
                if (JsonUtil.getJsonCode(response) > 0) {
                    showToast("提交成功，感谢您的反馈");
                    finish();
                } else {
                    showToast("提交失败，请稍后再试");
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // The base failure handling runs first, then the same toast as for a refused
                // reply.
                super.onFailure(t, errorNo, strMsg);
                showToast("提交失败，请稍后再试");
            }
        });
    }
}
