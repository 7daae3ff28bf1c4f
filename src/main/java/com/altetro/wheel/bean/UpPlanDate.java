/*
 * Mutable row pairing a title with a long value; an unset Datas reads as 0.
 */
package com.altetro.wheel.bean;

/**
 * 保养周期表的一行：项目名称和公里数
 */
public class UpPlanDate {

    private String Title;
    private long Datas;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public long getDatas() {
        return Datas;
    }

    public void setDatas(long Datas) {
        this.Datas = Datas;
    }
}
