package com.zalralix.b2c.entity;

/**
 * 获取店铺销售列表
 */
public class GoodsData {
}
