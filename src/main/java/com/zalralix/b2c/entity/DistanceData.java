/*
 * Maps one level of the region list: response_data is a bare JSON array, not an object with a list
 * key, so it maps straight to a List of code and name pairs.
 */
package com.zalralix.b2c.entity;

import java.util.List;

/**
 * 地区列表 response_data：parent_code 下一级的省、市或区
 */
public class DistanceData {
    /**
     * response_data : [{"code":"110000","name":"北京市"}]
     */

    private List<distanceItem> response_data;

    public List<distanceItem> getResponse_data() {
        return response_data;
    }

    public class distanceItem {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
