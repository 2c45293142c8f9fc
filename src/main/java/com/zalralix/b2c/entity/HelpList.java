/*
 * Maps the help list: response_data is a bare array of id and title pairs, so it maps directly to
 * a List rather than to a wrapper with a list key.
 */
package com.zalralix.b2c.entity;

import java.util.List;

/**
 * 帮助列表 response_data
 */
public class HelpList {
    /**
     * response_data : [{"id":"1","title":"如何下单"}]
     */

    private List<helpItem> response_data;

    public List<helpItem> getResponse_data() {
        return response_data;
    }

    public class helpItem {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
