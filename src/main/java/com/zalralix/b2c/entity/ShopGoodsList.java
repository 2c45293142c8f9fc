/*
 * Maps the shop's product list: each Goods has an id, thumbnail, title, int price and count of
 * units sold. Both nested classes are static, unlike most wrappers in these entity types, so
 * neither needs a ShopGoodsList instance.
 */
package com.zalralix.b2c.entity;

import java.util.List;

/**
 * 店铺商品列表 response_data，进货商品和自传商品同一形状
 */
public class ShopGoodsList {
    /**
     * response_data : {"list":[{"id":"124","thumb":"img/124.png","title":"快充数据线 1米","price":1990,"sale_num":0}]}
     */

    private GoodsData response_data;

    public GoodsData getResponse_data() {
        return response_data;
    }

    public static class GoodsData {
        private List<Goods> list;

        public List<Goods> getList() {
            return list;
        }
    }

    public static class Goods {
        private String id;
        private String thumb;
        private String title;
        /**
         * The same 1990 appears for product 124 in ProductInfo's sample, where prices are in
         * cents, making it 19.90.
         */
        private int price;
        private int sale_num;

        public String getId() {
            return id;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        public int getPrice() {
            return price;
        }

        public int getSale_num() {
            return sale_num;
        }
    }
}
