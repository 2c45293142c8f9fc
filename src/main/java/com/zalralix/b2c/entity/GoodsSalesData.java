/*
 * Maps the shop's sales list: each goodsSalesItem is one sales record with an id, an item count,
 * two amounts and its ProductInfo lines. In the sample real_money is 219800, which equals 2 items
 * at 109900 each.
 */
package com.zalralix.b2c.entity;

import java.util.List;

/**
 * 获取店铺销售列表
 */
public class GoodsSalesData {
    /**
     * response_data : {"list":[{"id":"1001","product_num":2,"real_money":219800,"maybe_money":219800,"products":[{"product_id":"101","title":"...","thumb":"...","price":109900,"num":2}]}]}
     */

    private GoodsSalesList response_data;

    public GoodsSalesList getResponse_data() {
        return response_data;
    }

    public class GoodsSalesList {
        private List<goodsSalesItem> list;

        public List<goodsSalesItem> getList() {
            return list;
        }
    }

    public class goodsSalesItem {
        /** 销售单编号 */
        private String id;
        private int product_num;
        /** 金额，单位分 */
        private float real_money;
        /**
         * The sample gives it the same value as real_money; nothing here ties the two together.
         */
        private float maybe_money;
        private List<ProductInfo> products;

        public String getId() {
            return id;
        }

        public int getProduct_num() {
            return product_num;
        }

        public float getReal_money() {
            return real_money;
        }

        public float getMaybe_money() {
            return maybe_money;
        }

        public List<ProductInfo> getProducts() {
            return products;
        }
    }
}
