/*
 * Name and code pair with setters; TextListAdapter shows the name of each entry.
 */
package com.altetro.wheel.bean;

/**
 * 字典的子项
 */
public class ChildList {

    private String Name;
    private String Code;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }
}
