/*
 * Handles the splash request's reply. On success it sets the activity's ad-load-failed flag to
 * true and prints the body and code to standard output. It then stores the body as splash1_json,
 * saves the splash time and checks the elapsed time. A failure is ignored.
 */
package callbacks;

import api.ApiClient;

import rendanix.traditionalcouplephotosuit.Activity.MainActivity;

public class SplashResponseHandler implements ApiClient.ResponseCallback {
    public final SplashFetchTask fetchTask;

    public SplashResponseHandler(SplashFetchTask fetchTask) {
        this.fetchTask = fetchTask;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        MainActivity.setAdLoadFailed(fetchTask.activity, true);
        System.out.println("Response-" + response);
        System.out.println("Code-" + statusCode);
        MainActivity.getPrefsManager(fetchTask.activity).putString("splash1_json", response);
        MainActivity.invokeSaveSplashTime(fetchTask.activity);
        MainActivity.invokeCheckElapsedTime(fetchTask.activity);
    }

    @Override
    public void onFailure(int statusCode, String response) {

    }
}
