/*
 * Wraps a confirmation reply. ConfirmInfo carries status, ctime, mtime, real_money, maybe_money
 * and product_num. The types are mixed: status is an int, the amounts are floats, and the times
 * and product_num are Strings. Every accessor only stores and returns.
 */
package com.zalralix.b2c.entity;

/**
 * 货物安全确认二验 response_data
 */
public class SalesConfirm {
    /**
     * response_data : {"status":2,"ctime":"1510549316","mtime":"1510549316","real_money":23248,"maybe_money":23248,"product_num":"3"}
     */

    private ConfirmInfo response_data;

    public ConfirmInfo getResponse_data() {
        return response_data;
    }

    public void setResponse_data(ConfirmInfo response_data) {
        this.response_data = response_data;
    }

    public class ConfirmInfo{
        /**
         * status : 2
         * ctime : 1510549316
         * mtime : 1510549316
         * real_money : 23248
         * maybe_money : 23248
         * product_num : 3
         */

        private int status;
        /**
         * ctime and mtime are Strings and are equal in the sample. Ordering them as text gives the
         * numeric order only while both have the same length.
         */
        private String ctime;
        private String mtime;
        /**
         * real_money and maybe_money are separate values, both 23248 in the sample. Nothing here
         * compares them, so any gap between them comes only from the reply.
         */
        private float real_money;
        private float maybe_money;
        private String product_num;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public float getMaybe_money() {
            return maybe_money;
        }

        public void setMaybe_money(float maybe_money) {
            this.maybe_money = maybe_money;
        }

        public String getMtime() {
            return mtime;
        }

        public void setMtime(String mtime) {
            this.mtime = mtime;
        }

        public String getProduct_num() {
            return product_num;
        }

        public void setProduct_num(String product_num) {
            this.product_num = product_num;
        }

        public float getReal_money() {
            return real_money;
        }

        public void setReal_money(float real_money) {
            this.real_money = real_money;
        }
    }
}
