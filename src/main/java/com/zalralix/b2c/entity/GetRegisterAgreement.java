/*
 * Maps the seller registration agreement to a single HTML string; its shape matches
 * GetProductContent and HelpDetail, but each keeps its own type.
 */
package com.zalralix.b2c.entity;

/**
 * 卖家注册协议 response_data
 */
public class GetRegisterAgreement {
    /**
     * response_data : {"content":"<p>...</p>"}
     */

    private AgreementData response_data;

    public AgreementData getResponse_data() {
        return response_data;
    }

    public class AgreementData {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
