/*
 * Wraps a response_data object whose only value is salelist_id, kept as a String. addGoodsData is
 * a non-static inner class, so building one by hand needs an AddGoods instance, as in outer.new
 * addGoodsData().
 */
package com.zalralix.b2c.entity;

/**
 * 添加商品到进货清单 response_data
 */
public class AddGoods {
    private addGoodsData response_data;

    public addGoodsData getResponse_data() {
        return response_data;
    }

    public void setResponse_data(addGoodsData response_data) {
        this.response_data = response_data;
    }

    public class addGoodsData {
        /**
         * salelist_id : 53
         */

        private String salelist_id;

        public String getSalelist_id() {
            return salelist_id;
        }

        public void setSalelist_id(String salelist_id) {
            this.salelist_id = salelist_id;
        }
    }
}
