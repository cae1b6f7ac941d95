/*
 * Calls isNetworkAvailable, ignoring any result, then navigateToMain, so navigation happens
 * whether or not a network is found.
 */
package callbacks;

import rendanix.traditionalcouplephotosuit.Activity.SplashActivity;

public class SplashTaskRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashTaskRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.isNetworkAvailable();
        activity.navigateToMain();
    }
}
