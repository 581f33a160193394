/*
 * Serializable holder for one ad statistic record: five public string fields, each also reachable
 * through a plain getter and setter, with no validation, defaults or derived values.
 */
package com.selraro.idiom.app.business.statistic;

import java.io.Serializable;

public class AdsStatisticForm implements Serializable {
    public String code_id;
    public String request_id;
    public String ads_plat;
    public String appName;
    public String type;

    public AdsStatisticForm() {
    }

    public String getAds_plat() {
        return ads_plat;
    }

    public String getAppName() {
        return appName;
    }

    public String getCode_id() {
        return code_id;
    }

    public String getRequest_id() {
        return request_id;
    }

    public String getType() {
        return type;
    }

    public void setAds_plat(String ads_plat) {
        this.ads_plat = ads_plat;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCode_id(String code_id) {
        this.code_id = code_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Fills only request_id; the other four fields stay null until their setters are called or
     * they are assigned directly.
     */
    public AdsStatisticForm(String request_id) {
        this.request_id = request_id;
    }
}
