/*
 * Runnable that requests the splash_1 endpoint with AppConfig.urlSuffix appended. It hands the
 * reply to SplashResponseHandler, which reaches the activity through this task.
 */
package callbacks;

import api.ApiClient;
import common.AppConfig;

import rendanix.traditionalcouplephotosuit.Activity.MainActivity;

public class SplashFetchTask implements Runnable {
    public final MainActivity activity;

    public SplashFetchTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String splash1Url = "splash_1/" + AppConfig.urlSuffix;
        ApiClient.request("", splash1Url, false, new SplashResponseHandler(this));
    }
}
