/*
 * Maps the buyer's cart: response_data holds a list of items, each with a product id, title,
 * thumb, int price and quantity. Quantity and the check mark have setters, so the cart screen can
 * change them locally.
 */
package com.zalralix.b2c.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 买家购物车 response_data
 */
public class BuyerShopCartEntity {
    /**
     * response_data : {"list":[{"product_id":"101","title":"...","thumb":"...","price":109900,"num":2}]}
     */

    private CartData response_data;

    public CartData getResponse_data() {
        return response_data;
    }

    public class CartData {
        private List<buyerShopCartProductItem> list;

        public List<buyerShopCartProductItem> getList() {
            return list;
        }
    }

    /** 结算时随清单一起交给提交页，所以可序列化 */
    public static class buyerShopCartProductItem implements Serializable {
        /**
         * The item class is static, so serializing an item does not also pull in an enclosing
         * BuyerShopCartEntity, which is not Serializable.
         */
        private String product_id;
        private String title;
        private String thumb;
        /** 单位分 */
        private int price;
        /**
         * Held locally and changeable through setNum, so a changed quantity travels with the item
         * when it is serialized.
         */
        private int num;
        /** 是否勾选，不是服务器的字段 */
        private boolean check;

        public String getProduct_id() {
            return product_id;
        }

        public String getTitle() {
            return title;
        }

        public String getThumb() {
            return thumb;
        }

        public int getPrice() {
            return price;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public boolean isCheck() {
            return check;
        }

        /**
         * check is not transient, so the tick state is serialized along with the item.
         */
        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
