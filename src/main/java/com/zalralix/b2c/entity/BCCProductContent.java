/*
 * Models a product-content reply as a request_id string plus a ContentDetail holding product_id,
 * product_type, content and wap_content. The field names mirror the sample's JSON keys, so a
 * mapper that matches by name fills the outer object and then the nested one through these fields
 * and accessors. Nothing here checks or changes the values. Each getter returns what was set or
 * parsed, and unset fields stay null, or 0 for product_type.
 */
package com.zalralix.b2c.entity;

/**
 * 获取商品文本内容 response_data
 */
public class BCCProductContent {
    /**
     * request_id : 3609CC3CD6CA50C1
     * response_data : {"product_id":524,"product_type":0,"content":"<p><img src=\"https://test/upload/bb-images/20171020/0cf4b0619e8e4343472fe5466e70c4dd.jpg\" title=\"WechatIMG530.jpg\" alt=\"WechatIMG530.jpg\"/><img src=\"https://test/upload/bb-images/20171020/6a652675c3c8bc3617c847208a671917.jpg\" title=\"WechatIMG529.jpg\" alt=\"WechatIMG529.jpg\"/><img src=\"https://test/upload/bb-images/20171020/9bfdbe76603d36bbd63902614beb9437.jpg\" title=\"WechatIMG532.jpg\" alt=\"WechatIMG532.jpg\"/><img src=\"https://test/upload/bb-images/20171020/d5eaf66e76d44f58ff5df92fcc28e836.jpg\" title=\"WechatIMG534.jpg\" alt=\"WechatIMG534.jpg\"/><img src=\"https://test/upload/bb-images/20171020/6eff4168ce32c79fbef9aeff218fd2cc.jpg\" title=\"WechatIMG533.jpg\" alt=\"WechatIMG533.jpg\"/></p>","wap_content":"透过烟雨,用光影去探寻东方秘境的飘渺之美,这里不试商业拍摄,只想沉醉于光线下的旋律,像是来自诗画山水."}
     */

    private String request_id;
    /**
     * Null until set or parsed, so a caller chaining getResponse_data().getContent() has to handle
     * a reply that has no response_data.
     */
    private ContentDetail response_data;

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public ContentDetail getResponse_data() {
        return response_data;
    }

    public void setResponse_data(ContentDetail response_data) {
        this.response_data = response_data;
    }

    /**
     * Non-static inner class, so constructing one directly needs an enclosing BCCProductContent,
     * as in outer.new ContentDetail().
     */
    public class ContentDetail {
        /**
         * product_id : 524
         * product_type : 0
         * content : <p><img src="https://test/upload/bb-images/20171020/0cf4b0619e8e4343472fe5466e70c4dd.jpg" title="WechatIMG530.jpg" alt="WechatIMG530.jpg"/><img src="https://test/upload/bb-images/20171020/6a652675c3c8bc3617c847208a671917.jpg" title="WechatIMG529.jpg" alt="WechatIMG529.jpg"/><img src="https://test/upload/bb-images/20171020/9bfdbe76603d36bbd63902614beb9437.jpg" title="WechatIMG532.jpg" alt="WechatIMG532.jpg"/><img src="https://test/upload/bb-images/20171020/d5eaf66e76d44f58ff5df92fcc28e836.jpg" title="WechatIMG534.jpg" alt="WechatIMG534.jpg"/><img src="https://test/upload/bb-images/20171020/6eff4168ce32c79fbef9aeff218fd2cc.jpg" title="WechatIMG533.jpg" alt="WechatIMG533.jpg"/></p>
         * wap_content : 透过烟雨,用光影去探寻东方秘境的飘渺之美,这里不试商业拍摄,只想沉醉于光线下的旋律,像是来自诗画山水.
         */

        private String product_id;
        /**
         * Named as the JSON key, so the parser fills it; the sample carries the value 0.
         */
        private int product_type;
        /**
         * content holds markup as one String, and in the sample it is a paragraph of img tags,
         * while wap_content is plain text. Neither is parsed or escaped here, so rendering them
         * and rewriting any links are left to the caller.
         */
        private String content;
        private String wap_content;

        /**
         * product_id is a String although the sample sends the number 524. The getter hands back
         * text such as "524", so numeric comparisons need Integer.parseInt first.
         */
        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public int getProduct_type() {
            return product_type;
        }

        public void setProduct_type(int product_type) {
            this.product_type = product_type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getWap_content() {
            return wap_content;
        }

        public void setWap_content(String wap_content) {
            this.wap_content = wap_content;
        }
    }
}
