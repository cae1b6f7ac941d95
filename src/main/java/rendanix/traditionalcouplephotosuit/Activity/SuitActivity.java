/*
 * Lets the user place two picked photos over a chosen suit image and pass the composed frame on
 * for editing. Tapping either pick area records the active slot in firstSelected/secondSelected
 * and in AppState.selectedButton, then opens the gallery. onActivityResult loads the chosen image
 * into the static pickedBitmap and starts CropImgActivity with the slot as "btnselected". When
 * this screen resumes with AppState.isImageCropped set, onResume puts AppState.croppedBitmap into
 * the matching image view and attaches a ManualTouchListener. A horizontal thumbnail list changes
 * the suit preview through onSuitSelected, and SuitSaveTask snapshots captureFrame into
 * collageBitmap before PhotoEditActivity opens.
 */
package rendanix.traditionalcouplephotosuit.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import android.support.v7.app.AppCompatActivity;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.PopupMenu;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import callbacks.BackFlipToggleListener;
import callbacks.FrontFlipToggleListener;
import callbacks.SuitAdCallback;
import callbacks.SuitAnimationListener;
import callbacks.SuitMenuItemListener;

import adapter.SuitAdapter;

import interfaces.SuitSelectListener;

import rendanix.traditionalcouplephotosuit.R;

import common.AppState;

import touch.ManualTouchListener;

public class SuitActivity extends AppCompatActivity implements SuitSelectListener, View.OnClickListener {
    /**
     * These bitmaps are static, so they belong to the process rather than to one instance.
     * onBackPressed clears firstBitmap and secondBitmap, while collageBitmap, imageUri and
     * pickedBitmap keep their last values.
     */
    public static Bitmap collageBitmap = null;
    public static Uri imageUri = null;
    public static Bitmap pickedBitmap = null;
    public static Bitmap secondBitmap = null;
    public static Bitmap firstBitmap = null;
    public LinearLayout bannerLayout;
    public CheckBox firstCheckBox;
    /**
     * After any click that onClick handles, at most one of firstSelected and secondSelected is
     * true. Both start false, and onActivityResult ignores a pick while both are false.
     */
    public boolean firstSelected = false;
    /**
     * Both flags start true and are read and written through the static helpers isFirstUnflipped,
     * setFirstUnflipped, isSecondUnflipped and setSecondUnflipped.
     */
    public boolean firstUnflipped = true;
    public ImageView firstImageView;
    public LinearLayout firstPickLayout;
    public CheckBox secondCheckBox;
    public boolean secondSelected = false;
    public boolean secondUnflipped = true;
    public ImageView secondImageView;
    public LinearLayout secondPickLayout;
    public ImageView backButton;
    public FrameLayout captureFrame;
    public RecyclerView thumbList;
    public SuitAdapter thumbAdapter;
    /**
     * suitResIds and thumbResIds are filled in the same order, so a thumbnail's position selects
     * the suit at the same index in onSuitSelected.
     */
    public ArrayList<Integer> suitResIds;
    public ArrayList<Integer> thumbResIds;
    public LinearLayout menuLayout;
    public ImageView nextButton;
    public LinearLayout resultLayout;
    public Animation fadeAnim;
    public Animation slideAnim;
    public ArrayList<String> selectedPaths;
    public ArrayList<String> tempPaths;
    public ImageView suitPreview;
    /**
     * Created in onCreate, and read by both pickImage and SuitSaveTask.onPostExecute, so neither
     * may run before onCreate.
     */
    public InterstitialAd interstitialHelper;

    /**
     * Captures captureFrame into collageBitmap, then opens PhotoEditActivity. The capture draws
     * views, so it runs on the UI thread in onPreExecute, and collageBitmap is already set when
     * the next screen starts.
     */
    public class SuitSaveTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;

        public SuitSaveTask() {
        }

        @Override
        public Void doInBackground(Void... params) {
            return null;
        }

