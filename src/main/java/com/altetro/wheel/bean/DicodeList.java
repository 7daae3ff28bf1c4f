/*
 * Named, coded group holding a list of ChildList entries. Nothing here sets the list, so it is
 * null unless filled in.
 */
package com.altetro.wheel.bean;

import java.util.List;

/**
 * 字典分组(区域、服务项目)
 */
public class DicodeList {

    private String Name;
    private String Code;
    private List<ChildList> ChildList;

    public String getName() {
        return Name;
    }

    public String getCode() {
        return Code;
    }

    public List<ChildList> getChildList() {
        return ChildList;
    }
}
