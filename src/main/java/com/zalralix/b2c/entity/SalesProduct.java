/*
 * Maps the response_data of a sales order detail: an expected total, a real total and the
 * ProductInfo lines, all exposed through getters only.
 */
package com.zalralix.b2c.entity;

import java.util.List;

/**
 * 销售单详情 response_data
 */
public class SalesProduct {
    /**
     * response_data : {"maybe_money":219800,"real_money":219800,"list":[{"title":"...","thumb":"...","price":109900,"num":2}]}
     */

    private SalesItem response_data;

    public SalesItem getResponse_data() {
        return response_data;
    }

    /**
     * In the sample reply above, one line's price times its num (109900 × 2) gives 219800, which
     * equals both maybe_money and real_money.
     */
    public class SalesItem {
        /** 金额，单位分 */
        private float maybe_money;
        private float real_money;
        private List<ProductInfo> list;

        public float getMaybe_money() {
            return maybe_money;
        }

        public float getReal_money() {
            return real_money;
        }

        public List<ProductInfo> getList() {
            return list;
        }
    }
}
