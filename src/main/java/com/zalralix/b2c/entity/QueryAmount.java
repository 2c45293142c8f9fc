package com.zalralix.b2c.entity;

/**
 * 查询余额 response_data：type 为 money、voucher 或 gold 时的余额(分)
 */
public class QueryAmount {
    /**
     * response_data : {"value":2076}
     */

    private AmountItem response_data;

    public AmountItem getResponse_data() {
        return response_data;
    }

    public class AmountItem {
        private float value;

        public float getValue() {
            return value;
        }
    }
}
