/*
 * Serializable bean holding one name string, readable only through its getter.
 */
package com.altetro.wheel.bean;

import java.io.Serializable;

/**
 * 商家的服务项目
 */
public class ScopeLists implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Name;

    public String getName() {
        return Name;
    }
}
