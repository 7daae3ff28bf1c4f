/*
 * Mileage and maintenance-schedule values kept as text, so callers must parse them. Only CURMILES
 * has a setter, which makes current mileage the one value callers can update. The last, first,
 * second and cycle values are read-only.
 */
package com.altetro.wheel.bean;

/**
 * 车辆的里程和保养周期，数值均为文字，"0"表示未设置
 */
public class KeepHouse {

    private String CURMILES;
    /**
     * Each stage has a MILES and a TIME pair: last, first and second maintenance, then the cycle
     * length.
     */
    private String LASTMAINTENMILES;
    private String LASTMAINTENTIME;
    private String FIRSTMAINTENMILES;
    private String FIRSTMAINTENTIME;
    private String SECONDMAINTENMILES;
    private String SECONDMAINTENTIME;
    private String MAINTENCYCLEMILES;
    private String MAINTENCYCLETIME;

    public String getCURMILES() {
        return CURMILES;
    }

    public void setCURMILES(String CURMILES) {
        this.CURMILES = CURMILES;
    }

    public String getLASTMAINTENMILES() {
        return LASTMAINTENMILES;
    }

    public String getLASTMAINTENTIME() {
        return LASTMAINTENTIME;
    }

    public String getFIRSTMAINTENMILES() {
        return FIRSTMAINTENMILES;
    }

    public String getFIRSTMAINTENTIME() {
        return FIRSTMAINTENTIME;
    }

    public String getSECONDMAINTENMILES() {
        return SECONDMAINTENMILES;
    }

    public String getSECONDMAINTENTIME() {
        return SECONDMAINTENTIME;
    }

    public String getMAINTENCYCLEMILES() {
        return MAINTENCYCLEMILES;
    }

    public String getMAINTENCYCLETIME() {
        return MAINTENCYCLETIME;
    }
}
