/*
 * Maps the current user's profile: login username, display name, real name, mobile and an address
 * string whose parts are separated by spaces in the sample.
 */
package com.zalralix.b2c.entity;

/**
 * 当前用户 response_data
 */
public class GetUser {
    /**
     * response_data : {"username":"13800000001","name":"张云仓","real_name":"张三","mobile":"13800000001","address":"北京市 北京城区 东城区"}
     */

    private UserData response_data;

    public UserData getResponse_data() {
        return response_data;
    }

    public class UserData {
        /**
         * In the sample the username equals the mobile number, yet the two are kept as separate
         * fields.
         */
        private String username;
        private String name;
        private String real_name;
        private String mobile;
        private String address;

        public String getUsername() {
            return username;
        }

        public String getName() {
            return name;
        }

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
