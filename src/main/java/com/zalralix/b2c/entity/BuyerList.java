/*
 * Maps the shop's buyer list; MyBuyerActivity passes response_data's list straight to
 * MyBuyerAdapter. Each buyer has a real name, a username and a last purchase time.
 */
package com.zalralix.b2c.entity;

import java.util.List;

/**
 * 店铺的买家 response_data
 */
public class BuyerList {
    /**
     * response_data : {"list":[{"real_name":"李四","username":"13800000002","last_buy_time":"2023-11-15 06:13"}]}
     */

    private BuyerData response_data;

    public BuyerData getResponse_data() {
        return response_data;
    }

    public class BuyerData {
        private List<buyerItem> list;

        public List<buyerItem> getList() {
            return list;
        }
    }

    public class buyerItem {
        private String real_name;
        private String username;
        /**
         * Kept as the server's text, not parsed into a date.
         */
        private String last_buy_time;

        public String getReal_name() {
            return real_name;
        }

        public String getUsername() {
            return username;
        }

        public String getLast_buy_time() {
            return last_buy_time;
        }
    }
}
