/*
 * Listener for the main screen's native ad. When the ad loads, it inflates native_ad_layout into
 * the activity's native ad container and adds an AdChoices view. It fills the title, body, social
 * context, call-to-action and sponsored label from the activity's native ad, then registers the
 * view for interaction. The other callbacks only log.
 */
package callbacks;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

import rendanix.traditionalcouplephotosuit.Activity.MainActivity;
import rendanix.traditionalcouplephotosuit.R;

public class NativeAdHandler implements NativeAdListener {
    public final MainActivity activity;

    public NativeAdHandler(MainActivity host) {
        this.activity = host;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("TAG", "Native ad is loaded and ready to be displayed!");
        LinearLayout adView;
        // The container is looked up and stored on the activity each time an ad loads, and the new
        // ad view is appended to it.
        activity.nativeAdContainer = (LinearLayout) activity.findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflating with attachToRoot false gives the view the container's layout params and
        // leaves the add to the next line.
        adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, activity.nativeAdContainer, false);
        activity.nativeAdContainer.addView(adView);
        LinearLayout adChoicesContainer = activity.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(activity, MainActivity.getNativeAd(activity), true);
        // Index 0 puts the AdChoices view first in its container.
        adChoicesContainer.addView(adChoicesView, 0);
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(MainActivity.getNativeAd(activity).getAdvertiserName());
        nativeAdBody.setText(MainActivity.getNativeAd(activity).getAdBodyText());
        nativeAdSocialContext.setText(MainActivity.getNativeAd(activity).getAdSocialContext());
        // The button is made INVISIBLE rather than GONE when there is no call to action, so it
        // still takes up its space in the layout.
        nativeAdCallToAction.setVisibility(MainActivity.getNativeAd(activity).hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(MainActivity.getNativeAd(activity).getAdCallToAction());
        sponsoredLabel.setText(MainActivity.getNativeAd(activity).getSponsoredTranslation());
        // Only the title and the call-to-action button are passed as clickable views; the media
        // and icon views go to registerViewForInteraction as separate arguments.
        List<View> views = new ArrayList<>();
        views.add(nativeAdTitle);
        views.add(nativeAdCallToAction);
        MainActivity.getNativeAd(activity).registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, views);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("TAG", "Native ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("TAG", "Native ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("TAG", "Native ad impression logged!");
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        // Native ad finished downloading all assets
        Log.e("TAG", "Native ad finished downloading all assets.");
    }
}
