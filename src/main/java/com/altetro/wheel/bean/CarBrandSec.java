/*
 * Brand group: a group name and its list of CarBrandSecChild entries, both read-only.
 */
package com.altetro.wheel.bean;

import java.util.List;

/**
 * 品牌下的车系分组
 */
public class CarBrandSec {

    private String GroupName;
    private List<CarBrandSecChild> CarModels;

    public String getGroupName() {
        return GroupName;
    }

    public List<CarBrandSecChild> getCarModels() {
        return CarModels;
    }
}
