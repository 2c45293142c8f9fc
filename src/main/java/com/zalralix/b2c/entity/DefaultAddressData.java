/*
 * Models a default address reply as three levels, province, city and area, each a defaultItem with
 * code, name and stokc_type. defaultData groups the three levels and response_data wraps that
 * group. The same item type serves every level, so a change to defaultItem affects all three.
 * Values are stored exactly as received.
 */
package com.zalralix.b2c.entity;

/**
 * 获取商家默认发货地址 response_data
 */
public class DefaultAddressData {
    /**
     * response_data : {"province":{"code":"110000","name":"北京市","stokc_type":""},"city":{"code":"110101","name":"东城区","stokc_type":""},"area":{"code":"110101001","name":"东华门街道","stokc_type":""}}
     */

    private defaultData response_data;

    public defaultData getResponse_data() {
        return response_data;
    }

    public void setResponse_data(defaultData response_data) {
        this.response_data = response_data;
    }

    public class defaultData{
        /**
         * province : {"code":"110000","name":"北京市","stokc_type":""}
         * city : {"code":"110101","name":"东城区","stokc_type":""}
         * area : {"code":"110101001","name":"东华门街道","stokc_type":""}
         */

        private defaultItem province;
        /**
         * Each level is filled on its own, so province, city or area can be null if the reply
         * leaves it out. Check each one before calling getName() or getCode().
         */
        private defaultItem city;
        private defaultItem area;

        public defaultItem getProvince() {
            return province;
        }

        public void setProvince(defaultItem province) {
            this.province = province;
        }

        public defaultItem getCity() {
            return city;
        }

        public void setCity(defaultItem city) {
            this.city = city;
        }

        public defaultItem getArea() {
            return area;
        }

        public void setArea(defaultItem area) {
            this.area = area;
        }
    }

    public class defaultItem {
        /**
         * code : 110000
         * name : 北京市
         * stokc_type :
         */

        private String code;
        private String name;
        private String stokc_type;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * code is a String, so the sample's nine-character area code "110101001" keeps every
         * digit, including any leading zero, as text.
         */
        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getStokc_type() {
            return stokc_type;
        }

        public void setStokc_type(String stokc_type) {
            this.stokc_type = stokc_type;
        }
    }
}
