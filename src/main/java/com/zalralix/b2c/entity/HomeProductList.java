/*
 * Maps a product list: each ProductItem has an id, title, price, voucher amount and thumbnail.
 * ProductItem is static, so it can be built and held without a HomeProductList.
 */
package com.zalralix.b2c.entity;

import java.util.List;

/**
 * 商品列表 response_data：首页、分类列表和搜索共用
 */
public class HomeProductList {
    /**
     * response_data : {"list":[{"id":"101","title":"...","price":100900,"voucher":500,"thumb":"..."}]}
     */

    private ProductData response_data;

    public ProductData getResponse_data() {
        return response_data;
    }

    public class ProductData {
        private List<ProductItem> list;

        public List<ProductItem> getList() {
            return list;
        }
    }

    public static class ProductItem {
        private String id;
        private String title;
        /** 单位分 */
        private int price;
        /** 可用购物券，单位分 */
        private int voucher;
        private String thumb;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Returns cents, so the sample's 100900 is 1009.00 and its voucher of 500 is 5.00.
         */
        public int getPrice() {
            return price;
        }

        public int getVoucher() {
            return voucher;
        }

        public String getThumb() {
            return thumb;
        }
    }
}
