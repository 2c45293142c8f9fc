package com.zalralix.b2c.entity;

/**
 * 进货商品列表 response_data
 */
public class PurchaseGoodsList extends ShopGoodsList<PurchaseGoodsList.PurchaseGoods> {

    public static class PurchaseGoods extends ShopGoodsList.Goods {
    }
}
