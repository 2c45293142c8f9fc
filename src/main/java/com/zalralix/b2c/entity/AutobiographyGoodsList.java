package com.zalralix.b2c.entity;

/**
 * 自传商品列表 response_data
 */
public class AutobiographyGoodsList extends ShopGoodsList<AutobiographyGoodsList.AutobiographyGoods> {

    public static class AutobiographyGoods extends ShopGoodsList.Goods {
    }
}
