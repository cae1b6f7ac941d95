/*
 * Handles the exit request's reply. On success it marks the fetch as started, prints the body and
 * code, stores the body under exit_json in the activity's prefs, saves the exit time and runs the
 * exit check. A failure is ignored.
 */
package callbacks;

import api.ApiClient;

import rendanix.traditionalcouplephotosuit.Activity.BackActivity;

public class ExitResponseHandler implements ApiClient.ResponseCallback {
    public final ExitFetchTask fetchTask;

    public ExitResponseHandler(ExitFetchTask fetchTask) {
        this.fetchTask = fetchTask;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        BackActivity.setFetchStarted(fetchTask.activity, true);
        System.out.println("Response-" + response);
        System.out.println("Code-" + statusCode);
        BackActivity.getPrefs(fetchTask.activity).putString("exit_json", response);
        fetchTask.activity.saveExitTime();
        // The check runs last, after exit_json and the exit time have been saved.
        BackActivity.runExitCheck(fetchTask.activity);
    }

    @Override
    public void onFailure(int statusCode, String response) {

    }
}
