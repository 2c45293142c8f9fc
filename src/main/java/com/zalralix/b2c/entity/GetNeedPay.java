/*
 * Wraps the amount-due reply. needPay carries need_pay_money as a float and status as an int, both
 * returned as stored.
 */
package com.zalralix.b2c.entity;

/**
 * 获取订单待支付价格 response_data
 */
public class GetNeedPay {
    /**
     * request_id : E6E75DF9477380AB
     * response_data : {"need_pay_money":15030,"status":10000}
     */

    private needPay response_data;

    public needPay getResponse_data() {
        return response_data;
    }

    public void setResponse_data(needPay response_data) {
        this.response_data = response_data;
    }

    public class needPay{
        /**
         * need_pay_money : 15030
         * status : 10000
         */

        private float need_pay_money;
        /**
         * The sample status is 10000, the same value seen in ConfirmSales. Nothing here checks it,
         * and a missing status reads as 0, so test it before using need_pay_money.
         */
        private int status;

        public float getNeed_pay_money() {
            return need_pay_money;
        }

        public void setNeed_pay_money(float need_pay_money) {
            this.need_pay_money = need_pay_money;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
