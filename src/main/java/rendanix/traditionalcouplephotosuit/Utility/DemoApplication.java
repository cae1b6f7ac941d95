/*
 * Application subclass that starts the Audience Network ads SDK in onCreate, after the base
 * class's own setup.
 */
package rendanix.traditionalcouplephotosuit.Utility;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

public class DemoApplication extends Application {
    static {
        new DemoApplication();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
    }
}
