package callbacks;

import rendanix.traditionalcouplephotosuit.Activity.ShareActivity;

/**
 * Only a() acts. The a(int), c(), d() and e() overrides are empty, so those events change nothing
 * here.
 */
public class ShareAdCallback extends Ka.b_2 {
    public final ShareActivity activity;

    public ShareAdCallback(ShareActivity activity) {
        this.activity = activity;
    }

    // Requests a fresh ad for the activity's interstitial.
    @Override
    public void a() {
        Ka.h_2 interstitial = activity.interstitialHelper;
        // A new request object is built on each call; none is kept between calls.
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
