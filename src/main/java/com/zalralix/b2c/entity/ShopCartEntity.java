/*
 * Models the cart listing. response_data is a plain list of shopCartItem entries, with no further
 * wrapper object. shopCartItem is a static nested class, so it can be built without a
 * ShopCartEntity, and ConfirmSales reuses it for its own data list. Each item adds a local
 * checked_state flag to the values received.
 */
package com.zalralix.b2c.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 获取当前用户购物车列表
 */
public class ShopCartEntity {
    /**
     * Null when it is not set, so check it before iterating.
     */
    private List<shopCartItem> response_data;

    public List<shopCartItem> getResponse_data() {
        return response_data;
    }

    public void setResponse_data(List<shopCartItem> response_data) {
        this.response_data = response_data;
    }

    /**
     * Serializable, and because it is static it holds no hidden outer reference. Serializing an
     * item writes only its own fields, including checked_state.
     */
    public static class shopCartItem implements Serializable{

        /**
         * product_id : 8
         * id : 8
         * title : 康佳（KONKA） 55英寸4K超高清HDR安卓智能流媒体TV56R31 液晶电视机
         * thumb : https://test/Uploads/20170921/ac41901c0d5392a6d1916b770de29307.jpg
         * price : 565800
         * voucher : 5
         * on_time : 1508051087
         * num : 1
         */

        private String product_id;
        private String id;
        private String title;
        private String thumb;
        /**
         * Floats are exact for whole numbers only up to 16,777,216. The sample price of 565800
         * fits.
         */
        private float price;
        private float voucher;
        private boolean checked_state = false;//用来判断商品是否被选中,默认全部为未选中状态

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public boolean isChecked_state() {
            return checked_state;
        }

        public void setChecked_state(boolean checked_state) {
            this.checked_state = checked_state;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public float getVoucher() {
            return voucher;
        }

        public void setVoucher(float voucher) {
            this.voucher = voucher;
        }

        public String getOn_time() {
            return on_time;
        }

        public void setOn_time(String on_time) {
            this.on_time = on_time;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        /**
         * These fields are declared after the accessors. Java field order does not affect the
         * getters and setters above that use them.
         */
        private String on_time;
        private int num;
    }
}
