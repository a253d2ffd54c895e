package com.prinevia.masterapp.server;

/**
 * A withdrawal request: the mobile number to pay and the app's SKU.
 */
public class PayTMParams {
    private String paytmNo;
    private String skuName;

    public void setPaytmNo(String paytmNo) {
        this.paytmNo = paytmNo;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }
}
