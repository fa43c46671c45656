/*
 * Holds one country or region record as plain strings: three country name variants, two location
 * names and an eea_regsion value. It has bean getters and setters with no validation, so unset
 * fields stay null.
 */
package com.elvano.sdk.gtarcade.common.view.picker;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding, removing
 * or renaming fields breaks reading instances serialized before the change.
 */
@SuppressWarnings("serial")
public class CountryRegionInfo implements Serializable {
    private String country_en;
    private String country_tw;
    private String country_zh;
    private String eea_regsion;
    private String location_en;
    private String location_zh;

    public String getCountry_en() {
        return country_en;
    }

    public String getCountry_tw() {
        return country_tw;
    }

    public String getCountry_zh() {
        return country_zh;
    }

    public String getEea_regsion() {
        return eea_regsion;
    }

    public String getLocation_en() {
        return location_en;
    }

    public String getLocation_zh() {
        return location_zh;
    }

    public void setCountry_en(String country_en) {
        this.country_en = country_en;
    }

    public void setCountry_tw(String country_tw) {
        this.country_tw = country_tw;
    }

    public void setCountry_zh(String country_zh) {
        this.country_zh = country_zh;
    }

    public void setEea_regsion(String eea_regsion) {
        this.eea_regsion = eea_regsion;
    }

    public void setLocation_en(String location_en) {
        this.location_en = location_en;
    }

    public void setLocation_zh(String location_zh) {
        this.location_zh = location_zh;
    }

}
