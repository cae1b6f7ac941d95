package callbacks;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import rendanix.traditionalcouplephotosuit.Activity.SplashActivity;

/**
 * Of these overrides only onAdClosed() does any work. The others are empty, so those events
 * are ignored.
 */
public class SplashAdCallback extends AdListener {
    public final SplashActivity activity;

    public SplashAdCallback(SplashActivity activity) {
        this.activity = activity;
    }

    // Requests a fresh ad for the activity's interstitial.
    @Override
    public void onAdClosed() {
        InterstitialAd interstitial = activity.interstitialHelper;
        // Each call builds a fresh request object rather than reusing an earlier one.
        AdRequest request = new AdRequest.Builder().build();
        interstitial.loadAd(request);
    }

    @Override
    public void onAdFailedToLoad(int code) {}

    @Override
    public void onAdLeftApplication() {}

    @Override
    public void onAdLoaded() {}

    @Override
    public void onAdOpened() {}
}
