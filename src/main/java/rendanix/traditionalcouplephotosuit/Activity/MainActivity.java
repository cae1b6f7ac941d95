/*
 * Runs the home screen. On creation it starts interstitial and native ad loads, shows or hides the
 * ad areas by connectivity, wires three image buttons and a three-column grid, and then decides
 * whether to build that grid from cached JSON or to start a background fetch. checkElapsedTime
 * compares the time stored under "time_of_get_app_splash" with now. Under six hours, or when
 * offline, loadAppListFromJson parses the cached "splash1_json" into the three static lists and
 * hands a StoreAdapter to the UI thread; otherwise fetchSplashDataInBackground runs
 * SplashFetchTask on a new thread. The static accessors at the end let the listener classes in the
 * callbacks package reach this activity's fields and methods.
 */
package rendanix.traditionalcouplephotosuit.Activity;

import common.AppConfig;
import common.AppPrefs;
import common.JsonFetchTask;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import android.support.v7.app.AppCompatActivity;

import android.support.v7.widget.PopupMenu;

import dialog.ProcessingDialog;
import dialog.ProgressDialogBuilder;

import callbacks.MainDismissListener;
import callbacks.MainInterstitialAdListener;
import callbacks.MainInterstitialTask;
import callbacks.MainLoadRunnable;
import callbacks.MenuItemClickListener;
import callbacks.NativeAdHandler;
import callbacks.PermissionsCheckListener;
import callbacks.AdapterSetterTask;
import callbacks.SplashFetchTask;
import callbacks.FirstImageAnimationListener;
import callbacks.SecondImageAnimationListener;
import callbacks.InterstitialStatusListener;

import adapter.StoreAdapter;

