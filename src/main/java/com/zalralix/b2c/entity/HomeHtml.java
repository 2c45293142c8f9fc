/*
 * Wraps a reply holding a request_id and an HtmlItem with a single content String. The content is
 * returned exactly as set, with no parsing or escaping, so rendering it is left to the caller.
 */
package com.zalralix.b2c.entity;

/**
 * 获取商家链接 response_data
 */
public class HomeHtml {
    /**
     * request_id : 17F021B2351869C4
     */

    private String request_id;
    private HtmlItem response_data;

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public HtmlItem getResponse_data() {
        return response_data;
    }

    public void setResponse_data(HtmlItem response_data) {
        this.response_data = response_data;
    }

    public class HtmlItem{
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
