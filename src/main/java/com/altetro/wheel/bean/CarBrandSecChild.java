/*
 * Serializable series or model record, so it can be passed as an Intent extra; all fields are
 * read-only strings.
 */
package com.altetro.wheel.bean;

import java.io.Serializable;

/**
 * 车系或车型
 */
public class CarBrandSecChild implements Serializable {

    /**
     * A fixed id keeps serialized copies readable across builds.
     */
    private static final long serialVersionUID = 1L;

    private String ID;
    private String CarBrandID;
    private String CarBrandName;
    private String CarModelName;

    public String getID() {
        return ID;
    }

    public String getCarBrandID() {
        return CarBrandID;
    }

    public String getCarBrandName() {
        return CarBrandName;
    }

    public String getCarModelName() {
        return CarModelName;
    }
}
