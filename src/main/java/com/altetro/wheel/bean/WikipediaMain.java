/*
 * Read-only holder for a category's id and title, exposed only through getters.
 */
package com.altetro.wheel.bean;

/**
 * 百科分类
 */
public class WikipediaMain {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
