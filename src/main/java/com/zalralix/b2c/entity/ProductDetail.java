/*
 * Models a single listed-product reply as a request_id plus a PDetailItem with id, on_time, price,
 * thumb, title and voucher. id and on_time are kept as Strings, and price and voucher as floats.
 * The accessors only store and return, so values reach callers exactly as parsed.
 */
package com.zalralix.b2c.entity;

/**
 * 在售店铺已上架商品 response_data
 */
public class ProductDetail {
    /**
     * request_id : 6329A8E2F3AFD209
     * response_data : {"id":"317","on_time":"1508148905","price":1483,"thumb":"https://test/uploads/20170915/d3f1dc9545702c7dbf22cd5855a25ea3.jpg","title":"唯达宝（VEDIBEAR） 北欧设计师家饰 商务办公桌台座静音石英钟TW5521-1时钟钟表","voucher":1}
     */

    private String request_id;
    private PDetailItem response_data;

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public PDetailItem getResponse_data() {
        return response_data;
    }

    public void setResponse_data(PDetailItem response_data) {
        this.response_data = response_data;
    }

    /**
     * Non-static inner class, so constructing one by hand needs a ProductDetail instance, as in
     * outer.new PDetailItem().
     */
    public class PDetailItem{
        /**
         * id : 317
         * on_time : 1508148905
         * price : 1483
         * thumb : https://test/uploads/20170915/d3f1dc9545702c7dbf22cd5855a25ea3.jpg
         * title : 唯达宝（VEDIBEAR） 北欧设计师家饰 商务办公桌台座静音石英钟TW5521-1时钟钟表
         * voucher : 1
         */

        private String id;
        /**
         * on_time stays as text. The sample's ten-digit value is not converted, so any arithmetic
         * on it needs Long.parseLong first.
         */
        private String on_time;
        private float price;
        private String thumb;
        private String title;
        /**
         * A float although the sample sends 1, so it reads back as 1.0, and a missing voucher
         * reads as 0.0.
         */
        private float voucher;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOn_time() {
            return on_time;
        }

        public void setOn_time(String on_time) {
            this.on_time = on_time;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public float getVoucher() {
            return voucher;
        }

        public void setVoucher(float voucher) {
            this.voucher = voucher;
        }
    }
}
