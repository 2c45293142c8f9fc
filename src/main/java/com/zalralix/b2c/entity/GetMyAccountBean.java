/*
 * Wraps an account-balance reply. response_data is a myAccount with money, gold and voucher, each
 * held as a float and returned exactly as stored.
 */
package com.zalralix.b2c.entity;

/**
 * 我的账户 response_data
 */
public class GetMyAccountBean {
    /**
     * request_id : FDFBAC5925DC764C
     * response_data : {"money":2076,"gold":5496,"voucher":0}
     */

    private myAccount response_data;

    public myAccount getResponse_data() {
        return response_data;
    }

    public void setResponse_data(myAccount response_data) {
        this.response_data = response_data;
    }

    public class myAccount{
        /**
         * money : 2076
         * gold : 5496
         * voucher : 0
         */

        private float money;
        /**
         * A float holds whole numbers exactly only up to 16,777,216. The sample's 2076 and 5496
         * fit, but larger balances can be rounded.
         */
        private float voucher;
        private float gold;

        public float getMoney() {
            return money;
        }

        public void setMoney(float money) {
            this.money = money;
        }

        public float getVoucher() {
            return voucher;
        }

        public void setVoucher(float voucher) {
            this.voucher = voucher;
        }

        public float getGold() {
            return gold;
        }

        public void setGold(float gold) {
            this.gold = gold;
        }
    }
}
