/*
 * Runs an exit screen that shows a three-column grid of other apps and, on back press, an exit
 * dialog with a native ad and yes, no and home buttons. The app list comes from a JSON string kept
 * in preferences under "exit_json". checkStoreApps compares the saved fetch time with now, then
 * either starts a background fetch or parses the saved list through loadSavedApps. Parsed icon
 * URLs, names and links go into three static lists that stay index-aligned and are handed to
 * StoreAdapter. Static helpers give the callback classes access to the ad, the preferences and the
 * fetch flag, and let them re-run the check.
 */
package rendanix.traditionalcouplephotosuit.Activity;

import common.AppConfig;

import common.AppPrefs;

import android.support.v7.app.AppCompatActivity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.NativeAd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import callbacks.BackAdapterSetter;
import callbacks.BackClickListener;
import callbacks.ExitClickListener;
import callbacks.ExitFetchTask;
import callbacks.HomeClickListener;
import callbacks.NativeAdDialogListener;

import adapter.StoreAdapter;

import rendanix.traditionalcouplephotosuit.R;

public class BackActivity extends AppCompatActivity {
    /**
     * Static, so the lists outlive the activity and are shared by all its instances; entry i of
     * each list describes the same app.
     */
    public static ArrayList<String> imageUrls = new ArrayList<>();
    public static ArrayList<String> appNames = new ArrayList<>();
    public static ArrayList<String> appLinks = new ArrayList<>();

