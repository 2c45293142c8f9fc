/*
 * Models a reply that holds a status code and a list of line entries. The entries have no type of
 * their own and reuse ShopCartEntity.shopCartItem, so that class's fields decide what each entry
 * can hold. Any change to shopCartItem therefore changes this reply as well as the cart listing.
 */
package com.zalralix.b2c.entity;

import java.util.List;

/**
 * 获取系统分配的单号 response_data
 */
public class ConfirmSales {
    /**
     * response_data : {"status":10000,"data":[{"goods_no":"1710170800000447","on_status":1,"on_time":"1508203053","shop_id":8,"uid":21,"sub_order_number":"SP-17101710000005-1","id":18,"color":"","size":"","company_id":1,"stock_type":1,"order_number":"S17101710000004","num":1,"thumb":"https://test/Uploads/20170921/ac41901c0d5392a6d1916b770de29307.jpg","product_id":8,"price":6899,"voucher":2,"group_v":3,"group_id":5,"title":"康佳（KONKA） 55英寸4K超高清HDR安卓智能流媒体TV56R31 液晶电视机","product_type":0,"attr_list":"3423#G,7998#6"}]}
     */

    private confirmSalesData response_data;

    public confirmSalesData getResponse_data() {
        return response_data;
    }

    public void setResponse_data(confirmSalesData response_data) {
        this.response_data = response_data;
    }

    public class confirmSalesData {
        /**
         * status : 10000
         * data : [{"goods_no":"1710170800000447","on_status":1,"on_time":"1508203053","shop_id":8,"uid":21,"sub_order_number":"SP-17101710000005-1","id":18,"color":"","size":"","company_id":1,"stock_type":1,"order_number":"S17101710000004","num":1,"thumb":"https://test/Uploads/20170921/ac41901c0d5392a6d1916b770de29307.jpg","product_id":8,"price":6899,"voucher":2,"group_v":3,"group_id":5,"title":"康佳（KONKA） 55英寸4K超高清HDR安卓智能流媒体TV56R31 液晶电视机","product_type":0,"attr_list":"3423#G,7998#6"}]
         */

        private int status;
        /**
         * shopCartItem is a static nested class, so these entries can be created without a
         * ShopCartEntity instance.
         */
        private List<ShopCartEntity.shopCartItem> data;

        /**
         * The sample carries 10000. Nothing here checks the value, so callers test status
         * themselves before relying on data.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<ShopCartEntity.shopCartItem> getData() {
            return data;
        }

        public void setData(List<ShopCartEntity.shopCartItem> data) {
            this.data = data;
        }
    }
}
