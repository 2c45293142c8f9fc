/*
 * Maps the shopping-currency recharge history: response_data wraps a list of RechargeItem rows,
 * each with a status code, a remittance date and an amount. RechargeItem is an inner class of the
 * inner CurrrencyRch, so each instance belongs to an enclosing list object.
 */
package com.zalralix.b2c.entity;

import java.util.List;

/**
 * 购物币充值记录 response_data
 */
public class CurrencyRecharge {
    /**
     * response_data : {"list":[{"status":0,"rechange_date":"2024-5-20","value":"100.00"}]}
     */

    private CurrrencyRch response_data;

    public CurrrencyRch getResponse_data() {
        return response_data;
    }

    public class CurrrencyRch {
        private List<RechargeItem> list;

        public List<RechargeItem> getList() {
            return list;
        }

        public class RechargeItem {
            /**
             * status : 0 待审核, 2 充值成功, 3 失败
             * rechange_date : 汇款日期
             * value : 金额(元)
             */

            private int status;
            /**
             * Named rechange_date to equal the JSON key; the sample date "2024-5-20" shows that
             * months may lack zero padding.
             */
            private String rechange_date;
            /**
             * Kept as the server's decimal text, so two decimals survive as sent, e.g. "100.00".
             */
            private String value;

            public int getStatus() {
                return status;
            }

            public String getRechange_date() {
                return rechange_date;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
