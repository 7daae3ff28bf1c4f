/*
 * Serializable message bean whose content and date are both plain strings, readable only through
 * getters; the class declares no setters or constructor.
 */
package com.altetro.wheel.bean;

import java.io.Serializable;

/**
 * 消息
 */
public class MessageInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String MsgContent;
    private String MsgDate;

    public String getMsgContent() {
        return MsgContent;
    }

    public String getMsgDate() {
        return MsgDate;
    }
}
