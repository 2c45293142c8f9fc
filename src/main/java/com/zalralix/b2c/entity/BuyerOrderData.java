/*
 * Wraps the order-placement reply, whose response_data carries one salelist_id. The sample sends
 * 53 as a number but the field is a String, so callers get text such as "53" and must parse it
 * before doing arithmetic.
 */
package com.zalralix.b2c.entity;

/**
 * 买家下单接口 response_data
 */
public class BuyerOrderData {

    /**
     * response_data : {"salelist_id":53}
     */

    private buyerOrderId response_data;

    public buyerOrderId getResponse_data() {
        return response_data;
    }

    public void setResponse_data(buyerOrderId response_data) {
        this.response_data = response_data;
    }

    public class buyerOrderId {
        /**
         * salelist_id : 53
         */

        private String salelist_id;

        public String getSalelist_id() {
            return salelist_id;
        }

        public void setSalelist_id(String salelist_id) {
            this.salelist_id = salelist_id;
        }
    }
}
