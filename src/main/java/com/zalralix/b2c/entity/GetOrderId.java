/*
 * Maps the submit-order reply to the new order number, e.g. "P1001", in the same form as the
 * order_number of OrderDetail and ExamineOrder.
 */
package com.zalralix.b2c.entity;

/**
 * 提交订单 response_data：新订单的单号
 */
public class GetOrderId {
    /**
     * response_data : {"order_number":"P1001"}
     */

    private orderIdData response_data;

    public orderIdData getResponse_data() {
        return response_data;
    }

    public class orderIdData {
        private String order_number;

        public String getOrder_number() {
            return order_number;
        }
    }
}
