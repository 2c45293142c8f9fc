/*
 * Exposes only the buyer-check status, read as getResponse_data().getStatus(). An unset int stays
 * 0, which is neither documented value.
 */
package com.zalralix.b2c.entity;

/**
 * 校验买家 response_data：status 1 账户存在，2 不存在
 */
public class VerifyBuyer {

    private VerifyData response_data;

    public VerifyData getResponse_data() {
        return response_data;
    }

    public class VerifyData {
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
