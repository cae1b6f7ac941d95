package callbacks;

import rendanix.traditionalcouplephotosuit.Activity.SplashActivity;

/**
 * Of these overrides only a() does any work. a(int), c(), d() and e() are empty, so those events
 * are ignored.
 */
public class SplashAdCallback extends Ka.b_2 {
    public final SplashActivity activity;

    public SplashAdCallback(SplashActivity activity) {
        this.activity = activity;
    }

    // Requests a fresh ad for the activity's interstitial.
    @Override
    public void a() {
        Ka.h_2 interstitial = activity.interstitialHelper;
        // Each call builds a fresh request object rather than reusing an earlier one.
        Ka.d_2 request = new Ka.d_2.a_2().a();
        interstitial.a.a(request.a);
    }

    @Override
    public void a(int code) {}

    @Override
    public void c() {}

    @Override
    public void d() {}

    @Override
    public void e() {}
}