        @Override
        public void onPreExecute() {
            SuitActivity.collageBitmap = SuitActivity.captureViewBitmap(SuitActivity.this, SuitActivity.this.captureFrame);
            this.progressDialog = new ProgressDialog(SuitActivity.this);
            this.progressDialog.setMessage("Please wait..");
            // Not cancelable, so the dialog stays up until the next screen opens.
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        public void onPostExecute(Void result) {
            // doInBackground does nothing, so this runs right after the capture. The ad is shown
            // after startActivity, and only if one has finished loading.
            this.progressDialog.dismiss();
            SuitActivity.this.startActivity(new Intent(SuitActivity.this, PhotoEditActivity.class));
            if (SuitActivity.this.interstitialHelper.isLoaded()) {
                SuitActivity.this.interstitialHelper.show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Defaults to "2", which only second_pick_bg leaves in place; first_pick_bg overwrites it
        // with "1". Cases that return never reach the code after the switch.
        String selectedButton = "2";
        switch (v.getId()) {
            // first_select and second_select move the ManualTouchListener between the two image
            // views, removing it from the other view each time.
            case R.id.first_select:
                this.firstSelected = true;
                this.secondSelected = false;
                this.firstImageView.setOnTouchListener(new ManualTouchListener());
                this.secondImageView.setOnTouchListener(null);
                return;
            case R.id.second_select:
                this.firstSelected = false;
                this.secondSelected = true;
                this.firstImageView.setOnTouchListener(null);
                this.secondImageView.setOnTouchListener(new ManualTouchListener());
                return;
            case R.id.backButton:
                // onBackPressed clears the shared bitmaps and the image views before the screen
                // closes.
                onBackPressed();
                finish();
                return;
            case R.id.nextButton:
                // The listener is attached after the animation starts; what happens when the
                // animation ends is up to SuitAnimationListener.
                this.nextButton.startAnimation(this.slideAnim);
                this.slideAnim.setAnimationListener(new SuitAnimationListener(this));
                return;
            case R.id.menu_layout:
                PopupMenu popup = new PopupMenu(this, v);
                popup.setOnMenuItemClickListener(new SuitMenuItemListener(this));
                popup.inflate(R.menu.popup);
                // Show the popup menu anchored to the clicked view
                popup.show();
                return;
            case R.id.second_pick_bg:
                // These two cases break out of the switch to store the slot in AppState and open
                // the gallery. onResume later reads AppState.selectedButton to know which view
                // receives the cropped image.
                this.secondSelected = true;
                this.firstSelected = false;
                break;
            case R.id.first_pick_bg:
                this.firstSelected = true;
                this.secondSelected = false;
                selectedButton = "1";
                break;
            default:
                return;
        }
        // Only the two pick cases reach this line, so AppState.selectedButton is "1" or "2" when
        // the gallery opens.
        AppState.selectedButton = selectedButton;
        pickImage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_suit);
        this.interstitialHelper = new InterstitialAd(this);
        // The ad loads once per screen creation; pickImage and SuitSaveTask show it only if
        // isLoaded() is true by then.
        this.interstitialHelper.setAdUnitId(getResources().getString(R.string.maptfx));
        this.interstitialHelper.loadAd(new AdRequest.Builder().build());
        this.interstitialHelper.setAdListener(new SuitAdCallback(this));
        this.slideAnim = AnimationUtils.loadAnimation(this, R.anim.move_right);
        this.fadeAnim = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        this.suitPreview = (ImageView) findViewById(R.id.preview);
        this.firstImageView = (ImageView) findViewById(R.id.first_image);
        this.secondImageView = (ImageView) findViewById(R.id.second_image);
        this.firstPickLayout = (LinearLayout) findViewById(R.id.first_pick_bg);
        this.secondPickLayout = (LinearLayout) findViewById(R.id.second_pick_bg);
        this.menuLayout = (LinearLayout) findViewById(R.id.menu_layout);
        this.backButton = (ImageView) findViewById(R.id.backButton);
        this.nextButton = (ImageView) findViewById(R.id.nextButton);
        this.bannerLayout = (LinearLayout) findViewById(R.id.banner_container);
        this.firstCheckBox = (CheckBox) findViewById(R.id.first_checkBox);
        this.secondCheckBox = (CheckBox) findViewById(R.id.second_checkBox);
        this.resultLayout = (LinearLayout) findViewById(R.id.result_layout);
        this.captureFrame = (FrameLayout) findViewById(R.id.save_frame);
        this.thumbList = (RecyclerView) findViewById(R.id.thumb_list);
        this.resultLayout.startAnimation(this.fadeAnim);
        this.tempPaths = new ArrayList();
        this.thumbResIds = new ArrayList();
        this.thumbResIds.add(R.drawable.suit_thumb1);
        this.thumbResIds.add(R.drawable.suit_thumb2);
        this.thumbResIds.add(R.drawable.suit_thumb3);
        this.thumbResIds.add(R.drawable.suit_thumb4);
        this.thumbResIds.add(R.drawable.suit_thumb5);
        this.thumbResIds.add(R.drawable.suit_thumb6);
        this.thumbResIds.add(R.drawable.suit_thumb7);
        this.thumbResIds.add(R.drawable.suit_thumb8);
        this.thumbResIds.add(R.drawable.suit_thumb9);
        this.thumbResIds.add(R.drawable.suit_thumb10);
        this.thumbResIds.add(R.drawable.suit_thumb11);
        this.thumbResIds.add(R.drawable.suit_thumb12);
        this.thumbResIds.add(R.drawable.suit_thumb13);
        this.thumbResIds.add(R.drawable.suit_thumb14);
        this.thumbResIds.add(R.drawable.suit_thumb15);
        this.thumbResIds.add(R.drawable.suit_thumb16);
        this.thumbResIds.add(R.drawable.suit_thumb17);
        this.thumbResIds.add(R.drawable.suit_thumb18);
        this.thumbResIds.add(R.drawable.suit_thumb19);
        // Horizontal, non-reversed list of suit thumbnails. SuitAdapter gets this activity both as
        // its context and as its SuitSelectListener.
        this.thumbList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        this.thumbList.setItemAnimator(new DefaultItemAnimator());
        this.thumbAdapter = new SuitAdapter(this, this.thumbResIds, this);
        this.thumbList.setAdapter(this.thumbAdapter);
        this.selectedPaths = new ArrayList();
        this.suitResIds = new ArrayList();
        this.suitResIds.add(R.drawable.suit1);
        this.suitResIds.add(R.drawable.suit2);
        this.suitResIds.add(R.drawable.suit3);
        this.suitResIds.add(R.drawable.suit4);
        this.suitResIds.add(R.drawable.suit5);
        this.suitResIds.add(R.drawable.suit6);
        this.suitResIds.add(R.drawable.suit7);
        this.suitResIds.add(R.drawable.suit8);
        this.suitResIds.add(R.drawable.suit9);
        this.suitResIds.add(R.drawable.suit10);
        this.suitResIds.add(R.drawable.suit11);
        this.suitResIds.add(R.drawable.suit12);
        this.suitResIds.add(R.drawable.suit13);
        this.suitResIds.add(R.drawable.suit14);
        this.suitResIds.add(R.drawable.suit15);
        this.suitResIds.add(R.drawable.suit16);
        this.suitResIds.add(R.drawable.suit17);
        this.suitResIds.add(R.drawable.suit18);
        this.suitResIds.add(R.drawable.suit19);
        // Index 0 makes suit1 the preview before any thumbnail is chosen.
        this.suitPreview.setImageResource(this.suitResIds.get(0).intValue());
        this.nextButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.firstPickLayout.setOnClickListener(this);
        this.secondPickLayout.setOnClickListener(this);
        this.menuLayout.setOnClickListener(this);
        this.firstCheckBox.setOnCheckedChangeListener(new FrontFlipToggleListener(this));
        this.secondCheckBox.setOnCheckedChangeListener(new BackFlipToggleListener(this));
    }

    public final void pickImage() {
        // Opens the system image picker on external media with request code 1; the result arrives
        // in onActivityResult. The interstitial shows right after the picker launches, if one has
        // loaded.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
        if (this.interstitialHelper.isLoaded()) {
            this.interstitialHelper.show();
        }
    }

    /**
     * Static wrapper so SuitSaveTask can call the instance capture from onPreExecute.
     */
    public static Bitmap captureViewBitmap(SuitActivity instance, View view) {
        return instance.captureView(view);
    }

    public static boolean isFirstUnflipped(SuitActivity instance) {
        return instance.firstUnflipped;
    }

    /**
     * Returns the value it stores, so a caller can assign and test it in one expression. The same
     * holds for setSecondUnflipped.
     */
    public static boolean setFirstUnflipped(SuitActivity instance, boolean unflipped) {
        instance.firstUnflipped = unflipped;
        return unflipped;
    }

    public static boolean isSecondUnflipped(SuitActivity instance) {
        return instance.secondUnflipped;
    }

    public static boolean setSecondUnflipped(SuitActivity instance, boolean unflipped) {
        instance.secondUnflipped = unflipped;
        return unflipped;
    }

    public final Bitmap captureView(View view) {
        // Draws the view at its current size into a new ARGB_8888 bitmap at 4 bytes per pixel, so
        // a 1080 by 1080 frame takes 4,665,600 bytes. Bitmap.createBitmap throws
        // IllegalArgumentException when the width or height is 0, so the view must already be laid
        // out.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(returnedBitmap));
        return returnedBitmap;
    }

    @Override
    public void onSuitSelected(int position) {
        // suitResIds holds 19 entries, so a position outside 0 to 18 throws
        // IndexOutOfBoundsException.
        this.suitPreview.setImageResource(this.suitResIds.get(position).intValue());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("----reeee", requestCode + "::" + resultCode);
        // A cancelled pick leaves every field unchanged.
        if (resultCode == RESULT_OK) {
            imageUri = data.getData();
            if (this.firstSelected) {
                try {
                    // Decodes the full image into the static pickedBitmap before the crop screen
                    // starts. If the decode fails, the error is printed and the crop screen does
                    // not open.
                    pickedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                    Log.e("---uri", "" + imageUri);
                    data = new Intent(this, CropImgActivity.class);
                    // btnselected carries the slot: "1" here and "2" in the branch below, matching
                    // the AppState.selectedButton value set in onClick.
                    data.putExtra("btnselected", "1");
                    startActivity(data);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            } else if (this.secondSelected) {
                try {
                    pickedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                    data = new Intent(this, CropImgActivity.class);
                    data.putExtra("btnselected", "2");
                    startActivity(data);
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            } else {
                return;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Clears both slot bitmaps, the shared cropped bitmap and the two views, so a later visit
        // starts with empty slots.
        secondBitmap = null;
        firstBitmap = null;
        AppState.croppedBitmap = null;
        this.firstImageView.setImageBitmap(null);
        this.secondImageView.setImageBitmap(null);
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // resultLayout is made visible on every resume, whether or not a crop came back.
            this.resultLayout.setVisibility(View.VISIBLE);
            Log.e("----resintenterase", "" + AppState.selectedButton);
            // isImageCropped is reset only when selectedButton is "1" or "2", so a cropped bitmap
            // is applied once and a later resume does not apply it again. A null selectedButton
            // makes equals throw, and the catch below prints the error.
            if (AppState.isImageCropped) {
                if (AppState.selectedButton.equals("1")) {
                    firstBitmap = AppState.croppedBitmap;
                    this.firstImageView.setImageBitmap(firstBitmap);
                    // A new crop always gets a fresh ManualTouchListener, even if the other slot's
                    // select button was tapped last, so both views can then carry a listener.
                    this.firstImageView.setOnTouchListener(new ManualTouchListener());
                    AppState.isImageCropped = false;
                } else if (AppState.selectedButton.equals("2")) {
                    secondBitmap = AppState.croppedBitmap;
                    this.secondImageView.setImageBitmap(secondBitmap);
                    this.secondImageView.setOnTouchListener(new ManualTouchListener());
                    AppState.isImageCropped = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
