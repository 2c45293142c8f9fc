/*
 * Maps the delivery-address list: each addressItem holds the recipient name, two phone fields,
 * province, city and area codes, a combined area_name and the street address. setIs_default is the
 * only setter in these entity types, so is_default is the one field a caller can change on an item
 * already loaded.
 */
package com.zalralix.b2c.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址列表 response_data
 */
public class GetAddress {
    /**
     * response_data : {"list":[{"id":"1001","name":"张三","phone":"13800000001","mobile":"010-12345678","province":"110000",
     * "city":"110100","area":"110101","area_name":"北京市北京城区东城区","address":"东华门大街1号","is_default":"1"}]}
     */

    private addressData response_data;

    public addressData getResponse_data() {
        return response_data;
    }

    public class addressData {
        private List<addressItem> list;

        public List<addressItem> getList() {
            return list;
        }
    }

    /**
     * Static and Serializable: the list hands an item to AddressEditActivity in a Bundle.
     */
    public static class addressItem implements Serializable {
        private String id;
        private String name;
        private String phone;
        private String mobile;
        /**
         * province, city and area hold region codes in the same form as DistanceData's code, e.g.
         * "110000", while area_name joins the three names into one string.
         */
        private String province;
        private String city;
        private String area;
        private String area_name;
        private String address;
        /** "1" 默认地址，"0" 不是 */
        private String is_default;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getArea_name() {
            return area_name;
        }

        public String getAddress() {
            return address;
        }

        public String getIs_default() {
            return is_default;
        }

        /**
         * Takes the same string flags as the field, "1" or "0"; nothing here checks the value
         * passed in.
         */
        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }
    }
}
