/*
 * Read-only record of a service name and two phone numbers, ServicesDisTel and ServicesTel,
 * returned as given.
 */
package com.altetro.wheel.bean;

/**
 * 救援服务电话
 */
public class CompanyAddInfo {

    private String ServiceName;
    private String ServicesDisTel;
    private String ServicesTel;

    public String getServiceName() {
        return ServiceName;
    }

    public String getServicesDisTel() {
        return ServicesDisTel;
    }

    public String getServicesTel() {
        return ServicesTel;
    }
}
