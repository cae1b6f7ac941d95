/*
 * Runnable that requests the exit_1 endpoint with AppConfig.urlSuffix appended. It passes the
 * reply to ExitResponseHandler, which reaches the activity through this task.
 */
package callbacks;

import api.ApiClient;
import common.AppConfig;

import rendanix.traditionalcouplephotosuit.Activity.BackActivity;

public class ExitFetchTask implements Runnable {
    public final BackActivity activity;

    public ExitFetchTask(BackActivity host) {
        this.activity = host;
    }

    @Override
    public void run() {
        String exitUrl = "exit_1/" + AppConfig.urlSuffix;
        ApiClient.request("", exitUrl, false, new ExitResponseHandler(this));
    }
}
