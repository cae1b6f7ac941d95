package rendanix.traditionalcouplephotosuit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;

import common.AppConfig;
import listserver.ListServer;
import rendanix.traditionalcouplephotosuit.Activity.MainActivity;
import rendanix.traditionalcouplephotosuit.Activity.SplashActivity;

/**
 * The start: runs the app under Robolectric as the launcher would, with the list server on this
 * machine beside it. SplashActivity shows, its 6-second task starts MainActivity, and the main
 * screen shows the app list. Prints each screen it reaches and saves a screenshot of each under
 * target/screens. Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        AppConfig.apiBaseUrl = "http://127.0.0.1:" + ListServer.start(0, Paths.get("stubs/server/lists")).getAddress().getPort() + "/";

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        reached(splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The list comes from the server on a background thread, then is set on the main thread.
        for (int i = 0; i < 100 && main.appList.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("App list: " + MainActivity.appNames);
        reached(main);
    }

    public static void reached(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + name + " (screenshot " + file.getPath() + ")");
    }
}
