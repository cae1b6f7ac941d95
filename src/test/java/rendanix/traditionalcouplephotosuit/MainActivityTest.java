/*
 * Robolectric tests for the home screen. They cover the list of other apps, which is fetched from
 * a local server and cached in preferences under splash1_json with a fetch time, the start and
 * album buttons behind a storage permission, the menu actions, sharing a banner through a media
 * store, and the back key. setUp clears preferences and the static appNames and starts the server;
 * launch builds MainActivity and returns once its list has an adapter. offline removes the active
 * network so the activity has to fall back to the cache. The two ContentProvider classes play the
 * device media store for the share test.
 */
package rendanix.traditionalcouplephotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import callbacks.MenuItemClickListener;
import common.AppConfig;
import common.AppPrefs;
import rendanix.traditionalcouplephotosuit.Activity.BackActivity;
import rendanix.traditionalcouplephotosuit.Activity.MainActivity;
import rendanix.traditionalcouplephotosuit.Activity.MyAlbumActivity;
import rendanix.traditionalcouplephotosuit.Activity.SuitActivity;
import rendanix.traditionalcouplephotosuit.Activity.WebActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A one-entry list with the name, link and icon that an entry needs; BackActivityTest also
     * stores it as its exit list.
     */
    public static final String CACHED = "{\"data\":[{\"application_name\":\"Cached App\",\"application_link\":\"market://details?id=cached\",\"icon\":\"c.png\"}]}";
    public AppPrefs prefs;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPrefs();
        TestSupport.startListServer();
        MainActivity.appNames.clear();
        prefs = AppPrefs.getInstance(RuntimeEnvironment.getApplication());
    }

    public void cache(String json, long ageMillis) {
        prefs.putString("splash1_json", json);
        // The fetch time is now minus ageMillis, in dd-MM-yyyy HH:mm:ss form; a negative age puts
        // it in the future.
        prefs.putString("time_of_get_app_splash", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() - ageMillis)));
    }

    public MainActivity launch() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> main.appList.getAdapter() != null);
        return main;
    }

    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app sees no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void withNoCacheTheListIsFetchedStoredAndShownAndATapOpensTheApp() throws Exception {
        // appLink is set to another value first, so the check below shows that the fetch overwrote
        // it with the developer page.
        AppConfig.appLink = "old";
        MainActivity main = launch();

        assertTrue(prefs.getString("splash1_json").contains("Couple Photo Frames"));
        assertTrue(!prefs.getString("time_of_get_app_splash").isEmpty());
        assertEquals("https://play.google.com/store/apps/developer?id=Rendanix", AppConfig.appLink);
        // The list has no window here, so it is measured and laid out by hand at 320x400 to create
        // its child rows.
        main.appList.measure(0, 0);
        main.appList.layout(0, 0, 320, 400);
        assertEquals(6, main.appList.getAdapter().getItemCount());
        assertEquals("Couple Photo Frames", ((TextView) main.appList.getChildAt(0).findViewById(R.id.StoreTitle)).getText().toString());
        // The fetch also stores "1" under gm in the activity's prefs.
        assertEquals("1", main.prefs.getString("gm", ""));

        // A tap on the second row opens that app's store link with ACTION_VIEW.
        main.appList.getChildAt(1).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=rendanix.weddingphotosuit", view.getDataString());
    }

    @Test
    public void aListYoungerThanSixHoursIsKeptAnOlderOneOrOneFromTheFutureIsFetched() throws Exception {
        // At 5 h 59 min old the cache is just under the six-hour limit, so it is kept.
        cache(CACHED, 5 * 3600_000L + 59 * 60_000L);
        launch();
        // The condition is never true, so this call only lets time pass; the list must still be
        // the cached one afterwards.
        TestSupport.waitFor(() -> false);
        assertEquals(Arrays.asList("Cached App"), MainActivity.appNames);

        // At exactly six hours old the list is fetched again, which gives the server's six apps.
        cache(CACHED, 6 * 3600_000L);
        launch();
        TestSupport.waitFor(() -> MainActivity.appNames.size() == 6);
        assertEquals("Couple Photo Frames", MainActivity.appNames.get(0));

        // A fetch time two hours in the future is not kept either, and the server list replaces
        // it.
        cache(CACHED, -2 * 3600_000L);
        launch();
        TestSupport.waitFor(() -> prefs.getString("splash1_json").contains("Couple Photo Frames"));
        assertTrue(prefs.getString("splash1_json").contains("Couple Photo Frames"));
    }

    @Test
    public void offlineTheCacheIsShownWhateverItsAge() throws Exception {
        // Offline, a 48-hour-old cache is still shown.
        offline();
        cache(CACHED, 48 * 3600_000L);
        launch();
        assertEquals(Arrays.asList("Cached App"), MainActivity.appNames);
    }

    @Test
    public void anEmptyDataArrayFetchesAMissingOneOrAnIncompleteEntryShowsNothing() throws Exception {
        // An empty data array counts as no list, so the six server apps are fetched.
        cache("{\"data\":[]}", 0);
        launch();
        assertEquals(6, MainActivity.appNames.size());

        // appNames is static, so it is cleared before the next launch to check only what that
        // launch adds.
        MainActivity.appNames.clear();
        // JSON with no data key shows nothing and leaves the stored string as it is.
        cache("{\"ac_link\":\"x\"}", 0);
        MainActivity main = launch();
        assertNull(main.appList.getAdapter());
        assertEquals("{\"ac_link\":\"x\"}", prefs.getString("splash1_json"));

        // The second entry has only a name: A, read first, is still listed, but no adapter is set.
        cache("{\"data\":[{\"application_name\":\"A\",\"application_link\":\"a\",\"icon\":\"a\"},{\"application_name\":\"B\"}]}", 0);
        main = launch();
        assertNull(main.appList.getAdapter());
        assertEquals(Arrays.asList("A"), MainActivity.appNames);
    }

    @Test
    public void startAsksForStorageThenWaitsAndOpensTheSuitScreen() throws Exception {
        TestSupport.grantStorage();
        cache(CACHED, 0);
        MainActivity main = launch();
        main.leftImageButton.performClick();
        TestSupport.idleFor(1000);
        // The storage permission flow is completed through TestSupport; after it a progress dialog
        // shows until SuitActivity starts about three seconds later.
        TestSupport.passDexter(main);
        assertTrue(main.progressDialog.isShowing());
        TestSupport.idleFor(3000);
        assertEquals(SuitActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!main.progressDialog.isShowing());
    }

    @Test
    public void myAlbumAsksForStorageThenOpensTheAlbum() throws Exception {
        TestSupport.grantStorage();
        cache(CACHED, 0);
        MainActivity main = launch();
        main.rightImageButton.performClick();
        TestSupport.idleFor(1000);
        // After the permission, the album opens straight away with no waiting dialog.
        TestSupport.passDexter(main);
        assertEquals(MyAlbumActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMenuRatesSharesShowsAboutAndMyAppsOrSaysWhyNot() throws Exception {
        cache(CACHED, 0);
        MainActivity main = launch();
        main.menuButton.performClick();
        // The listener is built directly on the activity, so menu actions run without opening the
        // popup.
        MenuItemClickListener menu = new MenuItemClickListener(main);

        menu.onMenuItemClick(new RoboMenuItem(R.id.menu_rate));
        assertEquals("market://details?id=rendanix.traditionalcouplephotosuit", shadowOf(main).getNextStartedActivity().getDataString());
        // With checkActivities on, Robolectric refuses intents that no activity handles, so rate
        // falls back to a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        menu.onMenuItemClick(new RoboMenuItem(R.id.menu_rate));
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        menu.onMenuItemClick(new RoboMenuItem(R.id.menu_share));
        shadowOf(main).getNextStartedActivity();
        // Sharing without read access requests READ_EXTERNAL_STORAGE with request code 100.
        assertEquals(100, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        menu.onMenuItemClick(new RoboMenuItem(R.id.menu_about));
        assertEquals(WebActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        menu.onMenuItemClick(new RoboMenuItem(R.id.menu_myapp));
        // My apps opens AppConfig.appLink.
        assertEquals(AppConfig.appLink, shadowOf(main).getNextStartedActivity().getDataString());

        offline();
        // Offline, About shows a toast and starts nothing.
        menu.onMenuItemClick(new RoboMenuItem(R.id.menu_about));
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    /**
     * The media store that a device has: keeps each inserted image in a file.
     */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Each insert returns the given URI with "1" appended, so every image gets the same
            // id.
            return Uri.withAppendedPath(uri, "1");
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The file is named after the last path segment and kept in the cache dir, so the test
            // can check what was written.
            File file = new File(getContext().getCacheDir(), uri.getLastPathSegment());
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_READ_WRITE);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 1;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports the JPEG MIME type.
            return "image/jpeg";
        }
    }

    /**
     * A media store that takes no image, as when storage is full or not granted.
     */
    public static class FullMediaStore extends MediaStoreProvider {
        /**
         * Returning null from insert makes the share fail, which is reported with a toast.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }
    }

    @Test
    public void shareWithReadAccessSendsTheBannerThroughTheMediaStoreToAChooser() throws Exception {
        TestSupport.grantStorage();
        cache(CACHED, 0);
        MainActivity main = launch();
        Robolectric.setupContentProvider(FullMediaStore.class, "media");
        new MenuItemClickListener(main).onMenuItemClick(new RoboMenuItem(R.id.menu_share));
        assertEquals("Image could not be shared", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        new MenuItemClickListener(main).onMenuItemClick(new RoboMenuItem(R.id.menu_share));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The streamed URI is the images insert URI with the provider's appended 1.
        assertEquals("content://media/external/images/media/1", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        // The banner bytes went through openFile into cache file 1.
        assertTrue(new File(main.getCacheDir(), "1").length() > 0);
    }

    @Test
    public void backOpensTheExitScreen() throws Exception {
        cache(CACHED, 0);
        MainActivity main = launch();
        // Back goes to the exit screen and finishes the home screen.
        main.onBackPressed();
        assertEquals(BackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
