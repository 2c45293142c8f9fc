/*
 * Models a goods list reply. response_data is a goodsData whose list holds TranslationGoods
 * entries, each with an id, thumb, title, two prices, status and two stock counts. Every numeric
 * field in an entry is an int, unlike the float prices used elsewhere in this package, so only
 * whole numbers fit. Values are stored and returned unchanged, and nothing here filters, sorts or
 * totals them.
 */
package com.zalralix.b2c.entity;

import java.util.List;

/**
 * 获取移仓换货列表 response_data
 */
public class TranslationList {
    /**
     * response_data : {"list":[{"id":378,"thumb":"https://test/Uploads/20170427/69aea0f7c63241fe8dbde43862a22478.jpg","title":"Apple Watch(苹果)MNQ32CH/A Series 2苹果手表 智能手表 蓝宝石钛金属版 38mm 深空灰色","price":608601,"raw_price":338000,"status":2,"stock_num":1,"on_num":2},{"id":379,"thumb":"https://test/Uploads/20170427/60f6d515851ef198bf8a051d97af7bcb.jpg","title":"Apple iPad Pro 平板电脑 12.9英寸（128G WLAN版) - 深空灰","price":491736,"raw_price":691200,"status":1,"stock_num":2,"on_num":3}],"sale_num":5}
     */

    private goodsData response_data;

    public goodsData getResponse_data() {
        return response_data;
    }

    public void setResponse_data(goodsData response_data) {
        this.response_data = response_data;
    }

    /**
     * Non-static inner class, so a TranslationGoods built directly needs a TranslationList
     * instance, as in outer.new TranslationGoods().
     */
    public class TranslationGoods{

        private int id;
        private int sale_num;
        /**
         * price and raw_price are ints. In the sample, one entry has a price of 608601, above its
         * raw_price of 338000, while the other has 491736, below 691200. Neither value is assumed
         * to be the larger.
         */
        private int price;
        private int raw_price;
        /**
         * stock_num and on_num are separate counts. The sample pairs 1 with 2 and 2 with 3, and
         * nothing here keeps them in step.
         */
        private int stock_num;
        private int on_num;

        public int getSale_num() {
            return sale_num;
        }

        public void setSale_num(int sale_num) {
            this.sale_num = sale_num;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getRaw_price() {
            return raw_price;
        }

        public void setRaw_price(int raw_price) {
            this.raw_price = raw_price;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStock_num() {
            return stock_num;
        }

        public void setStock_num(int stock_num) {
            this.stock_num = stock_num;
        }

        public int getOn_num() {
            return on_num;
        }

        public void setOn_num(int on_num) {
            this.on_num = on_num;
        }

        private String thumb;
        private String title;
        /**
         * status is an int code, 2 and 1 in the sample. It is not interpreted here and reads 0
         * when absent.
         */
        private int status;
    }

    /**
     * Only list is declared here. goodsData and TranslationGoods are both non-static, so each
     * needs a TranslationList instance.
     */
    public class goodsData{
        /**
         * list : [{"id":378,"thumb":"https://test/Uploads/20170427/69aea0f7c63241fe8dbde43862a22478.jpg","title":"Apple Watch(苹果)MNQ32CH/A Series 2苹果手表 智能手表 蓝宝石钛金属版 38mm 深空灰色","price":608601,"raw_price":338000,"status":2,"stock_num":1,"on_num":2},{"id":379,"thumb":"https://test/Uploads/20170427/60f6d515851ef198bf8a051d97af7bcb.jpg","title":"Apple iPad Pro 平板电脑 12.9英寸（128G WLAN版) - 深空灰","price":491736,"raw_price":691200,"status":1,"stock_num":2,"on_num":3}]
         * sale_num : 5
         */

        private List<TranslationGoods> list;

        /**
         * Returns the stored list object itself. If that list is mutable, a caller adding or
         * removing entries changes what this goodsData holds.
         */
        public List<TranslationGoods> getList() {
            return list;
        }

        public void setList(List<TranslationGoods> list) {
            this.list = list;
        }
    }
}
