/*
 * Checks user input and reports only the first problem, as a toast. Each method returns false at
 * the first failed check, so callers just stop. RegisterActivity reuses the login check for
 * registration input and isLoginOK for its server reply.
 */
package com.altetro.wheel.common;

import android.content.Context;
import android.text.TextUtils;

import com.altetro.wheel.utils.ToastshowUtils;
import com.altetro.wheel.view.DeleteEditText;

/**
 * 输入校验，不通过时提示并返回false
 */
public class DataValidationHelper {

    /**
     * 登录前检查账号(11位手机号)和密码
     */
    public static boolean isLoginOk(Context context, DeleteEditText etAccount, DeleteEditText etPwd) {
        String account = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastshowUtils.showToasts(context, "请输入手机号");
            return false;
        }
        // Needs exactly 11 digits starting with 1: 13812345678 passes, while 23812345678 or a
        // 10-digit number fails.
        if (!account.matches("^1\\d{10}$")) {
            ToastshowUtils.showToasts(context, "请输入正确的手机号");
            return false;
        }
        // The password is only required to be non-blank after trimming; there is no length or
        // character rule.
        if (TextUtils.isEmpty(etPwd.getText().toString().trim())) {
            ToastshowUtils.showToasts(context, "请输入密码");
            return false;
        }
        return true;
    }

    /**
     * 服务器返回的登录错误信息为空表示登录成功，否则提示错误信息
     */
    public static boolean isLoginOK(Context context, String errMessage) {
        if (TextUtils.isEmpty(errMessage)) {
            return true;
        }
        ToastshowUtils.showToasts(context, errMessage);
        return false;
    }

    /**
     * 检查车牌号(省份简称+字母+5位字母或数字)和车架号
     */
    public static boolean isSubmitCarInfoOK(Context context, String plateNum, String frameNum) {
        // A length of 0 or 1 counts as not entered, so a single character gets the "enter plate"
        // message rather than the "invalid plate" one.
        if (plateNum.length() <= 1) {
            ToastshowUtils.showToasts(context, "请输入车牌号");
            return false;
        }
        // Seven characters in all: one CJK character in U+4E00–U+9FA5, one Latin letter, then five
        // letters or digits, so 京A12345 passes and 京A1234 (six characters) fails.
        if (!plateNum.matches("^[\\u4e00-\\u9fa5][A-Za-z][A-Za-z0-9]{5}$")) {
            ToastshowUtils.showToasts(context, "请输入正确的车牌号");
            return false;
        }
        // The frame number is only checked for emptiness, without trimming or any format rule.
        if (TextUtils.isEmpty(frameNum)) {
            ToastshowUtils.showToasts(context, "请输入车架号");
            return false;
        }
        return true;
    }
}
