/*
 * Holds only the order-product type, with a title and an int price; the outer class has no fields
 * of its own.
 */
package com.zalralix.b2c.entity;

/**
 * 买家的订单：其中的商品
 */
public class BuyerOrder {

    public class buyerOrderProduct {
        private String title;
        private int price;

        public String getTitle() {
            return title;
        }

        public int getPrice() {
            return price;
        }
    }
}
