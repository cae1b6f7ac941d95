package callbacks;

import rendanix.traditionalcouplephotosuit.Activity.SuitActivity;

/**
 * Only a() acts. a(int), c(), d() and e() are empty, so those events do nothing.
 */
public class SuitAdCallback extends Ka.b_2 {
    public final SuitActivity activity;

    public SuitAdCallback(SuitActivity activity) {
        this.activity = activity;
    }

    // Requests a fresh ad for the activity's interstitial.
    @Override
    public void a() {
        Ka.h_2 interstitial = activity.interstitialHelper;
        // A new request object is created on every call; none is stored.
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
