/*
 * Hides the processing dialog, then saves and finishes the erase screen, showing the activity's
 * interstitial afterwards only when one exists and has loaded.
 */
package callbacks;

import rendanix.traditionalcouplephotosuit.Activity.EraseActivity;

public class EraseAdRunnable implements Runnable {
    public final EraseActivity activity;

    public EraseAdRunnable(EraseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissProcessingDialog();
        // The null check comes first so isAdLoaded is never called on a missing ad; both branches
        // call saveAndFinish.
        if (EraseActivity.getInterstitialAd(activity) != null && EraseActivity.getInterstitialAd(activity).isAdLoaded()) {
            activity.saveAndFinish();
            EraseActivity.getInterstitialAd(activity).show();
        } else {
            activity.saveAndFinish();
        }
    }
}
