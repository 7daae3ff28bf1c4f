/*
 * Holds one path string behind a getter and does not implement Serializable.
 */
package com.altetro.wheel.bean;

/**
 * 商家图片
 */
public class SellerPicLists {

    private String Path;

    public String getPath() {
        return Path;
    }
}
