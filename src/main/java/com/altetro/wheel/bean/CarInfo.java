/*
 * Serializable car record that screens can pass in Intent extras. Each field is a plain String
 * with a getter and setter. Nothing here checks the values, so formats such as dates and plate
 * numbers are up to callers.
 */
package com.altetro.wheel.bean;

import java.io.Serializable;

/**
 * 车辆信息，字段名即服务器JSON的键；未填写的项为空字符串
 */
public class CarInfo implements Serializable {

    /**
     * Fixed at 1, so Java serialization does not derive a new id from the class shape. A field
     * missing from an older stream comes back null, not "", because deserialization skips field
     * initializers.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The "" defaults make a newly built object return empty text, not null, from each getter.
     */
    private String CARID = "";
    private String PLANTNUMBER = "";
    private String CARBRANDID = "";
    private String CARBRANDNAME = "";
    private String CARMODELID = "";
    private String CARMODELNAME = "";
    private String LOGO = "";
    private String ENGINENO = "";
    private String FEAMENO = "";
    /**
     * The purchase date is kept as text; no parsing happens here.
     */
    private String PURCHASEDDATE = "";
    private String USERCITY = "";

    public String getCARID() {
        return CARID;
    }

    public void setCARID(String CARID) {
        this.CARID = CARID;
    }

    public String getPLANTNUMBER() {
        return PLANTNUMBER;
    }

    public void setPLANTNUMBER(String PLANTNUMBER) {
        this.PLANTNUMBER = PLANTNUMBER;
    }

    public String getCARBRANDID() {
        return CARBRANDID;
    }

    public void setCARBRANDID(String CARBRANDID) {
        this.CARBRANDID = CARBRANDID;
    }

    public String getCARBRANDNAME() {
        return CARBRANDNAME;
    }

    public void setCARBRANDNAME(String CARBRANDNAME) {
        this.CARBRANDNAME = CARBRANDNAME;
    }

    public String getCARMODELID() {
        return CARMODELID;
    }

    public void setCARMODELID(String CARMODELID) {
        this.CARMODELID = CARMODELID;
    }

    public String getCARMODELNAME() {
        return CARMODELNAME;
    }

    public void setCARMODELNAME(String CARMODELNAME) {
        this.CARMODELNAME = CARMODELNAME;
    }

    public String getLOGO() {
        return LOGO;
    }

    public void setLOGO(String LOGO) {
        this.LOGO = LOGO;
    }

    public String getENGINENO() {
        return ENGINENO;
    }

    public void setENGINENO(String ENGINENO) {
        this.ENGINENO = ENGINENO;
    }

    public String getFEAMENO() {
        return FEAMENO;
    }

    public void setFEAMENO(String FEAMENO) {
        this.FEAMENO = FEAMENO;
    }

    public String getPURCHASEDDATE() {
        return PURCHASEDDATE;
    }

    public void setPURCHASEDDATE(String PURCHASEDDATE) {
        this.PURCHASEDDATE = PURCHASEDDATE;
    }

    public String getUSERCITY() {
        return USERCITY;
    }

    public void setUSERCITY(String USERCITY) {
        this.USERCITY = USERCITY;
    }
}
