/*
 * Wraps the order-count reply. getOrderNumData holds three counts, not_pay_order_num,
 * pay_order_num and error_order_num, each kept as a String just as the sample sends them.
 */
package com.zalralix.b2c.entity;

/**
 * 我的订单数量 response_data
 */
public class GetOrderNum {
    /**
     * response_data : {"not_pay_order_num":"0","pay_order_num":"4","error_order_num":"56"}
     */

    private getOrderNumData response_data;

    public getOrderNumData getResponse_data() {
        return response_data;
    }

    public void setResponse_data(getOrderNumData response_data) {
        this.response_data = response_data;
    }

    public class getOrderNumData{
        /**
         * not_pay_order_num : 0
         * pay_order_num : 4
         * error_order_num : 56
         */

        private String not_pay_order_num;
        /**
         * The counts are text, so arithmetic needs Integer.parseInt. Joined as Strings, "4" and
         * "56" give "456", while parsed they sum to 60. A null or non-numeric value makes parseInt
         * throw NumberFormatException.
         */
        private String pay_order_num;
        private String error_order_num;

        public String getNot_pay_order_num() {
            return not_pay_order_num;
        }

        public void setNot_pay_order_num(String not_pay_order_num) {
            this.not_pay_order_num = not_pay_order_num;
        }

        public String getPay_order_num() {
            return pay_order_num;
        }

        public void setPay_order_num(String pay_order_num) {
            this.pay_order_num = pay_order_num;
        }

        public String getError_order_num() {
            return error_order_num;
        }

        public void setError_order_num(String error_order_num) {
            this.error_order_num = error_order_num;
        }
    }
}
