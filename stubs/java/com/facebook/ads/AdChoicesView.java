/* Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): no ad is ever loaded or shown. */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdChoicesView extends LinearLayout {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
