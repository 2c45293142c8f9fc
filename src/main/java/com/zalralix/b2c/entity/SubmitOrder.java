/*
 * Models the order preview the server sends before an order is placed: one submitData with totals
 * and the user's balances, plus submitProductData lines. Amounts are plain floats in fen, so
 * showing them needs a fen-to-yuan step such as FenAndYuan.fromFenToYuan; the sample price 3980
 * shows as 39.80.
 */
package com.zalralix.b2c.entity;

import java.util.List;

/**
 * 提交订单前的预览 response_data：金额都以分为单位
 */
public class SubmitOrder {
    /**
     * response_data : {"price":3980,"logistic_fee":1000,"num":2,"voucher":20000,"voucher_need_pay":200,"gold":30000,
     * "product_info":[{"id":"124","title":"快充数据线 1米","thumb":"img/124.png","price":1990,"voucher":100,"buy_num":2,"type":1,"status":0,"status_name":""}]}
     */

    private submitData response_data;

    public submitData getResponse_data() {
        return response_data;
    }

    /**
     * There are no setters or constructors, so every value comes from parsing the reply. In the
     * sample, logistic_fee 1000 fen is 10.00 yuan.
     */
    public class submitData {
        /** 商品总价 */
        private float price;
        /** 运费 */
        private float logistic_fee;
        /**
         * Item count as the server sends it. In the sample it is 2, the same as the single line's
         * buy_num.
         */
        private int num;
        /** 用户的购物券余额 */
        private float voucher;
        /** 本单最多可用的购物券 */
        private float voucher_need_pay;
        /** 用户的购物金余额 */
        private float gold;
        /**
         * The getter hands back this list itself, so changes made through it show in this object.
         */
        private List<submitProductData> product_info;

        public float getPrice() {
            return price;
        }

        public float getLogistic_fee() {
            return logistic_fee;
        }

        public int getNum() {
            return num;
        }

        public float getVoucher() {
            return voucher;
        }

        public float getVoucher_need_pay() {
            return voucher_need_pay;
        }

        public float getGold() {
            return gold;
        }

        public List<submitProductData> getProduct_info() {
            return product_info;
        }
    }

    /** 商品(标题、图片、价格、购物券)加上购买数量和库存状态 */
    public class submitProductData extends ProductInfo {
        /**
         * Quantity ordered of this product, separate from stock. For example, 2 units at price
         * 1990 fen make 3980, the sample's total price.
         */
        private int buy_num;
        private int type;
        /** 1：库存不足 */
        private int status;
        /**
         * Text to show with status. It is empty in the sample, where status is 0.
         */
        private String status_name;

        public int getBuy_num() {
            return buy_num;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public String getStatus_name() {
            return status_name;
        }
    }
}
