/*
 * Gson maps the JSON list under data into DataBean items whose upper-case names match the keys,
 * and NotificationAdapter shows their strings unchanged.
 */
package com.prinevia.masterapp.server;

import java.util.List;

/**
 * The user's notifications, newest first.
 */
public class GetNotificationResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String TITLE;
        private String MESSAGE;
        private String DATE;

        public String getTITLE() {
            return TITLE;
        }

        public String getMESSAGE() {
            return MESSAGE;
        }

        public String getDATE() {
            return DATE;
        }
    }
}
