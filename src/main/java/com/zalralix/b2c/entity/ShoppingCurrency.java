package com.zalralix.b2c.entity;

/**
 * 购物币明细的一条(ShoppingCurrencyAdapter 的条目)；调用方不读它的字段。
 */
public class ShoppingCurrency {
}
