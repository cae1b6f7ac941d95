package common;

import android.content.Context;
import android.os.AsyncTask;

import api.ApiClient;

/**
 * MainActivity's one-time request of the app JSON address, run off the main thread. The answer
 * is not kept.
 */
public class JsonFetchTask extends AsyncTask<String, Void, Integer> {
    public Context context;

    public JsonFetchTask(Context context) {
        this.context = context;
    }

    @Override
    public Integer doInBackground(String... urls) {
        return ApiClient.fetch(urls[0], null).code;
    }
}
