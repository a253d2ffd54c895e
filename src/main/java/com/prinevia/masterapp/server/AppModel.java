/*
 * Holds an installed app's name and package. Only the package can be read back; the name has just
 * a setter.
 */
package com.prinevia.masterapp.server;

/**
 * An app installed on the device.
 */
public class AppModel {
    private String appName;
    private String appPackage;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }
}
