/*
 * Runnable that closes the loading indicator and opens the share screen, then shows the
 * interstitial ad on top when one exists and has finished loading.
 */
package callbacks;

import rendanix.traditionalcouplephotosuit.Activity.PhotoEditActivity;

public class EditInterstitialTask implements Runnable {
    public final PhotoEditActivity activity;

    public EditInterstitialTask(PhotoEditActivity host) {
        this.activity = host;
    }

    @Override
    public void run() {
        activity.dismissLoading();
        // With no ad, or one still loading, only the share screen opens.
        if (PhotoEditActivity.getInterstitialAd(activity) != null && PhotoEditActivity.getInterstitialAd(activity).isAdLoaded()) {
            activity.openShareActivity();
            PhotoEditActivity.getInterstitialAd(activity).show();
        } else {
            activity.openShareActivity();
        }
    }
}
