/*
 * Models the filter choices. response_data wraps a FilterInfo whose bill_type_name_list holds
 * InitInfo entries, each with an id, a name and a local check_status flag. InitInfo sits inside
 * FilterInfo, which sits inside FilterInitInfo, and all of them are non-static, so an InitInfo
 * built by hand needs both outer instances.
 */
package com.zalralix.b2c.entity;

import java.util.List;

/**
 * 根据调货code or 单号 过滤列表  response_data
 */
public class FilterInitInfo {
    /**
     * response_data : {"bill_type_name_list":[{"id":"1","name":"移仓换货"},{"id":"2","name":"调货单"},{"id":"3","name":"订单"}]}
     */

    private FilterInfo response_data;

    public FilterInfo getResponse_data() {
        return response_data;
    }

    public void setResponse_data(FilterInfo response_data) {
        this.response_data = response_data;
    }

    public class FilterInfo{
        private List<InitInfo> bill_type_name_list;

        public List<InitInfo> getBill_type_name_list() {
            return bill_type_name_list;
        }

        public void setBill_type_name_list(List<InitInfo> bill_type_name_list) {
            this.bill_type_name_list = bill_type_name_list;
        }

        public class InitInfo {
            /**
             * id : 1
             * name : 移仓换货
             */

            private String id;
            private String name;
            /**
             * This flag is not among the sample keys. It starts false for each new entry and
             * changes only through setCheck_status, so the selection is held on the object rather
             * than coming from the reply.
             */
            private boolean check_status = false;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isCheck_status() {
                return check_status;
            }

            public void setCheck_status(boolean check_status) {
                this.check_status = check_status;
            }
        }
    }
}
