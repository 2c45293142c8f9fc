/*
 * Maps the detail of one sub-order: response_data carries the status text, the payment time, a
 * logistics block and the product lines. logisticInfo is public and static so that OrderDetail can
 * reuse it for each of its sub-orders, and ProductInfo is the shared line-item type.
 */
package com.zalralix.b2c.entity;

import java.util.List;

/**
 * 子订单详情 response_data
 */
public class ChildOrderDetail {
    /**
     * response_data : {"sub_order_number":"P1001-1","order_status_name":"已付款","pay_time":"2024-05-01 10:00:00",
     * "logistic_info":{"logistic_status":"2","logistic_company":"云仓物流","logistic_number":"YC1001"},"product_info":[...]}
     */

    private childData response_data;

    public childData getResponse_data() {
        return response_data;
    }

    public class childData {
        private String order_status_name;
        /**
         * Kept as the text the server sends, e.g. "2024-05-01 10:00:00"; nothing here parses it.
         */
        private String pay_time;
        private logisticInfo logistic_info;
        private List<ProductInfo> product_info;

        public String getOrder_status_name() {
            return order_status_name;
        }

        public String getPay_time() {
            return pay_time;
        }

        public logisticInfo getLogistic_info() {
            return logistic_info;
        }

        public List<ProductInfo> getProduct_info() {
            return product_info;
        }
    }

    /** 物流：状态 0 未处理，1 已处理，2 已发货，3 已收货 */
    public static class logisticInfo {
        /**
         * A String code, so callers compare against "0" to "3" rather than ints; the sample's "2"
         * is the shipped code.
         */
        private String logistic_status;
        private String logistic_company;
        private String logistic_number;

        public String getLogistic_status() {
            return logistic_status;
        }

        public String getLogistic_company() {
            return logistic_company;
        }

        public String getLogistic_number() {
            return logistic_number;
        }
    }
}
