package com.prinevia.masterapp.server;

/**
 * The user's coins and the minimum that a withdrawal needs.
 */
public class WithdrawResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private double CURRENT_AMOUNT;
        private int EXPENSES_PRICE;

        public double getCURRENT_AMOUNT() {
            return CURRENT_AMOUNT;
        }

        public int getEXPENSES_PRICE() {
            return EXPENSES_PRICE;
        }
    }
}