    public AppPrefs prefs;
    public RecyclerView recyclerView;
    public NativeAd nativeAd;
    public LinearLayout nativeAdContainer;
    public LinearLayout dialogAdLayout;
    /**
     * Set through setFetchStarted; when true, an empty saved list does not start another fetch.
     */
    public boolean storeFetched;
    /**
     * Whole hours between the saved fetch time and now, as computed by checkStoreApps.
     */
    public int hoursSinceUpdate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // prefs must be set before checkStoreApps runs, since that method reads the saved time and
        // JSON from it.
        this.prefs = AppPrefs.getInstance(this);
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        GridLayoutManager grid = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(grid);
        // Chooses between fetching and showing the saved list each time the activity is created.
        checkStoreApps();
    }

    @TargetApi(21)
    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout dialogstoreLayout = (LinearLayout) dialog.findViewById(R.id.storelayout);
        if (!isNetworkAvailable()) {
            dialogstoreLayout.setVisibility(View.VISIBLE);
        } else {
            dialogstoreLayout.setVisibility(View.VISIBLE);
        }

        // Kept in a public field so code outside this method can reach the dialog's ad container.
        this.nativeAdContainer = (LinearLayout) dialog.findViewById(R.id.nativeBannerAdContainer);
        if (isNetworkAvailable()) {
            this.nativeAdContainer.setVisibility(View.VISIBLE);
            // A new ad object replaces the previous one each time the dialog opens, and it loads
            // only when a network is found.
            this.nativeAd = new NativeAd(this, getResources().getString(R.string.facebook_native_ad));
            this.nativeAd.setAdListener(new NativeAdDialogListener(this, dialog));
            this.nativeAd.loadAd();
        } else {
            this.nativeAdContainer.setVisibility(View.GONE);
        }

        dialog.show();

        ((Button) dialog.findViewById(R.id.btn_yes)).setOnClickListener(new ExitClickListener(this, dialog));
        ((Button) dialog.findViewById(R.id.btn_no)).setOnClickListener(new BackClickListener(this));
        ((Button) dialog.findViewById(R.id.btn_home)).setOnClickListener(new HomeClickListener(this));
        dialog.show();
    }

    /**
     * Static access for the callbacks in the callbacks package.
     */
    public static NativeAd getNativeAd(BackActivity activity) {
        return activity.nativeAd;
    }

    public static AppPrefs getPrefs(BackActivity activity) {
        return activity.prefs;
    }

    public static void setFetchStarted(BackActivity activity, boolean fetched) {
        activity.storeFetched = fetched;
    }

    public static void runExitCheck(BackActivity activity) {
        activity.checkStoreApps();
    }

    public final void fetchStoreApps() {
        // The fetch runs on a new thread so that its work stays off the UI thread.
        new Thread(new ExitFetchTask(this)).start();
    }

    public void openPlayStore() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK combined with CLEAR_TASK opens the store page in a fresh task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            // When no app handles market: URIs, the start throws and a toast is shown instead.
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A connection that is still connecting counts as available, so a fetch can start before
        // the link is fully up.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    // Fetches the app list again when the saved one is six or more hours old and a network is available
    public final void checkStoreApps() {
        Calendar calendar = Calendar.getInstance();
        // Same pattern that saveExitTime writes, so the stored string parses back here.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        // Formatting now and parsing it again drops the milliseconds, so both times have second
        // precision.
        String format = simpleDateFormat.format(calendar.getTime());
        String string = this.prefs.getString("time_of_get_app_EXIT");
        try {
            // Integer division by 3,600,000 ms truncates: a saved time of 09:00:00 and a current
            // time of 16:30:00 give 27,000,000 ms, which is 7 hours.
            this.hoursSinceUpdate = (int) ((simpleDateFormat.parse(format).getTime() - simpleDateFormat.parse(string).getTime()) / 3600000);
        } catch (Exception e) {
            e.printStackTrace();
            // A saved time that cannot be parsed gives 0 hours, which leads to the saved list
            // rather than a fetch.
            this.hoursSinceUpdate = 0;
        }
        // Negative hours mean the saved time is later than now and are treated as stale. For
        // example, 7 hours with a network fetches, while 5 hours, or no network, uses the saved
        // list.
        if ((this.hoursSinceUpdate < 0 || this.hoursSinceUpdate >= 6) && isNetworkAvailable()) {
            fetchStoreApps();
        } else {
            loadSavedApps();
        }
    }


    public void saveExitTime() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String time = dateFormat.format(calendar.getTime());
        // Writes under the key checkStoreApps reads, so the next check measures from this moment.
        this.prefs.putString("time_of_get_app_EXIT", time);
    }

    // Shows the app list saved in preferences, fetching it when none is saved
    public final void loadSavedApps() {
        String json = this.prefs.getString("exit_json");
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject o = new JSONObject(json);
                // The links from the JSON override AppConfig only when present and non-empty;
                // otherwise the earlier values stay.
                if (o.optString("ac_link") != null && !TextUtils.isEmpty(o.optString("ac_link"))) {
                    AppConfig.appLink = o.optString("ac_link");
                }
                if (o.optString("privacy_link") != null && !TextUtils.isEmpty(o.optString("privacy_link"))) {
                    AppConfig.privacyLink = o.optString("privacy_link");
                }
                // getJSONArray throws when "data" is missing, which lands in the catch, so no
                // adapter is set.
                JSONArray arr = o.getJSONArray("data");
                if (arr.length() != 0) {
                    // The lists are cleared only when the new array has entries, so an empty array
                    // leaves the old lists untouched.
                    imageUrls.clear();
                    appNames.clear();
                    appLinks.clear();
                    // If an entry lacks one of the three keys, getString throws partway through,
                    // which leaves the lists partly filled and no adapter set.
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.getJSONObject(i);
                        String name = obj.getString("application_name");
                        String link = obj.getString("application_link");
                        String icon = obj.getString("icon");
                        // The icon field holds a file name that is appended to a fixed base URL.
                        imageUrls.add("http://store.example/images/" + icon);
                        appNames.add(name);
                        appLinks.add(link);
                    }
                    final StoreAdapter adapter = new StoreAdapter(this, appLinks, imageUrls, appNames);
                    // The adapter is attached through runOnUiThread, so this method may be called
                    // from any thread.
                    runOnUiThread(new BackAdapterSetter(this, adapter));
                } else if (!this.storeFetched) {
                    fetchStoreApps();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // When no JSON is saved, a fetch starts regardless of network state or the
            // storeFetched flag.
            fetchStoreApps();
        }
    }
}
