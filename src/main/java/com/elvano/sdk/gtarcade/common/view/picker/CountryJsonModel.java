package com.elvano.sdk.gtarcade.common.view.picker;

import java.util.List;

/**
 * The country list of the region picker (asset region_country_new.json: {"allCountry": [...]}).
 */
public class CountryJsonModel {
    private List<CountryRegionInfo> allCountry;

    public List<CountryRegionInfo> getAllCountry() {
        return allCountry;
    }

    public void setAllCountry(List<CountryRegionInfo> allCountry) {
        this.allCountry = allCountry;
    }
}
