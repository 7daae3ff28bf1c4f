/*
 * Carries the NID and ErrMessage parsed from a login-style server reply; RegisterActivity's
 * callback reads it.
 */
package com.altetro.wheel.bean;

/**
 * 登录返回的用户信息：ErrMessage为空表示登录成功
 */
public class UserInfo {

    private long NID;
    private String ErrMessage;

    public long getNID() {
        return NID;
    }

    public String getErrMessage() {
        return ErrMessage;
    }
}
