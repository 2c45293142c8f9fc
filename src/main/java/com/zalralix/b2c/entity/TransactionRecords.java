/*
 * Models the transaction-history reply: response_data holds a Records object whose list carries
 * one transactionRecordsItem per entry. Every item field is a String, so amounts such as "20.00"
 * need parsing and the direction flag needs a string comparison. Only the item type is static and
 * Serializable, so single items can travel between pages but the wrappers cannot.
 */
package com.zalralix.b2c.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 交易记录 response_data
 */
public class TransactionRecords {
    /**
     * response_data : {"list":[{"type_name":"转账","value":"20.00","in_or_out":"0","time":"2024-05-20 10:30:00",
     * "target_mobile":"13800000002","remark":"购物币转出"}]}
     */

    private Records response_data;

    public Records getResponse_data() {
        return response_data;
    }

    /**
     * Non-static inner class and not Serializable, unlike the item type, so pass single items
     * between pages rather than this wrapper.
     */
    public class Records {
        private List<transactionRecordsItem> list;

        public List<transactionRecordsItem> getList() {
            return list;
        }
    }

    /**
     * 一条记录；交易详情页经Bundle收到它，所以可序列化。
     */
    public static class transactionRecordsItem implements Serializable {
        /**
         * in_or_out : 1 转入, 0 转出
         * value : 金额(元)
         */

        private String type_name;
        private String value;
        /**
         * Compare it as a string: "1" means in and "0" means out. Any other value matches neither.
         */
        private String in_or_out;
        private String time;
        private String target_mobile;
        private String remark;

        public String getType_name() {
            return type_name;
        }

        public String getValue() {
            return value;
        }

        public String getIn_or_out() {
            return in_or_out;
        }

        public String getTime() {
            return time;
        }

        public String getTarget_mobile() {
            return target_mobile;
        }

        public String getRemark() {
            return remark;
        }
    }
}
