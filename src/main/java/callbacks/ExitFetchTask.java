package callbacks;

import api.ApiClient;
import common.AppConfig;
import util.StringHelper;

import rendanix.traditionalcouplephotosuit.Activity.BackActivity;

/**
 * Requests the exit data when run. The path is "exit_1/" followed by AppConfig.urlSuffix.
 */
public class ExitFetchTask implements Runnable {
    public final BackActivity activity;

    public ExitFetchTask(BackActivity host) {
        this.activity = host;
    }

    @Override
    public void run() {
        String exitUrl = StringHelper.newBuilder("exit_1/").append(AppConfig.urlSuffix).toString();
        // The result is handled by ExitResponseHandler.
        ApiClient.request("", exitUrl, false, new ExitResponseHandler(this));
    }
}
