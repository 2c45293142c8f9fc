/*
 * Models a product-request reply as a request_id plus a TransProItem that carries aum_money,
 * order_number, sub_order_number, product_num and a list of ProItem entries. TransProItem is a
 * non-static inner class of TranslationProduct, and ProItem is a non-static inner class of
 * TransProItem, so each level needs the one above it. The accessors only store and return, and
 * nothing is computed from the list.
 */
package com.zalralix.b2c.entity;

import java.util.List;

/**
 * 请求商品接口 response_data
 */

public class TranslationProduct {
    /**
     * request_id : 920CC62578FB9DF0#1512446254
     * response_data : {"aum_money":20710,"order_number":"SO-1712030902400197459","sub_order_number":"SC-295-510-29","list":[{"product_type":0,"product_num":"1","price":20710,"pay_money":500,"money":20710,"activity_id":0,"title":"特力屋 组合衣物收纳柜  卧室儿童玩具柜彩色衣柜","thumb":"https://test/upload/bb-images/20171012/14ced8bb6b6005f60bb9249e07d55bdb.jpg","attr_list":"颜色#原木（抽屉式)，尺寸#四格","property_list":{"product_id":510,"shop_id":29,"create_time":1512106993,"last_modify_time":1512116960,"title":"特力屋 组合衣物收纳柜  卧室儿童玩具柜彩色衣柜","title_suffix":"","price_cost":0,"price":20710,"price_factory":0,"thumb_img":"/Public/Uploads/20171012/14ced8bb6b6005f60bb9249e07d55bdb.jpg","brand_id":0,"verify_status":0,"audit_reason":"","source_price":0,"city_id":0,"product_link":"","link_type":0,"revenue_shares":"","goods_content":"","is_gift":0,"is_exclusive":0,"is_hot":0,"is_new":0,"immediately_settle":0,"hot_time_stamp":0,"is_cycle_buy":0,"cycle_start_time":0,"cycle_end_time":0,"activity_id":0,"is_activity":0,"activity_price":0,"activity_expire_time":0,"put_off":1,"stock_type":0,"stock_attr_value":"原木（抽屉式",{"name":"颜色","value":[{"value":"原木（抽屉式)","number":"0"}]},{"name":"尺寸","value":[{"value":"四格","number":"0"}]}]}]}
     */

    private String request_id;
    /**
     * Null until set or parsed, so check it before reaching for getList() or the order numbers.
     */
    private TransProItem response_data;

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public TransProItem getResponse_data() {
        return response_data;
    }

    public void setResponse_data(TransProItem response_data) {
        this.response_data = response_data;
    }

    /**
     * Construction by hand needs the enclosing instances, outer.new TransProItem() and then
     * item.new ProItem() for each list entry.
     */
    public class TransProItem {
        /**
         * aum_money : 20710
         * order_number : SO-1712030902400197459
         * sub_order_number : SC-295-510-29
         * list : [{"product_type":0,"product_num":"1","price":20710,"pay_money":500,"money":20710,"activity_id":0,"title":"特力屋 组合衣物收纳柜  卧室儿童玩具柜彩色衣柜","thumb":"https://test/upload/bb-images/20171012/14ced8bb6b6005f60bb9249e07d55bdb.jpg","attr_list":"颜色#原木（抽屉式)，尺寸#四格","property_list":{"product_id":510,"shop_id":29,"create_time":1512106993,"last_modify_time":1512116960,"title":"特力屋 组合衣物收纳柜  卧室儿童玩具柜彩色衣柜","title_suffix":"","price_cost":0,"price":20710,"price_factory":0,"thumb_img":"/Public/Uploads/20171012/14ced8bb6b6005f60bb9249e07d55bdb.jpg","brand_id":0,"verify_status":0,"audit_reason":"","source_price":0,"city_id":0,"product_link":"","link_type":0,"revenue_shares":"","goods_content":"","is_gift":0,"is_exclusive":0,"is_hot":0,"is_new":0,"immediately_settle":0,"hot_time_stamp":0,"is_cycle_buy":0,"cycle_start_time":0,"cycle_end_time":0,"activity_id":0,"is_activity":0,"activity_price":0,"activity_expire_time":0,"put_off":1,"stock_type":0,"stock_attr_value":"原木（抽屉式","attr_item_list":[{"name":"颜色","value":[{"value":"原木（抽屉式)","number":"0"}]},{"name":"尺寸","value":[{"value":"四格","number":"0"}]}]}}]
         */

        private float aum_money;
        /**
         * order_number and sub_order_number are separate Strings that differ in prefix and shape
         * in the sample. Treat each as opaque text and compare with equals rather than by parsing.
         */
        private String order_number;
        private String sub_order_number;
        /**
         * A String, so parse it before counting. Integer.parseInt("1") gives 1, and null or
         * non-numeric text throws NumberFormatException.
         */
        private String product_num;
        /**
         * Stays null when the reply has no list. getList returns this same list object, so changes
         * made through it show here.
         */
        private List<ProItem> list;

        public String getProduct_num() {
            return product_num;
        }

        public void setProduct_num(String product_num) {
            this.product_num = product_num;
        }

        /**
         * A float, which is exact for whole numbers only up to 16,777,216. The sample's 20710
         * fits.
         */
        public float getAum_money() {
            return aum_money;
        }

        public void setAum_money(float aum_money) {
            this.aum_money = aum_money;
        }

        public String getOrder_number() {
            return order_number;
        }

        public void setOrder_number(String order_number) {
            this.order_number = order_number;
        }

        public String getSub_order_number() {
            return sub_order_number;
        }

        public void setSub_order_number(String sub_order_number) {
            this.sub_order_number = sub_order_number;
        }

        public List<ProItem> getList() {
            return list;
        }

        public void setList(List<ProItem> list) {
            this.list = list;
        }

        public class ProItem{
        }
    }
}
