/*
 * Maps shop order counts as a bare array read by position, not by key, so index 0 and index 1 must
 * keep their order; the counts arrive as strings.
 */
package com.zalralix.b2c.entity;

import java.util.List;

/**
 * 店铺订单数 response_data：第0项待销售，第1项已销售
 */
public class OrderNumber {
    /**
     * response_data : [{"val":"2"},{"val":"0"}]
     */

    private List<NumItem> response_data;

    public List<NumItem> getResponse_data() {
        return response_data;
    }

    public class NumItem {
        private String val;

        public String getVal() {
            return val;
        }
    }
}
