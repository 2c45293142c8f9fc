package com.zalralix.b2c.entity;

/**
 * 修改店铺信息 response_data：保存后的店铺，界面只看是否成功
 */
public class StoreManageEdit {
}
