/*
 * Brand record with an id, name and logo. Only SortLetters has a setter; every other field is
 * read-only to callers.
 */
package com.altetro.wheel.bean;

/**
 * 车辆品牌，SortLetters为拼音首字母(本地计算)
 */
public class CarBrand {

    private String ID;
    private String CarBrandName;
    private String BrandLogo;
    private String SortLetters;

    public String getID() {
        return ID;
    }

    public String getCarBrandName() {
        return CarBrandName;
    }

    public String getBrandLogo() {
        return BrandLogo;
    }

    public String getSortLetters() {
        return SortLetters;
    }

    public void setSortLetters(String SortLetters) {
        this.SortLetters = SortLetters;
    }
}
