package callbacks;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import rendanix.traditionalcouplephotosuit.Activity.SuitActivity;

/**
 * Only onAdClosed() acts. The other events are empty, so those events do nothing.
 */
public class SuitAdCallback extends AdListener {
    public final SuitActivity activity;

    public SuitAdCallback(SuitActivity activity) {
        this.activity = activity;
    }

    // Requests a fresh ad for the activity's interstitial.
    @Override
    public void onAdClosed() {
        InterstitialAd interstitial = activity.interstitialHelper;
        // A new request object is created on every call; none is stored.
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
