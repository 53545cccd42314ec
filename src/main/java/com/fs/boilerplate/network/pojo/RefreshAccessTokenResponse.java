/*
 * Gson-mapped body of the token restore call: the access token and user id sit in a nested data
 * object and are read only through getters.
 */
package com.fs.boilerplate.network.pojo;

public class RefreshAccessTokenResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private String access_token;
        private String user_id;

        public String getUser_id() {
            return user_id;
        }

        public String getAccess_token() {
            return access_token;
        }
    }
}
