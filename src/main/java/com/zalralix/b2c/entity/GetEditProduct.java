/*
 * Maps the edit form data for a shop product: title, price, raw_price, stock count, a comment, a
 * category and a list of images each with an id and a url. In the sample, category_id and
 * category_name are empty strings and a single image is listed.
 */
package com.zalralix.b2c.entity;

import java.util.List;

/**
 * 店铺商品的编辑信息 response_data；自传商品另有分类和图片
 */
public class GetEditProduct {
    /**
     * response_data : {"title":"云仓手机 型号01","price":109900,"raw_price":81000,"stock_num":5,"product_comment":"","category_id":"","category_name":"","images":[{"id":"1003","url":"upload/1003.jpg"}]}
     */

    private EditProduct response_data;

    public EditProduct getResponse_data() {
        return response_data;
    }

    public class EditProduct {
        private String title;
        /**
         * Whole numbers such as 109900 and 81000 in the sample; they are kept as ints, unlike the
         * float price in ProductInfo.
         */
        private int price;
        private int raw_price;
        private int stock_num;
        private String product_comment;
        private String category_id;
        private String category_name;
        private List<ProductImg> images;

        public String getTitle() {
            return title;
        }

        public int getPrice() {
            return price;
        }

        public int getRaw_price() {
            return raw_price;
        }

        public int getStock_num() {
            return stock_num;
        }

        public String getProduct_comment() {
            return product_comment;
        }

        public String getCategory_id() {
            return category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public List<ProductImg> getImages() {
            return images;
        }
    }

    public class ProductImg {
        private String id;
        private String url;

        public String getId() {
            return id;
        }

        /**
         * Relative path as sent, e.g. "upload/1003.jpg".
         */
        public String getUrl() {
            return url;
        }
    }
}
