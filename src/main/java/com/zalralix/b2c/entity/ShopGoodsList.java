package com.zalralix.b2c.entity;

import java.util.List;

/**
 * 店铺商品列表 response_data，进货商品(PurchaseGoodsList)和自传商品(AutobiographyGoodsList)同一形状
 */
public class ShopGoodsList<T extends ShopGoodsList.Goods> {
    /**
     * response_data : {"list":[{"id":"124","thumb":"img/124.png","title":"快充数据线 1米","price":1990,"sale_num":0}]}
     */

    private GoodsData<T> response_data;

    public GoodsData<T> getResponse_data() {
        return response_data;
    }

    public static class GoodsData<T> {
        private List<T> list;

        public List<T> getList() {
            return list;
        }
    }

    public static class Goods {
        private String id;
        private String thumb;
        private String title;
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
