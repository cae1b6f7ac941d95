/*
 * Shows the image that was just saved, along with its path, and lets the user send it. The
 * overflow button opens the system share chooser, and three buttons each target one app package,
 * showing a toast when that app cannot be started. The path comes from the "imagePath" extra and
 * is replaced by AppState.savedImagePath while PhotoEditActivity.capturedBitmap is set; that
 * bitmap is also the one displayed. An AdMob interstitial is loaded at start and shown by
 * returnToAlbum if it is ready. The home, album and preview taps go to listener classes, and the
 * album tap leads through a Dexter storage check.
 */
package rendanix.traditionalcouplephotosuit.Activity;

import common.AppConfig;

import common.AppState;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import android.support.v7.app.AppCompatActivity;

import callbacks.ShareAdCallback;
import callbacks.ShareAdListener;
import callbacks.ShareHomeClickListener;
import callbacks.SharePermissionClickListener;
import callbacks.SharePreviewClickListener;
import callbacks.SharePermissionListener;

import rendanix.traditionalcouplephotosuit.R;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.karumi.dexter.Dexter;

import java.io.File;
import java.lang.reflect.Method;

public class ShareActivity
        extends AppCompatActivity
        implements View.OnClickListener {

    public String imagePath;
    public InterstitialAd interstitialHelper;
    public ImageView homeButton, albumButton, savedImageView, shareButton, facebookButton, instagramButton, whatsappButton;
    public TextView statusText, locationText;
    public Uri imageUri;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.share);

        // Lets file:// URIs be passed to other apps on API 24+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // disableDeathOnFileUriExposure is not part of the public SDK, so it is looked up
                // by name; if that fails, the error is printed and startup continues.
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        interstitialHelper = new InterstitialAd(this);
        interstitialHelper.setAdUnitId(getResources().getString(R.string.admob_interstitial_ad));
        AdRequest interstitialAdRequest = new AdRequest.Builder().build();
        interstitialHelper.loadAd(interstitialAdRequest);
        // Keeps ShareAdCallback informed about this interstitial's load.
        interstitialHelper.setAdListener(new ShareAdCallback(this));

        AdView bannerAdView = (AdView) findViewById(R.id.adView);
        AdRequest bannerAdRequest = new AdRequest.Builder().build();

        bannerAdView.setAdListener(new ShareAdListener(this));
        // Only visibility depends on the network; the banner load below runs in either case.
        if (isNetworkAvailable()) {
            bannerAdView.setVisibility(View.VISIBLE);
        } else {
            bannerAdView.setVisibility(View.GONE);
        }
        bannerAdView.loadAd(bannerAdRequest);
        homeButton = (ImageView) findViewById(R.id.imgBtnHomeShare);
        albumButton = (ImageView) findViewById(R.id.imgBtnAlbumShare);
        savedImageView = (ImageView) findViewById(R.id.saved_picture_id);
        statusText = (TextView) findViewById(R.id.status_text);
        locationText = (TextView) findViewById(R.id.location);
        shareButton = (ImageView) findViewById(R.id.imgBtnMoreShare);
        facebookButton = (ImageView) findViewById(R.id.facebook_share);
        instagramButton = (ImageView) findViewById(R.id.instagram_share);
        whatsappButton = (ImageView) findViewById(R.id.whatsapp_share);

        homeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);

        // The intent keeps the saved file's path when Android makes this screen again after the
        // process was gone; the captured bitmap does not survive that. The share cases below need
        // it non-null, since new File(null) throws.
        imagePath = getIntent().getStringExtra("imagePath");
        // While the static bitmap is still set, it is displayed and the path stored in AppState
        // replaces the one from the extra.
        if (PhotoEditActivity.capturedBitmap != null) {
            imagePath = AppState.savedImagePath;
            savedImageView.setImageBitmap(PhotoEditActivity.capturedBitmap);
        }
        statusText.setText(null);
        statusText.setText("Image Has Been Saved.");
        locationText.setText("Location :" + imagePath);
        homeButton.setVisibility(View.VISIBLE);
        // Attached here, the animation begins when the album button is first drawn.
        Animation slideUp = AnimationUtils.loadAnimation(this, R.anim.blink);
        albumButton.setAnimation(slideUp);

        // A view keeps only its last click listener, so this replaces the activity listener set on
        // the home button above.
        homeButton.setOnClickListener(new ShareHomeClickListener(this));
        albumButton.setOnClickListener(new SharePermissionClickListener(this));
        savedImageView.setOnClickListener(new SharePreviewClickListener(this));
    }

    public void checkStoragePermission() {
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new SharePermissionListener(this)).check();
    }

    /**
     * Clears any screens above MyAlbumActivity, closes this one, and then shows the interstitial
     * over the album only if it has loaded.
     */
    public void returnToAlbum() {
        Intent intent = new Intent(ShareActivity.this, MyAlbumActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        ShareActivity.this.finish();
        if (interstitialHelper.isLoaded()) {
            interstitialHelper.show();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(ShareActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        ShareActivity.this.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.facebook_share:
                // The authority string must match the FileProvider declared for the app, or
                // getUriForFile throws.
                imageUri = FileProvider.getUriForFile(this, "rendanix.traditionalcouplephotosuit.provider", new File(imagePath));
                Intent fbIntent = new Intent(Intent.ACTION_SEND);
                fbIntent.setType("image/*");
                fbIntent.putExtra(Intent.EXTRA_TEXT, AppConfig.appName + "\nCreated By : " + AppConfig.creatorName);
                // API 24 and above receive the content URI; older versions receive a file URI for
                // the same path.
                fbIntent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                        imageUri : Uri.fromFile(new File(imagePath)));
                try {
                    // setPackage limits the intent to a single app; if that app is not installed,
                    // startActivity throws and the toast is shown instead.
                    fbIntent.setPackage("com.facebook.katana");
                    startActivity(fbIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.imgBtnMoreShare:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, AppConfig.appName + "\nCreated By : " + AppConfig.creatorName);
                // This case always sends the content URI, with no version branch, and lets the
                // user pick the target app.
                shareIntent.putExtra(Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(getApplicationContext(), "rendanix.traditionalcouplephotosuit.provider", new File(imagePath)));
                startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                break;
            case R.id.instagram_share:
                imageUri = FileProvider.getUriForFile(this, "rendanix.traditionalcouplephotosuit.provider", new File(imagePath));
                Intent instaIntent = new Intent(Intent.ACTION_SEND);
                instaIntent.setType("image/*");
                instaIntent.putExtra(Intent.EXTRA_TEXT, AppConfig.appName + "\nCreated By : " + AppConfig.creatorName);
                instaIntent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                        imageUri : Uri.fromFile(new File(imagePath)));
                try {
                    instaIntent.setPackage("com.instagram.android");
                    startActivity(instaIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Instragram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.whatsapp_share:
                imageUri = FileProvider.getUriForFile(this, "rendanix.traditionalcouplephotosuit.provider", new File(imagePath));
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("image/*");
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, AppConfig.appName + "\nCreated By : " + AppConfig.creatorName);
                whatsappIntent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                        imageUri : Uri.fromFile(new File(imagePath)));
                try {
                    whatsappIntent.setPackage("com.whatsapp");
                    startActivity(whatsappIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A connection that is still being set up counts as available; no active network gives
        // false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}
