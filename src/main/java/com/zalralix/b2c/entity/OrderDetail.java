/*
 * Maps the full detail of one order: the order number and status, the payment time, the
 * recipient's name, phones and address, the price breakdown and a list of sub-orders. Each
 * childOrderItem reuses ChildOrderDetail.logisticInfo for its logistics and ProductInfo for its
 * lines, so the per-sub-order data has the same shape as in ChildOrderDetail. Status codes and the
 * payment time are strings, and the amounts are floats.
 */
package com.zalralix.b2c.entity;

import java.util.List;

/**
 * 总订单详情 response_data
 */
public class OrderDetail {
    /**
     * response_data : {"order_number":"P1001","order_status":"2","order_status_name":"待付款","pay_time":"",
     * "username":"张三","mobile":"","phone":"13800000001","address":"北京市北京城区东城区东华门大街1号",
     * "product_total_price":3980,"logistic_fee":1000,"pay_voucher":200,"pay_money":0,"pay_gold":0,
     * "sub_order":[{"sub_order_number":"P1001-1","logistic_info":{"logistic_status":"0"},"product_info":[...]}]}
     */

    private detailData response_data;

    public detailData getResponse_data() {
        return response_data;
    }

    public class detailData {
        private String order_number;
        private String order_status;
        private String order_status_name;
        /**
         * An empty string in the sample, where the order status is the unpaid code "2".
         */
        private String pay_time;
        /**
         * Holds a person's name in the sample, not a login id as username does in GetUser.
         */
        private String username;
        private String mobile;
        private String phone;
        private String address;
        /**
         * The sample has 3980 for products and 1000 for logistics; no total field is sent, so any
         * sum is left to the caller.
         */
        private float product_total_price;
        private float logistic_fee;
        private float pay_voucher;
        private float pay_money;
        private float pay_gold;
        private List<childOrderItem> sub_order;

        public String getOrder_number() {
            return order_number;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getOrder_status_name() {
            return order_status_name;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getUsername() {
            return username;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public float getProduct_total_price() {
            return product_total_price;
        }

        public float getLogistic_fee() {
            return logistic_fee;
        }

        public float getPay_voucher() {
            return pay_voucher;
        }

        public float getPay_money() {
            return pay_money;
        }

        public float getPay_gold() {
            return pay_gold;
        }

        public List<childOrderItem> getSub_order() {
            return sub_order;
        }
    }

    public class childOrderItem {
        private String sub_order_number;
        /**
         * This works because logisticInfo is static, so its instances need no enclosing
         * ChildOrderDetail.
         */
        private ChildOrderDetail.logisticInfo logistic_info;
        private List<ProductInfo> product_info;

        public String getSub_order_number() {
            return sub_order_number;
        }

        public ChildOrderDetail.logisticInfo getLogistic_info() {
            return logistic_info;
        }

        public List<ProductInfo> getProduct_info() {
            return product_info;
        }
    }
}
