/*
 * Maps the confirm-sale reply to an int status plus a text field; an absent status reads as the
 * int default 0, which matches none of the listed codes.
 */
package com.zalralix.b2c.entity;

/**
 * 确认销售结果 response_data：status 1 销售成功，2 失败，3 失败且data为原因
 */
public class ConfirmSaleStatus {

    private SaleStatus response_data;

    public SaleStatus getResponse_data() {
        return response_data;
    }

    public class SaleStatus {
        private int status;
        private String data;

        public int getStatus() {
            return status;
        }

        public String getData() {
            return data;
        }
    }
}
