/*
 * Maps the order list as orders with nested sub-orders: each order carries its number, a status
 * code and the amounts paid by money, voucher and gold, while each orderChild carries its own
 * logistics status, item count, total price and ProductInfo lines. Status codes here are ints,
 * whereas OrderDetail and ChildOrderDetail hold the same kinds of codes as strings.
 */
package com.zalralix.b2c.entity;

import java.util.List;

/**
 * 订单列表 response_data：每个总单带着它的子订单
 */
public class ExamineOrder {
    /**
     * response_data : {"list":[{"order_number":"P1001","order_status":2,"pay_money":0,"pay_voucher":200,"pay_gold":0,
     * "sub_order":[{"sub_order_number":"P1001-1","logistic_status":0,"product_totle_num":2,"product_totle_price":3980,"product_info":[...]}]}]}
     */

    private orderData response_data;

    public orderData getResponse_data() {
        return response_data;
    }

    public class orderData {
        private List<order> list;

        public List<order> getList() {
            return list;
        }
    }

    public class order {
        private String order_number;
        /** 1 已付款，2 待付款，3 出错 */
        private int order_status;
        /**
         * The three pay fields split one payment between money, voucher and gold; in the sample
         * all of 200 is paid by voucher and 0 by the other two.
         */
        private float pay_money;
        private float pay_voucher;
        private float pay_gold;
        private List<orderChild> sub_order;

        public String getOrder_number() {
            return order_number;
        }

        public int getOrder_status() {
            return order_status;
        }

        public float getPay_money() {
            return pay_money;
        }

        public float getPay_voucher() {
            return pay_voucher;
        }

        public float getPay_gold() {
            return pay_gold;
        }

        public List<orderChild> getSub_order() {
            return sub_order;
        }
    }

    public class orderChild {
        private String sub_order_number;
        /** 0 未处理，1 已处理，2 已发货，3 已收货 */
        private int logistic_status;
        /**
         * Spelled totle to equal the JSON key product_totle_num, as is product_totle_price;
         * renaming either field breaks that match.
         */
        private int product_totle_num;
        private float product_totle_price;
        private List<ProductInfo> product_info;

        public String getSub_order_number() {
            return sub_order_number;
        }

        public int getLogistic_status() {
            return logistic_status;
        }

        public int getProduct_totle_num() {
            return product_totle_num;
        }

        public float getProduct_totle_price() {
            return product_totle_price;
        }

        public List<ProductInfo> getProduct_info() {
            return product_info;
        }
    }
}
