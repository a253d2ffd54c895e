package com.prinevia.masterapp.server;

/**
 * The signed-in user's credentials, as the server answers a sign-in and as MasterApp stores them.
 */
public class LoginResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String EMAILID;
        private String UNIQUE_KEY;
        private String TOKEN;

        public String getEMAILID() {
            return EMAILID;
        }

        public String getUNIQUE_KEY() {
            return UNIQUE_KEY;
        }

        public String getTOKEN() {
            return TOKEN;
        }
    }
}
