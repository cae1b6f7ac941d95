/* Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): no ad is ever loaded or shown. */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
