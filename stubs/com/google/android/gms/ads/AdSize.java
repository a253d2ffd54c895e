/* Stand-in for Google Mobile Ads' AdSize (the SDK is not served here): called members only. */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
