/*
 * Models a store order listing. response_data is a myStoreOrderList whose list holds
 * myStoreOrderItem sub-orders, and each sub-order holds a products list of
 * myStoreOrderProductListItem lines. Several sub-orders can share one order_number while each has
 * its own sub_order_number, as in the sample, where four of them share one order number. The outer
 * class and all three inner classes implement Serializable, so a whole order tree can be written
 * with Java serialization. No totals are derived here.
 */
package com.zalralix.b2c.entity;

import java.io.Serializable;
import java.util.List;

/**
 * response_data
 */
public class MyStoreOrder implements Serializable {
    /**
     * response_data : {"list":[{"sum_money":125800,"real_sum_money":125800,"logistic_status":1,"shop_id":"12","sub_order_number":"SA-1705081953317940461-1","order_number":"S1705081953317940461","product_num":1,"products":[{"title":"联想(Lenovo)拯救者14(R720-15)14.0英寸游戏笔记本电脑(i5-7300HQ 8G内存 128G SSD+1TBGTX1050Ti)黑【一年上门再送一年】","price":125800,"sum_money":125800,"num":1,"product_type":0,"product_id":377,"thumb":"https://test/Uploads/20170427/0c119f9c17a2c1574416de9bc7db148c.jpg","raw_price":181200}]},{"sum_money":125800,"real_sum_money":125800,"logistic_status":1,"shop_id":"12","sub_order_number":"SA-1705081953317940461-2","order_number":"S1705081953317940461","product_num":1,"products":[{"title":"联想（Lenovo）ThinkPad X280 (000CD)12.5英寸轻薄窄边框商务笔记本电脑(i5-8250U 8G 128G 3G+4G 集显 Win10) 银灰 20KFA0-YR00","price":125800,"sum_money":125800,"num":1,"product_type":0,"product_id":500,"thumb":"https://test/Uploads/20170427/2b4c08f7af514c7046012ba314742d46.jpg","raw_price":195800}]},{"sum_money":125800,"real_sum_money":125800,"logistic_status":1,"shop_id":"12","sub_order_number":"SA-1705081953317940461-3","order_number":"S1705081953317940461","product_num":1,"products":[{"title":"大疆 精灵4 标准版 飞行相机 全新4K高清增强版相机/旗舰航拍飞行器 无人飞机航拍","price":125800,"sum_money":125800,"num":1,"product_type":0,"product_id":31,"thumb":"https://test/Uploads/20170427/11971d3d841322fddb9e4f51d830d3fc.jpg","raw_price":193800}]},{"sum_money":125800,"real_sum_money":125800,"logistic_status":1,"shop_id":"12","sub_order_number":"SA-1705081953317940461-4","order_number":"S1705081953317940461","product_num":1,"products":[{"title":"新疆5A干果特级笼子枣370g*3袋 阿拉尔特级红枣漫天大枣大接代发批发","price":125800,"sum_money":125800,"num":1,"product_type":0,"product_id":152,"thumb":"https://test/Uploads/20170427/11b6b6f672d5636b9ccbc546608d8f8b.jpg","raw_price":118200}]}]}
     */

    private myStoreOrderList response_data;

    public myStoreOrderList getResponse_data() {
        return response_data;
    }

    public void setResponse_data(myStoreOrderList response_data) {
        this.response_data = response_data;
    }

    /**
     * Non-static and Serializable. Each instance keeps a hidden reference to its MyStoreOrder, so
     * serializing one sub-order also writes that enclosing object, which is why MyStoreOrder
     * itself has to be Serializable. Building one by hand needs outer.new myStoreOrderItem().
     */
    public class myStoreOrderItem implements Serializable{
        /**
         * sum_money : 125800
         * real_sum_money : 125800
         * logistic_status : 1
         * shop_id : 12
         * sub_order_number : SA-1705081953317940461-1
         * order_number : S1705081953317940461
         * product_num : 1
         * products : [{"title":"联想(Lenovo)拯救者14(R720-15)14.0英寸游戏笔记本电脑(i5-7300HQ 8G内存 128G SSD+1TBGTX1050Ti)黑【一年上门再送一年】","price":125800,"sum_money":125800,"num":1,"product_type":0,"product_id":377,"thumb":"https://test/Uploads/20170427/0c119f9c17a2c1574416de9bc7db148c.jpg","raw_price":181200}]
         */

