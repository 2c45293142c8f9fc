/*
 * Maps one help article to its HTML body, the same single-field shape as GetProductContent and
 * GetRegisterAgreement.
 */
package com.zalralix.b2c.entity;

/**
 * 帮助详情 response_data
 */
public class HelpDetail {
    /**
     * response_data : {"content":"<p>...</p>"}
     */

    private HelpItem response_data;

    public HelpItem getResponse_data() {
        return response_data;
    }

    public class HelpItem {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
