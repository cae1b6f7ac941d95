/* Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): no ad is ever loaded or shown. */
package com.facebook.ads;

import android.content.Context;

/** A load always reports "no fill" through onError; isAdLoaded stays false. */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        if (listener != null) {
            listener.onError(this, AdError.NO_FILL);
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }

    @Override
    public void destroy() {
    }
}