        private float sum_money;
        /**
         * sum_money and real_sum_money are separate fields, both 125800 in the sample. Nothing
         * here derives one from the other or from products, so any difference between them comes
         * only from the reply.
         */
        private float real_sum_money;
        /**
         * An int code that is 1 in every sample entry. It is not interpreted here, and a missing
         * value reads as 0.
         */
        private int logistic_status;
        /**
         * Kept as a String, which matches the quoted "12" in the sample.
         */
        private String shop_id;
        private String sub_order_number;
        private String order_number;
        /**
         * product_num is sent apart from products. In the sample each is 1, with a one-item list,
         * but nothing here keeps the count equal to products.size().
         */
        private int product_num;
        private List<myStoreOrderProductListItem> products;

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

        public String getShop_id() {
            return shop_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public int getLogistic_status() {
            return logistic_status;
        }

        public void setLogistic_status(int logistic_status) {
            this.logistic_status = logistic_status;
        }

        public float getSum_money() {
            return sum_money;
        }

        public void setSum_money(float sum_money) {
            this.sum_money = sum_money;
        }

        public float getReal_sum_money() {
            return real_sum_money;
        }

        public void setReal_sum_money(float real_sum_money) {
            this.real_sum_money = real_sum_money;
        }

        public int getProduct_num() {
            return product_num;
        }

        public void setProduct_num(int product_num) {
            this.product_num = product_num;
        }

        public List<myStoreOrderProductListItem> getProducts() {
            return products;
        }

        public void setProducts(List<myStoreOrderProductListItem> products) {
            this.products = products;
        }
    }

    /**
     * Top container for the sub-orders. list stays null when it is not set, so check it before
     * iterating or taking its size.
     */
    public class myStoreOrderList implements Serializable{
        private List<myStoreOrderItem> list;

        public List<myStoreOrderItem> getList() {
            return list;
        }

        public void setList(List<myStoreOrderItem> list) {
            this.list = list;
        }
    }

    /**
     * One line item within a sub-order. It is also a non-static Serializable inner class, so
     * serializing it carries the enclosing MyStoreOrder along.
     */
    public class myStoreOrderProductListItem implements Serializable{
        /**
         * title : 联想(Lenovo)拯救者14(R720-15)14.0英寸游戏笔记本电脑(i5-7300HQ 8G内存 128G SSD+1TBGTX1050Ti)黑【一年上门再送一年】
         * price : 125800
         * sum_money : 125800
         * num : 1
         * product_type : 0
         * product_id : 377
         * thumb : https://test/Uploads/20170427/0c119f9c17a2c1574416de9bc7db148c.jpg
         * raw_price : 181200
         */

        private String title;
        /**
         * price, sum_money and raw_price are floats, which are exact for whole numbers only up to
         * 16,777,216. The sample's largest value, 181200, fits.
         */
        private float price;
        /**
         * In the sample, price × num equals sum_money (125800 × 1 = 125800), while raw_price
         * differs, for example 181200. Nothing here computes or checks these values, so each is
         * only what the reply sent.
         */
        private float sum_money;
        private int num;
        private int product_type;
        /**
         * A String although the sample sends the number 377, so getProduct_id hands back text such
         * as "377".
         */
        private String product_id;
        private String thumb;
        private float raw_price;

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public int getProduct_type() {
            return product_type;
        }

        public void setProduct_type(int product_type) {
            this.product_type = product_type;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public float getSum_money() {
            return sum_money;
        }

        public void setSum_money(float sum_money) {
            this.sum_money = sum_money;
        }

        public float getRaw_price() {
            return raw_price;
        }

        public void setRaw_price(float raw_price) {
            this.raw_price = raw_price;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }
}
