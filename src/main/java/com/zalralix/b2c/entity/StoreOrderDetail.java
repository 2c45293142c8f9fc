/*
 * Maps one store order's detail: sub-order number, logistics status, creation time, buyer name and
 * mobile, delivery type, two amounts, a delivery address block and the product lines. AddressInfo
 * and OrderDetailItem are inner classes of OrderItem. OrderDetailItem extends ProductInfo to add
 * product_type, so each line has title, thumb, price, voucher and num plus that code.
 */
package com.zalralix.b2c.entity;

import java.util.List;

/**
 * 门店订单详情 response_data
 */
public class StoreOrderDetail {
    /**
     * response_data : {"sub_order_number":"S1001-1","logistic_status":"2","ctime":"2024-05-01 10:00:00","username":"李四","mobile":"13800000002","delivery_type":"1","sum_money":219800,"real_sum_money":200000,
     * "address_info":{"province_name":"北京市","city_name":"北京城区","area_name":"东城区","address":"东华门大街1号"},"products":[{"title":"...","thumb":"...","price":109900,"num":2,"product_type":"1"}]}
     */

    private OrderItem response_data;

    public OrderItem getResponse_data() {
        return response_data;
    }

    public class OrderItem {
        private String sub_order_number;
        /** 1 已收货 2 未发货(物流未处理) 3 未发货(物流已处理) 4 已发货 */
        private String logistic_status;
        private String ctime;
        private String username;
        private String mobile;
        /** 1 送货上门 2 到店自取 */
        private String delivery_type;
        /** 金额，单位分 */
        private float sum_money;
        private float real_sum_money;
        /**
         * Holds region names rather than the codes GetAddress keeps, so province, city, area and
         * street can be joined for display as they are.
         */
        private AddressInfo address_info;
        private List<OrderDetailItem> products;

        public String getSub_order_number() {
            return sub_order_number;
        }

        public String getLogistic_status() {
            return logistic_status;
        }

        public String getCtime() {
            return ctime;
        }

        public String getUsername() {
            return username;
        }

        public String getMobile() {
            return mobile;
        }

        public String getDelivery_type() {
            return delivery_type;
        }

        public float getSum_money() {
            return sum_money;
        }

        public float getReal_sum_money() {
            return real_sum_money;
        }

        public AddressInfo getAddress_info() {
            return address_info;
        }

        public List<OrderDetailItem> getProducts() {
            return products;
        }

        public class AddressInfo {
            private String province_name;
            private String city_name;
            private String area_name;
            private String address;

            public String getProvince_name() {
                return province_name;
            }

            public String getCity_name() {
                return city_name;
            }

            public String getArea_name() {
                return area_name;
            }

            public String getAddress() {
                return address;
            }
        }

        public class OrderDetailItem extends ProductInfo {
            /** 1 进货商品 2 平移商品 3 自传商品 */
            private String product_type;

            public String getProduct_type() {
                return product_type;
            }
        }
    }
}
