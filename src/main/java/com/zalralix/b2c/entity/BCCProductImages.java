/*
 * Models a product-image reply as a request_id plus an ImagesData that wraps a list of ImagesItem
 * entries, each holding one src path. The setters fill the three levels from the outside in.
 * ImagesData and ImagesItem are both non-static, so an ImagesItem needs an ImagesData instance,
 * and that in turn needs a BCCProductImages.
 */
package com.zalralix.b2c.entity;

import java.util.List;

/**
 * 获取商品图片列表 response_data
 */
public class BCCProductImages {
    /**
     * request_id : 854FD18060186085
     * response_data : {"list":[{"src":"/Public/Uploads/20180420/480409b053ee57fb6342b35acac77d71.png"},{"src":"/Public/Uploads/20180420/79ed605d0bcd07e7a2060c1bb9cbd82d.png"},{"src":"/Public/Uploads/20180420/510dc462be2c70f6d8fa344bfbbb7e24.png"},{"src":"/Public/Uploads/20180420/445827ede2ebd019f24fbd007dec671e.jpg"},{"src":"/Public/Uploads/20180420/6d9500eace74ed6c44a6dce6db465c8d.png"}]}
     */

    private String request_id;
    private ImagesData response_data;

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public ImagesData getResponse_data() {
        return response_data;
    }

    public void setResponse_data(ImagesData response_data) {
        this.response_data = response_data;
    }

    public class ImagesData {
        /**
         * Stays null when it is not set, so check it before iterating or calling size().
         */
        private List<ImagesItem> list;

        public List<ImagesItem> getList() {
            return list;
        }

        public void setList(List<ImagesItem> list) {
            this.list = list;
        }

        public class ImagesItem {
            /**
             * src : /Public/Uploads/20180420/480409b053ee57fb6342b35acac77d71.png
             */

            private String src;

            /**
             * src is returned exactly as sent. The sample values are relative paths that begin
             * with a slash, so a base has to be put in front of them before loading.
             */
            public String getSrc() {
                return src;
            }

            public void setSrc(String src) {
                this.src = src;
            }
        }
    }

}
