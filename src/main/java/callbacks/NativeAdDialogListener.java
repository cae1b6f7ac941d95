/*
 * Fills a dialog with a native ad once the ad loads. onAdLoaded inflates native_ad_layout into the
 * dialog's native_ad_container, keeps that container on the activity, copies the ad's texts into
 * the views and registers them for clicks; the other callbacks only log. The ad is read through
 * BackActivity.getNativeAd each time, not from the callback argument, so that field must hold the
 * loaded ad by the time this runs.
 */
package callbacks;

import android.app.Dialog;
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

import rendanix.traditionalcouplephotosuit.Activity.BackActivity;
import rendanix.traditionalcouplephotosuit.R;

public class NativeAdDialogListener implements NativeAdListener {
    public final BackActivity activity;
    public final Dialog dialog;

    public NativeAdDialogListener(BackActivity backActivity, Dialog dialog) {
        this.activity = backActivity;
        this.dialog = dialog;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.e("TAG", "Native ad finished downloading all assets.");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("TAG", "Native ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("TAG", "Native ad is loaded and ready to be displayed!");
        // The container is looked up in the dialog, so the dialog's content view must already be
        // set; the result is stored as the activity's dialogAdLayout.
        activity.dialogAdLayout = (LinearLayout) dialog.findViewById(R.id.native_ad_container);
        // The container is passed as parent with attachToRoot false so the layout's root params
        // fit a LinearLayout; addView then attaches it once.
        LinearLayout adView = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.native_ad_layout, activity.dialogAdLayout, false);
        activity.dialogAdLayout.addView(adView);
        ((LinearLayout) adView.findViewById(R.id.ad_choices_container)).addView(new AdChoicesView(activity, BackActivity.getNativeAd(activity), true), 0);
        AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(BackActivity.getNativeAd(activity).getAdvertiserName());
        nativeAdBody.setText(BackActivity.getNativeAd(activity).getAdBodyText());
        nativeAdSocialContext.setText(BackActivity.getNativeAd(activity).getAdSocialContext());
        // When the ad has no call to action the button becomes INVISIBLE rather than GONE, so it
        // keeps its space in the layout.
        nativeAdCallToAction.setVisibility(BackActivity.getNativeAd(activity).hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(BackActivity.getNativeAd(activity).getAdCallToAction());
        sponsoredLabel.setText(BackActivity.getNativeAd(activity).getSponsoredTranslation());

        // Only the title and the call-to-action button are registered as clickable; the body,
        // social context and sponsored label are not.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // registerViewForInteraction ties impressions and clicks to adView, with the media and
        // icon views showing the ad's creative.
        BackActivity.getNativeAd(activity).registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("TAG", "Native ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("TAG", "Native ad impression logged!");
    }
}
