/*
 * Maps the response_data of one shop product's basic details. The price is a whole int in the unit
 * the field notes, and product_type is an int here, whereas BCCProductList keeps it as a string.
 * Fields are private and have getters only.
 */
package com.zalralix.b2c.entity;

/**
 * 店铺商品基本信息 response_data
 */
public class BCCProductBasic {
    /**
     * response_data : {"product_id":"101","title":"...","price":109900,"product_type":1,
     * "stock":{"name":"库存5件"},"product_comment":"..."}
     */

    private BasicData response_data;

    public BasicData getResponse_data() {
        return response_data;
    }

    public class BasicData {
        private String product_id;
        private String title;
        /** 单位分 */
        private int price;
        /** 1 进货商品 2 平移商品 3 自传商品 */
        private int product_type;
        /**
         * An object rather than a count: its name is ready-made display text.
         */
        private Stock stock;
        private String product_comment;

        public String getTitle() {
            return title;
        }

        public int getPrice() {
            return price;
        }

        public int getProduct_type() {
            return product_type;
        }

        public Stock getStock() {
            return stock;
        }

        public String getProduct_comment() {
            return product_comment;
        }

        public class Stock {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
