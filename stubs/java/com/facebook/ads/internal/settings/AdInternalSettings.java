/* Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): no ad is ever loaded or shown. */
package com.facebook.ads.internal.settings;

public class AdInternalSettings {
    public static void addTestDevice(String deviceId) {
    }
}
