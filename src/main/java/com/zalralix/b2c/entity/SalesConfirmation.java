/*
 * Wraps a confirmation reply that holds an order_number and a sub_order_number, both Strings
 * returned as set. The two ids come back together, and this class neither links them nor checks
 * them against each other.
 */
package com.zalralix.b2c.entity;

/**
 * 货物安全确认一验 response_data
 */
public class SalesConfirmation {
    /**
     * response_data : {"order_number":"SO-1711290355285116402","sub_order_number":"SC-1-18-26"}
     */

    private salesConfirmationData response_data;

    public salesConfirmationData getResponse_data() {
        return response_data;
    }

    public void setResponse_data(salesConfirmationData response_data) {
        this.response_data = response_data;
    }

    public class salesConfirmationData{
        /**
         * order_number : SO-1711290355285116402
         * sub_order_number : SC-1-18-26
         */

        private String order_number;
        /**
         * Each id is free text, and the sample's two ids differ in prefix and shape. Treat them as
         * opaque values and compare them with equals.
         */
        private String sub_order_number;

        public String getOrder_number() {
            return order_number;
        }

        public void setOrder_number(String order_number) {
            this.order_number = order_number;
        }

        public String getSub_order_number() {
            return sub_order_number;
        }

        public void setSub_order_number(String sub_order_number) {
            this.sub_order_number = sub_order_number;
        }
    }
}
