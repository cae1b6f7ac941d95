/*
 * Checks the splash screen's timing against Robolectric's paused main looper. The loading
 * indicator is visible right after setup, and MainActivity is started only once six seconds of
 * looper time have passed.
 */
package rendanix.traditionalcouplephotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import rendanix.traditionalcouplephotosuit.Activity.MainActivity;
import rendanix.traditionalcouplephotosuit.Activity.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void splashShowsItsIndicatorThenStartsMainAfterSixSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.loadingIndicator.getVisibility());

        // At 5.9 s of looper time nothing has been started yet, so the delay is longer than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        // Another 0.2 s brings the total to 6.1 s, which is past the delay. The splash screen also
        // finishes so it is not left behind the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
