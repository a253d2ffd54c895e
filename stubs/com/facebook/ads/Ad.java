/* Stand-in for Audience Network's Ad (the SDK's chain does not resolve here): called members only. */
package com.facebook.ads;

public interface Ad {
}
