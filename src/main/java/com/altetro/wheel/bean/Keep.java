/*
 * Serializable maintenance entry. Date, mileage, shop and total price are kept as text, and Item
 * lists the service names; unset fields are null.
 */
package com.altetro.wheel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一条保养记录
 */
public class Keep implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Date;
    private String Miles;
    private String Shop;
    private String TotalPrice;
    private List<String> Item;

    public String getDate() {
        return Date;
    }

    public String getMiles() {
        return Miles;
    }

    public String getShop() {
        return Shop;
    }

    public String getTotalPrice() {
        return TotalPrice;
    }

    public List<String> getItem() {
        return Item;
    }
}
