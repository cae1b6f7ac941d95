package rendanix.traditionalcouplephotosuit;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.karumi.dexter.DexterActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import common.AppConfig;
import common.AppPrefs;
import listserver.ListServer;

/**
 * Helpers the tests share: the list server on this machine, waiting for background work, and
 * the steps the framework takes for a user (animations, Dexter's permission screen).
 */
public class TestSupport {
    public static void startListServer() throws Exception {
        AppConfig.apiBaseUrl = "http://127.0.0.1:" + ListServer.start(0, Paths.get("stubs/server/lists")).getAddress().getPort() + "/";
    }

    /**
     * AppPrefs keeps one instance per process; each test has a new application.
     */
    public static void freshPrefs() {
        AppPrefs.instance = null;
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void grantStorage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Where Dexter asks through its own screen, this builds that screen as Android would.
     */
    public static void passDexter(Activity activity) {
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        if (intent != null && DexterActivity.class.getName().equals(intent.getComponent().getClassName())) {
            shadowOf(activity).getNextStartedActivity();
            Robolectric.buildActivity(DexterActivity.class, intent).setup();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Two fingers on a diagonal through (x, y), put down `from` px apart, moved in 10 px steps to
     * `to` px apart and lifted, each event sent through the parent as a device delivers it.
     */
    public static void pinch(ViewGroup parent, float x, float y, float from, float to) {
        int moves = (int) Math.abs(to - from) / 10;
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        fingers(parent, MotionEvent.ACTION_DOWN, 1, x, y, from);
        fingers(parent, MotionEvent.ACTION_POINTER_DOWN | second, 2, x, y, from);
        for (int i = 1; i <= moves; i++) {
            fingers(parent, MotionEvent.ACTION_MOVE, 2, x, y, from + (to - from) * i / moves);
        }
        fingers(parent, MotionEvent.ACTION_POINTER_UP | second, 2, x, y, to);
        fingers(parent, MotionEvent.ACTION_UP, 1, x, y, to);
    }

    public static void fingers(ViewGroup parent, int action, int count, float x, float y, float distance) {
        float half = distance / 2 / (float) Math.sqrt(2);
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = x - half;
        at[0].y = y - half;
        at[1].x = x + half;
        at[1].y = y + half;
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, count, ids, at, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
        parent.dispatchTouchEvent(event);
        event.recycle();
    }
}
