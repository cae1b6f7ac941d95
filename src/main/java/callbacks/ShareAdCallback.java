package callbacks;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import rendanix.traditionalcouplephotosuit.Activity.ShareActivity;

/**
 * Only onAdClosed() acts. The other overrides are empty, so those events change nothing
 * here.
 */
public class ShareAdCallback extends AdListener {
    public final ShareActivity activity;

    public ShareAdCallback(ShareActivity activity) {
        this.activity = activity;
    }

    // Requests a fresh ad for the activity's interstitial.
    @Override
    public void onAdClosed() {
        InterstitialAd interstitial = activity.interstitialHelper;
        // A new request object is built on each call; none is kept between calls.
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
