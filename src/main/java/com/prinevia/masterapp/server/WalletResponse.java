/*
 * Gson fills data from the JSON list by the upper-case key names. WalletHistoryAdapter turns each
 * AMOUNT's sign into a plus or minus and shows DATE unchanged.
 */
package com.prinevia.masterapp.server;

import java.util.List;

/**
 * The wallet history: coins credited for levels and paid out by withdrawals.
 */
public class WalletResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String DESCRIPTION;
        private double AMOUNT;
        private String DATE;

        public String getDESCRIPTION() {
            return DESCRIPTION;
        }

        public double getAMOUNT() {
            return AMOUNT;
        }

        public String getDATE() {
            return DATE;
        }
    }
}
