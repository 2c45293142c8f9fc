/*
 * Maps the login reply to two token strings, access_token and public_token; this type only carries
 * them and neither stores nor refreshes them.
 */
package com.zalralix.b2c.entity;

/**
 * 登录 response_data
 */
public class LoginData {
    /**
     * response_data : {"access_token":"...","public_token":"..."}
     */

    private LoginEntity response_data;

    public LoginEntity getResponse_data() {
        return response_data;
    }

    public class LoginEntity {
        private String access_token;
        private String public_token;

        public String getAccess_token() {
            return access_token;
        }

        public String getPublic_token() {
            return public_token;
        }
    }
}
