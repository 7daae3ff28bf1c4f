/*
 * Handles sign-up and password reset on one screen, switched by the ISRESETPWD extra, which picks
 * the title, button text, endpoint and messages. onClick reuses the login validation, checks that
 * both passwords match and posts loginName and loginPassword. RegisterCallBack parses the reply
 * into UserInfo and, when ErrMessage is empty, caches the account with its NID before finishing.
 */
package com.altetro.wheel.fragmentactivity;

import android.view.View;
import android.widget.Button;

import com.altetro.wheel.application.BaseActivity;
import com.altetro.wheel.application.BaseAjaxCallBack;
import com.altetro.wheel.bean.UserInfo;
import com.altetro.wheel.common.Constant;
import com.altetro.wheel.common.DataValidationHelper;
import com.altetro.wheel.greendao.UserAccountCacheUtils;
import com.altetro.wheel.utils.HttpUtil;
import com.altetro.wheel.utils.JsonUtil;
import com.altetro.wheel.view.DeleteEditText;

import java.util.HashMap;

/**
 * 注册新账号；Constant.ISRESETPWD为true时重设密码。成功后缓存账号，返回登录界面时显示它
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private DeleteEditText etAccount, etPwd, etPwdAgain;
    /**
     * Set once in initView; the callback reads it again to choose its messages.
     */
    private boolean isResetPwd;

    @Override
    protected void initView() {
        setView(R.layout.activity_register);
        isResetPwd = getIntent().getBooleanExtra(Constant.ISRESETPWD, false);
        setTitleText(isResetPwd ? "找回密码" : "注册");
        etAccount = (DeleteEditText) findViewById(R.id.et_register_account);
        etPwd = (DeleteEditText) findViewById(R.id.et_register_pwd);
        etPwdAgain = (DeleteEditText) findViewById(R.id.et_register_pwdAgain);
        Button btnSubmit = (Button) findViewById(R.id.btn_register_submit);
        btnSubmit.setText(isResetPwd ? "重设密码" : "注册");
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The account must be an 11-digit number starting with 1 and the password non-blank; the
        // repeat field is only compared.
        if (!DataValidationHelper.isLoginOk(this, etAccount, etPwd)) {
            return;
        }
        // Both sides are trimmed, so passwords that differ only in surrounding spaces count as
        // equal, and the trimmed value is the one sent.
        if (!etPwd.getText().toString().trim().equals(etPwdAgain.getText().toString().trim())) {
            showToast("两次输入的密码不一致");
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("loginName", etAccount.getText().toString().trim());
        params.put("loginPassword", etPwd.getText().toString().trim());
        HttpUtil.post("http://203.0.113.10/DataInterface/" + (isResetPwd ? "ResetPassword" : "AppRegister"),
                params, new RegisterCallBack());
    }

    /**
     * 回答同AppLogin：{"NID":..,"ErrMessage":""}，ErrMessage为空表示成功
     */
    class RegisterCallBack extends BaseAjaxCallBack<String> {

        RegisterCallBack() {
            super(RegisterActivity.this);
        }

        @Override
        public void onSuccess(String response) {
            UserInfo userInfo = JsonUtil.json2Bean(response, UserInfo.class);
            // A null parse gives the generic failure toast. A non-empty ErrMessage is toasted by
            // isLoginOK and the screen stays open.
            if (userInfo == null) {
                showToast(isResetPwd ? "重设密码失败，请稍后再试" : "注册失败，请稍后再试");
            } else if (DataValidationHelper.isLoginOK(context, userInfo.getErrMessage())) {
                // Account and password are read from the fields when the reply arrives, not taken
                // from the sent params.
                UserAccountCacheUtils.getInstance(context).addCache(context, etAccount.getText().toString().trim(),
                        etPwd.getText().toString().trim(), userInfo.getNID());
                showToast(isResetPwd ? "密码已重设，请登录" : "注册成功，请登录");
                finish();
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            // The base failure handling runs first, then the message for the current mode is
            // shown.
            super.onFailure(t, errorNo, strMsg);
            showToast(isResetPwd ? "重设密码失败，请稍后再试" : "注册失败，请稍后再试");
        }
    }
}
