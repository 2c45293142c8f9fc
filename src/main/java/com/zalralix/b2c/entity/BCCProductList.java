/*
 * Maps a shop's product list: response_data holds list, and each item has an id, title, int price,
 * thumb and type. MainBuyActivity hands the list to its adapter and reads an item's id when a row
 * is tapped.
 */
package com.zalralix.b2c.entity;

import java.util.List;

/**
 * 店铺商品列表 response_data
 */
public class BCCProductList {
    /**
     * response_data : {"list":[{"id":"101","title":"...","price":109900,"thumb":"...","product_type":"1"}]}
     */

    private ProductListData response_data;

    public ProductListData getResponse_data() {
        return response_data;
    }

    public class ProductListData {
        private List<BuyerItem> list;

        public List<BuyerItem> getList() {
            return list;
        }
    }

    public class BuyerItem {
        /** 商品编号 */
        private String id;
        private String title;
        /** 店铺售价，单位分 */
        private int price;
        private String thumb;
        /** 1 进货商品 2 平移商品 3 自传商品 */
        private String product_type;
        /** 列表里选中的状态和数量，不是服务器的字段 */
        private boolean check;
        /**
         * Starts at 0, and check at false, until a list screen sets them.
         */
        private int num;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getPrice() {
            return price;
        }

        public String getThumb() {
            return thumb;
        }

        /**
         * Returns the type as a string, so compare it with "1", "2" or "3", not with the ints
         * BCCProductBasic uses.
         */
        public String getProduct_type() {
            return product_type;
        }

        public boolean getCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
