/*
 * Serializable coupon record, read-only to callers. Task_ID, Cost, GoldCoin and PocketID are ints,
 * so any of them that is never set reads as 0.
 */
package com.altetro.wheel.bean;

import java.io.Serializable;

/**
 * 抵用券
 */
public class Coupons implements Serializable {

    private static final long serialVersionUID = 1L;

    private int Task_ID;
    private String Task_Name;
    private int Cost;
    private int GoldCoin;
    private int PocketID;

    public int getTask_ID() {
        return Task_ID;
    }

    public String getTask_Name() {
        return Task_Name;
    }

    public int getCost() {
        return Cost;
    }

    public int getGoldCoin() {
        return GoldCoin;
    }

    public int getPocketID() {
        return PocketID;
    }
}