import rendanix.traditionalcouplephotosuit.R;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.NativeAd;
import com.karumi.dexter.Dexter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so one list is shared by every instance and outlives the activity; each onCreate
     * empties it.
     */
    public static ArrayList<String> pendingPaths = new ArrayList<String>();
    /**
     * These three lists are filled together by loadAppListFromJson, so index i in each one
     * describes the same store entry, and StoreAdapter receives all three.
     */
    public static ArrayList<String> appIcons = new ArrayList<String>();
    public static ArrayList<String> appNames = new ArrayList<String>();
    public static ArrayList<String> appLinks = new ArrayList<String>();
    public Animation bounceAnimation;
    public ImageView leftImageButton, rightImageButton, menuButton;
    public RecyclerView appList;
    public NativeAd nativeAd;
    public ProcessingDialog progressDialog;
    public LinearLayout nativeAdContainer, adPlaceholderLayout;
    public com.facebook.ads.InterstitialAd interstitialAd;
    public InterstitialAd interstitialHelper;
    public AppPrefs prefsManager;
    public String launchFlag;
    /**
     * Milliseconds between the stored splash time and now, as set by checkElapsedTime.
     */
    public long timeDifference = 0;
    /**
     * Whole hours, truncated from timeDifference; set to 0 when either time cannot be parsed.
     */
    public int hoursSinceSplash;
    /**
     * Set through setAdLoadFailed; while true, an empty "data" array in the cached JSON does not
     * start another background fetch.
     */
    public boolean adLoadFailed = false;
    /**
     * Checked together with launchFlag before the initial "gm" value is written.
     */
    public int launchCount = 0;
    public static SharedPreferences.Editor prefsEditor;
    public SharedPreferences prefs;

    @Override
    public void onClick(View v) {
        // The two image buttons share one Animation object, and each tap attaches its own listener
        // to it, so the listener from the latest tap replaces any earlier one.
        switch (v.getId()) {
            case R.id.imgBtnMoreMain:
                // The popup is anchored to the tapped view, and its item taps go to
                // MenuItemClickListener.
                PopupMenu popupMenu = new PopupMenu(this, v);
                popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(this));
                popupMenu.inflate(R.menu.menu_main);
                // Shows the popup; it fails when there is no anchor view
                popupMenu.show();
                break;
            case R.id.imgBtnStartMain:
                // The listener is attached just after the animation starts; its callbacks still
                // arrive, because the animation only runs on a later frame.
                leftImageButton.startAnimation(bounceAnimation);
                bounceAnimation.setAnimationListener(new FirstImageAnimationListener(this));
                break;
            case R.id.imgBtnMyAlbumMain:
                rightImageButton.startAnimation(bounceAnimation);
                bounceAnimation.setAnimationListener(new SecondImageAnimationListener(this));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before setContentView so that the layout is inflated into a
        // fullscreen window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        // onResume runs right after onCreate and calls this again, which destroys this first
        // instance and builds another.
        loadInterstitialAd();

        // A separate AdMob interstitial, which openAlbumScreen shows only if it has finished
        // loading.
        interstitialHelper = new InterstitialAd(this);
        interstitialHelper.setAdUnitId(getResources().getString(R.string.admob_interstitial_ad));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialHelper.loadAd(adRequest);

        interstitialHelper.setAdListener(new InterstitialStatusListener(MainActivity.this));

        progressDialog = new ProcessingDialog(this);

        bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.bounceanimation);

        // Clears the paths left in the static list by an earlier instance.
        pendingPaths.clear();
        prefsManager = AppPrefs.getInstance(this);

        LinearLayout topBannerLayout = (LinearLayout) findViewById(R.id.admobbannerlayout);
        // Only the visibility of the banner area is chosen here; this method loads no ad into it.
        if (isNetworkAvailable()) {
            topBannerLayout.setVisibility(View.VISIBLE);
        } else {
            topBannerLayout.setVisibility(View.GONE);
        }

        nativeAdContainer = (LinearLayout) findViewById(R.id.nativeAdContainer);
        adPlaceholderLayout = (LinearLayout) findViewById(R.id.nativeAdsRootLayoutMain);

        // The native ad is requested only when a network is available; offline, the placeholder
        // stays visible and the ad container is removed from the layout.
        if (isNetworkAvailable()) {
            adPlaceholderLayout.setVisibility(View.INVISIBLE);
            nativeAdContainer.setVisibility(View.VISIBLE);

            nativeAd = new com.facebook.ads.NativeAd(this, getResources().getString(R.string.facebook_native_ad));
            nativeAd.setAdListener(new NativeAdHandler(MainActivity.this));
            nativeAd.loadAd();
        } else {
            adPlaceholderLayout.setVisibility(View.VISIBLE);
            nativeAdContainer.setVisibility(View.GONE);
        }


        leftImageButton = (ImageView) findViewById(R.id.imgBtnStartMain);
        rightImageButton = (ImageView) findViewById(R.id.imgBtnMyAlbumMain);
        menuButton = (ImageView) findViewById(R.id.imgBtnMoreMain);
        appList = (RecyclerView) findViewById(R.id.recycleralllist);

        // Three columns, scrolling vertically, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        appList.setLayoutManager(layoutManager);

        leftImageButton.setOnClickListener(this);
        rightImageButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);

        final String jsonUrl = getResources().getString(R.string.app_json_url);

        // The preferences file is named after the package, and its "gm" key holds the first-fetch
        // flag.
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        launchFlag = prefs.getString("gm", "");
        // On a first run "gm" is absent, so "0" is written and read back, leaving launchFlag at
        // "0".
        if (launchCount == 0 && launchFlag.equals("")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("gm", "0");
            editor.commit();
            launchFlag = prefs.getString("gm", "");
        }
        // JsonFetchTask starts only while the flag is "0". The flag is set to "1" right after the
        // task is started, not after it completes, so an offline first start leaves it at "0" and
        // the fetch is tried on a later start. If execute throws, the flag write is skipped and
        // the exception is ignored.
        if (isNetworkAvailable()) {
            try {
                if (launchFlag.equals("0")) {
                    new JsonFetchTask(getApplicationContext()).execute(jsonUrl);
                    prefsEditor = prefs.edit();
                    prefsEditor.putString("gm", "1");
                    prefsEditor.commit();
                }
            } catch (Exception e) {
            }
        }

        // Runs last because it reads prefsManager, which is assigned above.
        checkElapsedTime();
    }


    /**
     * Shows a non-cancelable wait dialog and posts a task to this thread's Handler:
     * MainInterstitialTask after 3000 ms when online, MainLoadRunnable after 2000 ms when offline.
     * MainDismissListener runs whenever the dialog is dismissed, for example through
     * dismissProgress.
     */
    public void showProgressAndNavigate() {
        ProgressDialogBuilder progressDialogBuilder = new ProgressDialogBuilder(this);
        progressDialogBuilder.message = "Please wait...";
        progressDialog.builder = progressDialogBuilder;
        progressDialog.setCancelable(false);

        progressDialog.setOnDismissListener(new MainDismissListener(MainActivity.this));
        progressDialog.show();

        if (isNetworkAvailable()) {
            new Handler().postDelayed(new MainInterstitialTask(MainActivity.this), 3000);
        } else {
            new Handler().postDelayed(new MainLoadRunnable(MainActivity.this), 2000);
        }
    }

    public void openAlbumScreen() {
        Intent intent = new Intent(MainActivity.this, MyAlbumActivity.class);
        startActivity(intent);
        // The album screen is started first; the interstitial then appears over it only if loading
        // has finished, and nothing retries when it has not.
        if (interstitialHelper.isLoaded()) {
            interstitialHelper.show();
        }
    }

    public final void openAppLink() {
        // AppConfig.appLink may already have been replaced by the "ac_link" value from the cached
        // JSON.
        Uri uri = Uri.parse(AppConfig.appLink);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null and so false; a connection that is still being set up
        // counts as available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public final void checkElapsedTime() {
        Calendar calendar = Calendar.getInstance();
        // The current time is formatted and then parsed back, so both dates are compared at second
        // precision in the same pattern that saveSplashTime writes.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currentTime = dateFormat.format(calendar.getTime());
        String savedTime = prefsManager.getString("time_of_get_app_splash");
        try {
            Date currentDate = dateFormat.parse(currentTime);
            // If nothing parseable is stored, parse throws, the catch sets the hours to 0, and the
            // cached list is used.
            Date savedDate = dateFormat.parse(savedTime);
            timeDifference = currentDate.getTime() - savedDate.getTime();
            // 1000 * 60 * 60 = 3,600,000 ms per hour. For example, 21,599,999 ms gives 5 hours and
            // keeps the cache, while 21,600,000 ms gives 6 hours and triggers a fetch.
            hoursSinceSplash = (int) (timeDifference / (1000 * 60 * 60));
        } catch (Exception e) {
            e.printStackTrace();
            hoursSinceSplash = 0;
        }
        // && binds tighter than ||, so this reads (0 <= hours < 6) or offline. A negative
        // difference, from a saved time that lies ahead of the clock, leads to a fetch when
        // online.
        if (hoursSinceSplash >= 0 && hoursSinceSplash < 6 || !isNetworkAvailable()) {
            loadAppListFromJson();
        } else {
            fetchSplashDataInBackground();
        }
    }

    public final void saveSplashTime() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String formattedDate = dateFormat.format(calendar.getTime());
        // Written in the same pattern that checkElapsedTime parses; changing one pattern requires
        // changing the other.
        prefsManager.putString("time_of_get_app_splash", formattedDate);
    }

    public final void shareImage() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);

        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, AppConfig.appName + " \nCreated By :" + AppConfig.creatorName);
        // Decodes the bundled banner drawable, which is then added to the media store so that it
        // has a URI other apps can read.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_banner);

        // Each call inserts a new image into the media store.
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
        // insertImage returns null when the media store takes no image.
        if (path == null) {
            Toast.makeText(this, "Image could not be shared", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri imageUri = Uri.parse(path);

        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        startActivity(Intent.createChooser(shareIntent, "Share Image using"));
    }

    public final void loadAppListFromJson() {
        // Reads the JSON cached in AppPrefs; when none is cached, a fetch is started instead.
        String jsonString = prefsManager.getString("splash1_json");
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                // optString returns an empty string for a missing key, so only a non-empty value
                // replaces the current link.
                if (jsonObject.optString("ac_link") != null && !TextUtils.isEmpty(jsonObject.optString("ac_link"))) {
                    AppConfig.appLink = jsonObject.optString("ac_link");
                }
                if (jsonObject.optString("privacy_link") != null && !TextUtils.isEmpty(jsonObject.optString("privacy_link"))) {
                    AppConfig.privacyLink = jsonObject.optString("privacy_link");
                }
                // getJSONArray throws if "data" is missing. The catch below then leaves the lists
                // unchanged and sets no adapter.
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // The lists are cleared only when new entries exist, so an empty array keeps the
                // entries from an earlier parse.
                if (jsonArray.length() != 0) {
                    appIcons.clear();
                    appNames.clear();
                    appLinks.clear();
                    // An entry missing any of the three keys throws partway through. The lists
                    // then hold only the entries before it, and no adapter is built.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);

                        String appNameFromJson = jsonObject.getString("application_name");
                        String appLinkFromJson = jsonObject.getString("application_link");
                        String appIconFromJson = jsonObject.getString("icon");

                        // The icon value is a file name appended to a fixed image base path.
                        appIcons.add("http://apps.example/store/images/" + appIconFromJson);
                        appNames.add(appNameFromJson);
                        appLinks.add(appLinkFromJson);
                    }
                    StoreAdapter storeAdapter = new StoreAdapter(MainActivity.this, appLinks, appIcons, appNames);
                    // runOnUiThread runs the task immediately when already on the main thread and
                    // posts it to the main thread when called from another thread.
                    runOnUiThread(new AdapterSetterTask(MainActivity.this, storeAdapter));
                } else {
                    // With an empty array and adLoadFailed still false, another background fetch
                    // starts.
                    if (!adLoadFailed) {
                        fetchSplashDataInBackground();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            fetchSplashDataInBackground();
        }
    }

    /**
     * Dexter checks both storage permissions, and PermissionsCheckListener receives the result
     * along with folderType.
     */
    public void requestStoragePermission(final String folderType) {
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionsCheckListener(MainActivity.this, folderType))
                .check();
    }

    @Override
    public void onBackPressed() {
        // BackActivity opens in place of this screen, which finish() then closes.
        super.onBackPressed();
        Intent intent = new Intent(MainActivity.this, BackActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        // Earlier interstitials were destroyed as each new one was made.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadInterstitialAd();
    }

    public void dismissProgress() {
        progressDialog.dismiss();
    }

    /**
     * Each call destroys the previous instance and builds a new one.
     */
    public void loadInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.facebook_interstitial_ad));
        // The listener is attached before loadAd so that it receives the callbacks from this load.
        interstitialAd.setAdListener(new MainInterstitialAdListener(MainActivity.this));
        interstitialAd.loadAd();
    }

    public final void fetchSplashDataInBackground() {
        // A plain thread that is not tied to the activity lifecycle; each call starts a new one.
        new Thread(new SplashFetchTask(this)).start();
    }

    public void openSuitScreen() {
        Intent intent = new Intent(MainActivity.this, SuitActivity.class);
        startActivity(intent);
    }

    /**
     * Static access for the callbacks in the callbacks package.
     */
    public static com.facebook.ads.InterstitialAd getInterstitialAd(MainActivity activity) {
        return activity.interstitialAd;
    }

    public static NativeAd getNativeAd(MainActivity activity) {
        return activity.nativeAd;
    }

    /**
     * Changes whether loadAppListFromJson refetches when the data array is empty.
     */
    public static void setAdLoadFailed(MainActivity activity, boolean failed) {
        activity.adLoadFailed = failed;
    }

    public static AppPrefs getPrefsManager(MainActivity activity) {
        return activity.prefsManager;
    }

    public static void invokeSaveSplashTime(MainActivity activity) {
        activity.saveSplashTime();
    }

    /**
     * Repeats the whole cache-or-fetch decision.
     */
    public static void invokeCheckElapsedTime(MainActivity activity) {
        activity.checkElapsedTime();
    }

    public static void invokeShareImage(MainActivity activity) {
        activity.shareImage();
    }

    public static void invokeOpenAppLink(MainActivity activity) {
        activity.openAppLink();
    }

    public void openRateAppPage() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK together with CLEAR_TASK opens the store page in a fresh task, clearing any
        // activities already in the task it lands in.
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(MainActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
