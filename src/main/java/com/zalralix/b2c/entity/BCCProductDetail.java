package com.zalralix.b2c.entity;

/**
 * 商品详情信息 response_data
 */
public class BCCProductDetail {
    /**
     * request_id : 1C6C308809647145#1508162764
     * resqonse_data : {"product_id":524,"product_type":0,"content":"<p><img src=\"https://test/upload/bb-images/20171017/2d47ec61e1ba585f01a8b3fcd93b2709.jpg\" title=\"WechatIMG530.jpg\" alt=\"WechatIMG530.jpg\" height=\"392\" width=\"744\" /><img src=\"https://test/upload/bb-images/20171017/a380accdcf34a8bf1ef0483a6856eb69.jpg\" title=\"WechatIMG529.jpg\" alt=\"WechatIMG529.jpg\" height=\"392\" width=\"744\" /><img src=\"https://test/upload/bb-images/20171017/fea919b68a5371977330d17a31f0a59f.jpg\" title=\"WechatIMG532.jpg\" alt=\"WechatIMG532.jpg\" height=\"392\" width=\"744\" /><img src=\"https://test/upload/bb-images/20171017/923e15ac64842ef783361f601d61054f.jpg\" title=\"WechatIMG534.jpg\" alt=\"WechatIMG534.jpg\" height=\"392\" width=\"744\" /><img src=\"https://test/upload/bb-images/20171017/ea197c21cb3b47faad42bbe631dfdb08.jpg\" title=\"WechatIMG533.jpg\" alt=\"WechatIMG533.jpg\" height=\"392\" width=\"744\" /></p>","wap_content":"透过烟雨,用光影去探寻东方秘境的飘渺之美,这里不试商业拍摄,只想沉醉于光线下的旋律,像是来自诗画山水."}
     */

    private String request_id;
    /**
     * Spelled resqonse_data, matching the key in the sample above; the getter and setter carry the
     * same spelling.
     */
    private BCCDetailItem resqonse_data;

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public BCCDetailItem getResqonse_data() {
        return resqonse_data;
    }

    public void setResqonse_data(BCCDetailItem resqonse_data) {
        this.resqonse_data = resqonse_data;
    }

    /**
     * Non-static inner class, so every BCCDetailItem needs a BCCProductDetail instance.
     */
    public class BCCDetailItem {
        /**
         * product_id : 524
         * product_type : 0
         * content : <p><img src="https://test/upload/bb-images/20171017/2d47ec61e1ba585f01a8b3fcd93b2709.jpg" title="WechatIMG530.jpg" alt="WechatIMG530.jpg" height="392" width="744" /><img src="https://test/upload/bb-images/20171017/a380accdcf34a8bf1ef0483a6856eb69.jpg" title="WechatIMG529.jpg" alt="WechatIMG529.jpg" height="392" width="744" /><img src="https://test/upload/bb-images/20171017/fea919b68a5371977330d17a31f0a59f.jpg" title="WechatIMG532.jpg" alt="WechatIMG532.jpg" height="392" width="744" /><img src="https://test/upload/bb-images/20171017/923e15ac64842ef783361f601d61054f.jpg" title="WechatIMG534.jpg" alt="WechatIMG534.jpg" height="392" width="744" /><img src="https://test/upload/bb-images/20171017/ea197c21cb3b47faad42bbe631dfdb08.jpg" title="WechatIMG533.jpg" alt="WechatIMG533.jpg" height="392" width="744" /></p>
         * wap_content : 透过烟雨,用光影去探寻东方秘境的飘渺之美,这里不试商业拍摄,只想沉醉于光线下的旋律,像是来自诗画山水.
         */

        private int product_id;
        /**
         * product_id above and product_type are ints here. BCCProductContent keeps product_id as a
         * String, so convert one before comparing values from the two.
         */
        private int product_type;
        /**
         * In this sample, each img tag in content also carries height and width attributes.
         */
        private String content;
        private String wap_content;

        public int getProduct_id() {
            return product_id;
        }

        public void setProduct_id(int product_id) {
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
