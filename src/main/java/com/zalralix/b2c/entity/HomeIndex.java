/*
 * Maps the seller home page: response_data groups carousel slides, headline titles and a subsidy
 * block. Each type sits inside the type that holds it, so messageIndex contains HomeCarousel,
 * newsIndexTop and subsidies, and subsidies contains the subsidy entries. A caller reads a slide's
 * type first to know how to read its key.
 */
package com.zalralix.b2c.entity;

import java.util.List;

/**
 * 卖家首页 response_data：轮播图、头条和平台补贴
 */
public class HomeIndex {
    /**
     * response_data : {"carousel":[{"type":1,"key":"http://...","thumb":"img/banner1.png"}],
     * "news_index_top":[{"title":"进货满99元免运费"}],
     * "subsidy":{"expiration_date":"2030-12-31","left_day":1900,"subsidy":[{"name":"平台开店补贴","money":"500.00元"}]}}
     */

    private messageIndex response_data;

    public messageIndex getResponse_data() {
        return response_data;
    }

    public class messageIndex {
        private List<HomeCarousel> carousel;
        private List<newsIndexTop> news_index_top;
        /**
         * Named subsidy but typed subsidies; the block's own list is also called subsidy, so the
         * JSON path to an entry is subsidy.subsidy.
         */
        private subsidies subsidy;

        public List<HomeCarousel> getCarousel() {
            return carousel;
        }

        public List<newsIndexTop> getNews_index_top() {
            return news_index_top;
        }

        public subsidies getSubsidy() {
            return subsidy;
        }

        /** type 1 网页(key为地址)，2 分类(key为分类编号)，3 商品(key为商品编号) */
        public class HomeCarousel {
            private int type;
            private String key;
            /**
             * Relative image path as sent, e.g. "img/banner1.png".
             */
            private String thumb;

            public int getType() {
                return type;
            }

            public String getKey() {
                return key;
            }

            public String getThumb() {
                return thumb;
            }
        }

        public class newsIndexTop {
            private String title;

            public String getTitle() {
                return title;
            }
        }

        public class subsidies {
            private String expiration_date;
            /**
             * Sent by the server next to expiration_date; nothing here computes one from the
             * other.
             */
            private int left_day;
            private List<subsidy> subsidy;

            public String getExpiration_date() {
                return expiration_date;
            }

            public int getLeft_day() {
                return left_day;
            }

            public List<subsidy> getSubsidy() {
                return subsidy;
            }

            public class subsidy {
                private String name;
                /**
                 * Display text with its unit included, e.g. "500.00元", so it is not numeric.
                 */
                private String money;

                public String getName() {
                    return name;
                }

                public String getMoney() {
                    return money;
                }
            }
        }
    }
}
