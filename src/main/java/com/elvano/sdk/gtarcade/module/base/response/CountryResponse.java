/*
 * Carries a country lookup reply: BaseResponse status and desc plus one nested InitCountry.
 * InitCountry holds continent and country codes, a country name, a protocol_country list, an
 * is_show int, a service_time long and a Timezone text, all reached through plain getters and
 * setters.
 */
package com.elvano.sdk.gtarcade.module.base.response;

import java.util.List;

public class CountryResponse extends BaseResponse {


    /**
     * A single object, not a list. It is null until setData is called.
     */
    private InitCountry data;


    /**
     * InitCountry is static, so it can be created without an outer CountryResponse.
     */
    public static class InitCountry {

        /**
         * These fields begin with capitals (ContinentCode, CountryCode, CountryName, Timezone).
         * The accessors keep the same names, so getContinentCode matches ContinentCode.
         */
        private String ContinentCode;
        private String CountryCode;
        private String CountryName;
        /**
         * The list is returned as stored, without a copy. Changes through the getter's result are
         * seen by this object, and it is null if never set.
         */
        private List<String> protocol_country;
        /**
         * is_show is an int that starts at 0, and service_time is a long that starts at 0L, until
         * their setters run.
         */
        private int is_show;
        private long service_time;
        private String Timezone;

        public String getContinentCode() {
            return ContinentCode;
        }

        public String getCountryCode() {
            return CountryCode;
        }

        public String getCountryName() {
            return CountryName;
        }

        public int getIs_show() {
            return is_show;
        }

        public List<String> getProtocol_country() {
            return protocol_country;
        }

        public long getService_time() {
            return service_time;
        }

        public String getTimezone() {
            return Timezone;
        }

        public void setContinentCode(String ContinentCode) {
            this.ContinentCode = ContinentCode;
        }

        public void setCountryCode(String CountryCode) {
            this.CountryCode = CountryCode;
        }

        public void setCountryName(String CountryName) {
            this.CountryName = CountryName;
        }


        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }


        public void setProtocol_country(List<String> protocol_country) {
            this.protocol_country = protocol_country;
        }



        public void setService_time(long service_time) {
            this.service_time = service_time;
        }

        public void setTimezone(String Timezone) {
            this.Timezone = Timezone;
        }
    }


    public InitCountry getData() {
        return data;
    }

    public void setData(InitCountry data) {
        this.data = data;
    }
}
