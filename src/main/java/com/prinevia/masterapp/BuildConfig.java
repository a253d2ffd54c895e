package com.prinevia.masterapp;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.ts.oncotr";
    public static final String BUILD_TYPE = "release";
    public static final String CHANNEL_ID = "channel-01";
    public static final String CHANNEL_NAME = "OnlineComputerTraining";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "onlinecomputertraining";
    public static final String SKU_NAME = "ONLINE_COMPUTER_TRAINING";
    public static final String TOPIC_NAME = "onlinecomputertraining";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
