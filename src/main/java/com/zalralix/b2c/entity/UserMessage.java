/*
 * Holds the shop-owner profile reply: a UserItem with real name, mobile and address, all plain
 * strings.
 */
package com.zalralix.b2c.entity;

/**
 * 店主信息 response_data
 */
public class UserMessage {
    /**
     * response_data : {"real_name":"张三","mobile":"13800000001","address":"北京市 北京城区 东城区"}
     */

    private UserItem response_data;

    public UserItem getResponse_data() {
        return response_data;
    }

    /**
     * The address is one display string with spaces between province, city and district, not the
     * region codes that address items carry.
     */
    public class UserItem {
        private String real_name;
        private String mobile;
        private String address;

        public String getReal_name() {
            return real_name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }
    }
}
