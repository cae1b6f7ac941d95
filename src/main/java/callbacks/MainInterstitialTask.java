/*
 * Runnable that closes the progress indicator and opens the suit screen, then shows the
 * interstitial ad over it if one exists and has finished loading.
 */
package callbacks;

import rendanix.traditionalcouplephotosuit.Activity.MainActivity;

public class MainInterstitialTask implements Runnable {
    public final MainActivity activity;

    public MainInterstitialTask(MainActivity host) {
        this.activity = host;
    }

    @Override
    public void run() {
        activity.dismissProgress();
        // With no ad, or one still loading, only the suit screen opens.
        if (MainActivity.getInterstitialAd(activity) != null && MainActivity.getInterstitialAd(activity).isAdLoaded()) {
            activity.openSuitScreen();
            MainActivity.getInterstitialAd(activity).show();
        } else {
            activity.openSuitScreen();
        }
    }
}
