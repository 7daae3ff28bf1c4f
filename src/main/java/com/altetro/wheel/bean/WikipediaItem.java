/*
 * Read-only holder for one article entry: title, list image address and page address, exposed only
 * through getters.
 */
package com.altetro.wheel.bean;

/**
 * 百科文章
 */
public class WikipediaItem {

    private String title;
    private String listing_img_url;
    /** 文章页面的地址 */
    private String url;

    public String getTitle() {
        return title;
    }

    public String getListing_img_url() {
        return listing_img_url;
    }

    public String getUrl() {
        return url;
    }
}
