/*
 * Models the cart-count reply as a request_id plus a ShopcartItem whose num is an int. The getters
 * only return stored values.
 */
package com.zalralix.b2c.entity;

/**
 * 获取购物车数量接口 response_data
 */
public class BCCShopcartNum {
    /**
     * request_id : 9F055FF25CC679FD
     * response_data : {"num":"5"}
     */

    private String request_id;
    private ShopcartItem response_data;

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public ShopcartItem getResponse_data() {
        return response_data;
    }

    public void setResponse_data(ShopcartItem response_data) {
        this.response_data = response_data;
    }

    public class ShopcartItem {
        /**
         * num : 5
         */

        private int num;

        /**
         * Because num is a primitive int, an absent num and a real count of zero both read as 0.
         */
        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
