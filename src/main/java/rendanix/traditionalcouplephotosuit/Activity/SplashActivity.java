/*
 * Shows a loading indicator while an AdMob interstitial loads, and posts SplashTaskRunnable to run
 * after 6000 ms. navigateToMain starts MainActivity, closes this screen, and shows the
 * interstitial if it has loaded by then. A test device ID for Facebook ads is registered before
 * any ad request is made.
 */
package rendanix.traditionalcouplephotosuit.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import android.support.v7.app.AppCompatActivity;

import callbacks.SplashAdCallback;
import callbacks.SplashTaskRunnable;

import rendanix.traditionalcouplephotosuit.R;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.facebook.ads.internal.settings.AdInternalSettings;
import com.wang.avi.AVLoadingIndicatorView;

public class SplashActivity extends AppCompatActivity {
    public AVLoadingIndicatorView loadingIndicator;
    public InterstitialAd interstitialHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // The device ID is read from resources and registered with the Facebook ad SDK before any
        // ad request is made.
        AdInternalSettings.addTestDevice(getResources().getString(R.string.facebook_test_device_id));

        interstitialHelper = new InterstitialAd(this);
        interstitialHelper.setAdUnitId(getResources().getString(R.string.admob_interstitial_ad));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialHelper.loadAd(adRequest);

        interstitialHelper.setAdListener(new SplashAdCallback(SplashActivity.this));

        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.avloadingindicatorview);
        loadingIndicator.show();

        // The Handler belongs to the main thread, so the runnable runs there after the six-second
        // delay.
        new Handler().postDelayed(new SplashTaskRunnable(SplashActivity.this), 6000);
    }

    public void navigateToMain() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        // This screen is finished before the interstitial shows, so the ad appears over
        // MainActivity.
        finish();
        loadingIndicator.hide();

        // If the ad has not loaded by this point, it is skipped and nothing retries it.
        if (interstitialHelper.isLoaded()) {
            interstitialHelper.show();
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}
