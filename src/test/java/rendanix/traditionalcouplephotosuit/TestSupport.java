package rendanix.traditionalcouplephotosuit;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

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
}
