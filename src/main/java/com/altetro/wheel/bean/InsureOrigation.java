/*
 * Holds one insurer name, read-only to callers.
 */
package com.altetro.wheel.bean;

/**
 * 保险公司
 */
public class InsureOrigation {

    private String InsuranceName;

    public String getInsuranceName() {
        return InsuranceName;
    }
}
