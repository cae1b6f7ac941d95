/* Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): no ad is ever loaded or shown. */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/** An empty banner: it never fills. */
public class AdView extends LinearLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    @Override
    public void loadAd() {
    }

    @Override
    public void destroy() {
    }
}
