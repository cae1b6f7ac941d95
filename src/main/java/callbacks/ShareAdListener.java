package callbacks;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

import rendanix.traditionalcouplephotosuit.Activity.ShareActivity;

/**
 * The share screen's banner: its events are only logged.
 */
public class ShareAdListener extends AdListener {
    public ShareAdListener(ShareActivity activity) {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("TAG", "Banner ad failed to load: " + errorCode);
    }
}
