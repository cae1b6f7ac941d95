/*
 * Robolectric tests for the exit screen, BackActivity, and its list of other apps. Each test
 * starts from fresh preferences and a running list server, launches the activity, and waits for
 * its recycler view to get an adapter before checking anything. The cache helper writes a stored
 * exit list and a timestamp into preferences, so the age of that timestamp decides whether the
 * activity keeps the stored list or fetches a new one. BackActivity.appNames is static and shared
 * across launches, so setUp clears it.
 */
package rendanix.traditionalcouplephotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import common.AppPrefs;
import rendanix.traditionalcouplephotosuit.Activity.BackActivity;
import rendanix.traditionalcouplephotosuit.Activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class BackActivityTest {
    public AppPrefs prefs;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPrefs();
        TestSupport.startListServer();
        BackActivity.appNames.clear();
        prefs = AppPrefs.getInstance(RuntimeEnvironment.getApplication());
    }

    public BackActivity launch() throws InterruptedException {
        BackActivity back = Robolectric.buildActivity(BackActivity.class).setup().get();
        // Launch returns only once the adapter is set, so callers can read the item count without
        // waiting themselves.
        TestSupport.waitFor(() -> back.recyclerView.getAdapter() != null);
        return back;
    }

    public void cache(long ageMillis) {
        prefs.putString("exit_json", MainActivityTest.CACHED);
        // The timestamp is now minus ageMillis, in the same dd-MM-yyyy HH:mm:ss form the activity
        // reads; 5 * 3600_000 gives a time five hours back.
        prefs.putString("time_of_get_app_EXIT", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() - ageMillis)));
    }

    @Test
    public void theExitListIsFetchedStoredAndShown() throws Exception {
        BackActivity back = launch();
        assertEquals(3, back.recyclerView.getAdapter().getItemCount());
        assertTrue(prefs.getString("exit_json").contains("Photo Collage Maker"));
        // After the fetch, both the JSON and the time it was fetched are stored.
        assertTrue(!prefs.getString("time_of_get_app_EXIT").isEmpty());
    }

    @Test
    public void aListYoungerThanSixHoursOrOfflineIsKeptAnOlderOneIsFetched() throws Exception {
        // At five hours old the cached one-entry list is still used.
        cache(5 * 3600_000L);
        launch();
        assertEquals(Arrays.asList("Cached App"), BackActivity.appNames);

        // At exactly six hours old the cache is stale, so the server's three names replace Cached
        // App.
        cache(6 * 3600_000L);
        launch();
        TestSupport.waitFor(() -> BackActivity.appNames.size() == 3);
        assertEquals("Photo Collage Maker", BackActivity.appNames.get(0));

        // With no network, even a 30-hour-old cache is shown, because nothing can be fetched.
        MainActivityTest.offline();
        cache(30 * 3600_000L);
        launch();
        assertEquals(Arrays.asList("Cached App"), BackActivity.appNames);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void backOpensTheExitDialogWhoseButtonsCloseRateOrGoHome() throws Exception {
        cache(0);
        BackActivity back = launch();
        back.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The idle lets the dialog lay out, so each of the three buttons can be checked to fit its
        // label on one line.
        TestSupport.idleFor(100);
        for (int id : new int[]{R.id.btn_yes, R.id.btn_no, R.id.btn_home}) {
            assertEquals(1, ((Button) dialog.findViewById(id)).getLineCount());
        }

        // The No button opens this app's own store page.
        dialog.findViewById(R.id.btn_no).performClick();
        Intent store = shadowOf(back).getNextStartedActivity();
        assertEquals("market://details?id=rendanix.traditionalcouplephotosuit", store.getDataString());

        // The Home button starts MainActivity and finishes the exit screen.
        dialog.findViewById(R.id.btn_home).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
        assertTrue(back.isFinishing());

        // That instance is now finishing, so a new one is launched to test Yes, which closes the
        // dialog and finishes the activity.
        back = launch();
        back.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_yes).performClick();
        assertTrue(back.isFinishing());
        assertTrue(!dialog.isShowing());
    }
}
