/*
 * Shared line-item type for orders, sales and store orders; StoreOrderDetail extends it to add a
 * product type code.
 */
package com.zalralix.b2c.entity;

/**
 * 订单里的一件商品：价格和购物券以分为单位
 */
public class ProductInfo {
    /**
     * {"id":"124","title":"快充数据线 1米","thumb":"img/124.png","price":1990,"voucher":100,"num":2}
     */

    private String title;
    private String thumb;
    /**
     * price is a float and voucher an int, both in cents: 1990 is 19.90 and 100 is 1.00.
     */
    private float price;
    private int voucher;
    private int num;

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public float getPrice() {
        return price;
    }

    public int getVoucher() {
        return voucher;
    }

    public int getNum() {
        return num;
    }
}
