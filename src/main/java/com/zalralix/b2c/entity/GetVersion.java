/*
 * Maps the version-check reply: a version string, a download url for the package and an is_force
 * flag.
 */
package com.zalralix.b2c.entity;

/**
 * 版本检查 response_data
 */
public class GetVersion {
    /**
     * response_data : {"version":"2","url":"http://.../app.apk","is_force":0}
     */

    private VersionData response_data;

    public VersionData getResponse_data() {
        return response_data;
    }

    public class VersionData {
        /**
         * Held as text such as "2", so a numeric comparison with the installed version needs
         * parsing first.
         */
        private String version;
        private String url;
        /** 1 强制更新 */
        private int is_force;

        public String getVersion() {
            return version;
        }

        public String getUrl() {
            return url;
        }

        public int getIs_force() {
            return is_force;
        }
    }
}
