/*
 * Wraps the response_data of the default-address reply behind one getter. The item type is shared
 * with the address list, so code that shows a list entry can show this one too.
 */
package com.zalralix.b2c.entity;

/**
 * 提交订单时的收货地址 response_data：默认地址，字段同地址列表的一项；没有地址时 address 为空
 */
public class SubmitAddressDefaut {
    /**
     * response_data : {"id":"1001","name":"张三","phone":"13800000001","mobile":"","province":"110000","city":"110100","area":"110101","area_name":"北京市北京城区东城区","address":"东华门大街1号","is_default":"1"}
     */

    private GetAddress.addressItem response_data;

    public GetAddress.addressItem getResponse_data() {
        return response_data;
    }
}
