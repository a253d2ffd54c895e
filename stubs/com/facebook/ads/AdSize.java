/* Stand-in for Audience Network's AdSize (the SDK's chain does not resolve here). */
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
