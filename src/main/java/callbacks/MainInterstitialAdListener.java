/*
 * Logs each interstitial ad event for the main screen under the tag "TAG" and has no other effect;
 * the constructor stores nothing. Displayed, dismissed and failure events log at error level,
 * load, click and impression at debug.
 */
package callbacks;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import rendanix.traditionalcouplephotosuit.Activity.MainActivity;

public class MainInterstitialAdListener implements InterstitialAdListener {
    public MainInterstitialAdListener(MainActivity activity) {}

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e("TAG", "Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Log.e("TAG", "Interstitial ad dismissed.");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The AdError message is appended so the log records why loading failed.
        Log.e("TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!");
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("TAG", "Interstitial ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("TAG", "Interstitial ad impression logged!");
    }
}
