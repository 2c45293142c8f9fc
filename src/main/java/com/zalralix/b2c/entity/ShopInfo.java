/*
 * Maps the shop profile: name, description, contact, address and two counts of listed products.
 */
package com.zalralix.b2c.entity;

/**
 * 店铺信息 response_data
 */
public class ShopInfo {
    /**
     * response_data : {"name":"云仓一号店","description":"好货不贵","contact":"张三","address":"北京市东城区东华门大街1号","max_on_num":100,"have_on_num":3}
     */

    private ShopItem response_data;

    public ShopItem getResponse_data() {
        return response_data;
    }

    public class ShopItem {
        private String name;
        private String description;
        private String contact;
        private String address;
        /**
         * Two separate ints; nothing here checks that have_on_num stays within max_on_num, as 3
         * does within 100 in the sample.
         */
        private int max_on_num;
        private int have_on_num;

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getContact() {
            return contact;
        }

        public String getAddress() {
            return address;
        }

        public int getMax_on_num() {
            return max_on_num;
        }

        public int getHave_on_num() {
            return have_on_num;
        }
    }
}
