/*
 * Hosts the photo-editing screen: it takes the collage bitmap from SuitActivity and lets the user
 * add colour filters, shadow overlays, image stickers and text stickers before saving the composed
 * canvas as a JPEG. onCreate builds every view, the filter thumbnail strip and the overlay list.
 * The adapters and callback objects it creates call back into the selection methods here. Text
 * settings pass through AppState: the edit dialog's colour and font handlers write them, and
 * setupTextSticker reads them into a TextSticker and then resets them. Saving runs
 * saveAndOpenShare, then saveImageInCache, then a delayed task, and openShareActivity finally
 * passes the saved path on.
 */
package rendanix.traditionalcouplephotosuit.Activity;

import android.support.v7.app.AppCompatActivity;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rendanix.traditionalcouplephotosuit.R;
import rendanix.traditionalcouplephotosuit.NewStickerView.StickerView;

import callbacks.ItalicFontClickListener;
import callbacks.NormalFontClickListener;
import callbacks.ColorPickerClickListener;
import callbacks.TextSaveClickListener;
import callbacks.EditDismissListener;
import callbacks.EditInterstitialTask;
import callbacks.EditHideTask;
import callbacks.InterstitialAdLogger;
import callbacks.HideOverlayClickListener;
import callbacks.HideOverlayTouchListener;
import callbacks.ControlsTouchListener;
import callbacks.ToggleClickListener;
import callbacks.StickerEventLogger;
import callbacks.OverlayAnimationListener;
import callbacks.FontItemClickListener;
import callbacks.DismissDialogListener;
import callbacks.DefaultFontClickListener;

import adapter.ImageStripAdapter;
import adapter.FontAdapter;
import adapter.FontListAdapter;
import adapter.BitmapStripAdapter;
import adapter.ColorAdapter;

import callback.EditOptionListener;
import callback.EffectSelectListener;
import callback.ColorSelectListener;
import callback.FontSelectListener;

import sticker.TextSticker;
import sticker.DrawableSticker;

import app.imagecache.CachedImage;
import app.imagecache.ImageStore;
import filter.ImageMetadata;
import geometry.CurvePoint;
import effect.CurveEffect;
import effect.ScaleEffect;
import effect.StepEffect;
import effect.OffsetEffect;
import constants.AttrIds;
import common.AppConfig;
import common.AppState;
import touch.ManualTouchListener;
import dialog.ProgressDialogBuilder;
import dialog.ProcessingDialog;

/**
 * Implements the selection callbacks itself, so each adapter built in onCreate and showEditDialog
 * receives this activity as its listener. View.OnClickListener covers the four tabs and the two
 * header buttons.
 */
public class PhotoEditActivity extends AppCompatActivity implements EditOptionListener, EffectSelectListener, ColorSelectListener, FontSelectListener, View.OnClickListener {
    /**
     * previewImage shows the collage, filtered or not, and overlayImage draws the chosen shadow
     * drawable over it inside canvasContainer.
     */
    public ImageView previewImage, overlayImage;
    public RecyclerView filterRecycler, stickerRecycler;
    public FrameLayout canvasContainer;
    public LinearLayout textPanel, effectsPanel, tabEffects, tabFonts, tabStickers, tabText;
    public EditText textInput;
    public ImageView tabIconOne, tabIconTwo, tabIconThree, tabIconFour, backButton, nextButton;
    public TextView tabLabelOne, tabLabelTwo, tabLabelThree, tabLabelFour;
    public BitmapStripAdapter filterAdapter;
    public ImageStripAdapter stickerAdapter;
    /**
     * After onCreate this holds the same entries as ImageStore.recentImages. Entry 0 is the
     * unfiltered thumbnail, which is why onEffectSelected treats position 0 as restoring the plain
     * collage.
     */
    public List<CachedImage> filterItems;
    public StickerView stickerView;
    /**
     * effectIcons are the shadow overlays, indexed by AppState.shadowIndex. stickerIcons feed the
     * horizontal sticker strip in the order they are added.
     */
    public ArrayList<Integer> effectIcons, stickerIcons;
    /**
     * Adapter positions index straight into both arrays, so reordering an array changes what each
     * position selects.
     */
    public String[] colorHexes, fontFiles;
    /**
     * Starts at -1 and is only read in this class, through getSelectedFontIndex.
     */
    public int selectedFontIndex = -1;
    public Animation pressAnimation;
    public ProcessingDialog loadingDialog;
    /**
     * Replaced on every loadInterstitialAd call and released in onDestroy.
     */
    public InterstitialAd interstitialAd;

    /**
     * Static, so the last capture outlives this activity instance. It is null when
     * cropTransparentBorders found no pixel with non-zero alpha.
     */
    public static Bitmap capturedBitmap;
    public TextSticker textSticker;
    public DrawableSticker drawableSticker;

    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Set before setContentView so the first layout pass already uses the fullscreen window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photo_edit);
        // Loaded here, before any filter below is applied to the thumbnails.
        System.loadLibrary("NativeImageProcessor");
        loadInterstitialAd();

        // onFontSelected handles position 0 on its own branch and never builds an asset path from
        // entry 0. Every other entry is opened as "fonts/" plus the name, so each name must match
        // an asset file exactly, including the case of its extension.
        fontFiles = new String[]{"","font1.ttf","font3.TTF","font4.ttf","font5.otf",
                "font7.ttf","font8.ttf","font9.otf","font10.ttf","font12.TTF",
                "font13.ttf","font14.ttf","font15.otf","font16.ttf","font17.ttf",
                "font18.otf","font19.ttf","font20.otf","font21.ttf","font22.ttf",
                "font23.otf","font24.otf","font25.ttf","font29.otf","font30.otf"};

        // Each string must be a form Color.parseColor accepts, because onColorSelected parses the
        // entry at the tapped position with no check.
        colorHexes = new String[]{"#FFFFFF", "#000000", "#EFDECD", "#87A96B", "#FFB653",
                "#8A795D", "#A8E4A0", "#78DBE2", "#1CA9C9", "#FF6E4A",
                "#FFA089", "#1F75FE", "#9FE2BF", "#C5D0E6", "#979AAA",
                "#CD4A4A", "#BAB86C", "#FF7F49", "#DD9475", "#FFA474",
                "#7366BD", "#FFA343", "#FFBCD9", "#EFDBC5", "#B0B7C6",
                "#A2ADD0", "#6DAE81", "#3BB08F", "#DE5D83", "#C5E384",
                "#DE5D83", "#B2EC5D", "#D68A59", "#17806D", "#FCD975",
                "#8E4585", "#FCE883", "#FF1DCE", "#FFCFAB", "#FF48D0",
                "#FD5E53", "#EA7E5D", "#B4674D", "#A5694F", "#DD4492",
                "#FCB4D5", "#C0448F", "#1DACD6", "#FFCF48", "#C8385A",
                "#CD9575", "#EF98AA", "#FC6C85", "#FC2847"};
        // The dialog is created once and reused by saveAndOpenShare, which gives it a new builder
        // on each save.
        loadingDialog = new ProcessingDialog(this);
        pressAnimation = AnimationUtils.loadAnimation(this, R.anim.btn_scale_down);
        // The banner is attached to its container first and then loaded.
        AdView adView = new AdView(this, getResources().getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) this.findViewById(R.id.ad_view_container)).addView(adView);
        adView.loadAd();
        canvasContainer =  findViewById(R.id.captureLayout);
        backButton =  findViewById(R.id.btnBack);
        nextButton =  findViewById(R.id.btnAdd);
        previewImage = findViewById(R.id.imgPreview);
        overlayImage = findViewById(R.id.imgOverlay);
        tabEffects = findViewById(R.id.llTabEffects);
        tabFonts = findViewById(R.id.llTabFonts);
        tabStickers = findViewById(R.id.llTabStickers);
        tabText = findViewById(R.id.llTabText);
        textPanel = findViewById(R.id.linearLayoutText);
        effectsPanel = findViewById(R.id.linearlayoutEffects);
        filterRecycler =  findViewById(R.id.rvFilters);
        stickerRecycler =  findViewById(R.id.rvStickers);
        tabIconOne = findViewById(R.id.imgEffectBar);
        tabIconTwo =  findViewById(R.id.imgBar);
        tabIconThree =  findViewById(R.id.imgStickerBar);
        tabIconFour =  findViewById(R.id.imgTextBar);
        tabLabelOne = findViewById(R.id.txtEffectBar);
        tabLabelTwo =  findViewById(R.id.txtBar);
        tabLabelThree =  findViewById(R.id.txtStickerBar);
        tabLabelFour =  findViewById(R.id.txtTextBar);
        tabEffects.setOnClickListener(this);
        tabFonts.setOnClickListener(this);
        tabStickers.setOnClickListener(this);
        tabText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // The sticker view is initialised before any setting is applied. It is left unlocked so
        // stickers can be moved, and constrained, presumably to its own bounds.
        stickerView = findViewById(R.id.sticker_view);
        stickerView.initialize();
        stickerView.setBackgroundColor( getResources().getColor(R.color.colorPrimary));
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        // Tapping the sticker area goes to ToggleClickListener, and sticker events go to
        // StickerEventLogger; both hold this activity.
        stickerView.setOnClickListener(new ToggleClickListener(this));
        stickerView.setStickerEventListener(new StickerEventLogger(this));
        effectIcons = new ArrayList<>();
        stickerIcons = new ArrayList<>();
        stickerIcons.add(R.drawable.balloon_background);
        stickerIcons.add(R.drawable.stickerhand5);
        stickerIcons.add(R.drawable.stickerhand6);
        stickerIcons.add(R.drawable.stickerhand7);
        stickerIcons.add(R.drawable.stickerhand8);
        stickerIcons.add(R.drawable.stickerhand9);
        stickerIcons.add(R.drawable.stickerhand10);
        stickerIcons.add(R.drawable.stickerhand11);
        stickerIcons.add(R.drawable.stickerhand12);
        stickerIcons.add(R.drawable.stickervalentine1);
        stickerIcons.add(R.drawable.stickervalentine2);
        stickerIcons.add(R.drawable.valentine3);
        stickerIcons.add(R.drawable.sticker_valentine4);
        stickerIcons.add(R.drawable.sticker8123);
        // Horizontal strip; position n shows stickerIcons.get(n).
        stickerRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        stickerRecycler.setItemAnimator(new DefaultItemAnimator());
        stickerAdapter = new ImageStripAdapter(this, stickerIcons, this);
        stickerRecycler.setAdapter(stickerAdapter);
        effectIcons.add(R.drawable.shadow1);
        effectIcons.add(R.drawable.shadow2);
        effectIcons.add(R.drawable.shadow3);
        effectIcons.add(R.drawable.shadow4);
        effectIcons.add(R.drawable.shadow5);
        effectIcons.add(R.drawable.shadow6);
        effectIcons.add(R.drawable.shadow7);
        effectIcons.add(R.drawable.shadow8);
        effectIcons.add(R.drawable.shadow9);
        effectIcons.add(R.drawable.shadow10);
        effectIcons.add(R.drawable.shadow11);
        effectIcons.add(R.drawable.shadow12);
        effectIcons.add(R.drawable.shadow13);
        effectIcons.add(R.drawable.shadow14);
        // The first shadow is shown from the start; onShadowSelected and onEffectSelected replace
        // it later.
        overlayImage.setImageResource(effectIcons.get(0));
        // Both thumbnails are decoded and scaled to 100 by 80. thumbNone is the base for every
        // filter entry, and thumb is the base for the unfiltered entry.
        Bitmap thumbNone = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.effect_default), 100, 80, false);
        Bitmap thumb = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.thumnail_blank), 100, 80, false);
        // The filter strip is built only inside this branch. If it is skipped, filterItems and
        // filterAdapter stay null.
        if (thumbNone != null) {
            // The store is static, so it is cleared first; reopening the screen would otherwise
            // add a second set of entries.
            ImageStore.clear();
            filterItems = new ArrayList<>();
            // Added before any filter, so it takes position 0 in the strip.
            CachedImage original = new CachedImage();
            original.bitmap = thumb;
            ImageStore.images.add(original);
            // The order of filterDefs sets strip positions 1 onward, in the order each filter is
            // added below.
            List<ImageMetadata> filterDefs = new ArrayList<>();
            // Every curve array here runs from (0, 0) to (255, 255). The argument order of
            // CurveEffect, not the array names, decides where each array is used: filter3 passes
            // its arrays shifted one slot, with null first.
            CurvePoint[] f1r = {new CurvePoint(0, 0), new CurvePoint(80, 43), new CurvePoint(149, 102), new CurvePoint(201, 173), new CurvePoint(255, 255)};
            CurvePoint[] f1g = {new CurvePoint(0, 0), new CurvePoint(125, 147), new CurvePoint(177, 199), new CurvePoint(213, 228), new CurvePoint(255, 255)};
            CurvePoint[] f1b = {new CurvePoint(0, 0), new CurvePoint(57, 76), new CurvePoint(103, 130), new CurvePoint(167, 192), new CurvePoint(211, 229), new CurvePoint(255, 255)};
            CurvePoint[] f1all = {new CurvePoint(0, 0), new CurvePoint(38, 62), new CurvePoint(75, 112), new CurvePoint(116, 158), new CurvePoint(171, 204), new CurvePoint(212, 233), new CurvePoint(255, 255)};
            ImageMetadata filter1 = new ImageMetadata(getString(R.string.no_effect));
            filter1.effects.add(new CurveEffect(f1r, f1g, f1b, f1all));
            filterDefs.add(filter1);
            CurvePoint[] f3r = {new CurvePoint(0, 0), new CurvePoint(56, 68), new CurvePoint(196, 206), new CurvePoint(255, 255)};
            CurvePoint[] f3g = {new CurvePoint(0, 0), new CurvePoint(46, 77), new CurvePoint(160, 200), new CurvePoint(255, 255)};
            CurvePoint[] f3b = {new CurvePoint(0, 0), new CurvePoint(33, 86), new CurvePoint(126, 220), new CurvePoint(255, 255)};
            ImageMetadata filter3 = new ImageMetadata(getString(R.string.autumnday));
            filter3.effects.add(new ScaleEffect(1.5f));
            filter3.effects.add(new StepEffect(-10));
            filter3.effects.add(new CurveEffect(null, f3r, f3g, f3b));
            filterDefs.add(filter3);
            ImageMetadata filter4 = new ImageMetadata(getString(R.string.blue_orange));
            filter4.effects.add(new ScaleEffect(1.5f));
            filter4.effects.add(new StepEffect(10));
            filterDefs.add(filter4);
            CurvePoint[] f5 = {new CurvePoint(0, 0), new CurvePoint(11, 40), new CurvePoint(36, 99), new CurvePoint(86, 151), new CurvePoint(167, 209), new CurvePoint(255, 255)};
            ImageMetadata filter5 = new ImageMetadata(getString(R.string.bright));
            filter5.effects.add(new ScaleEffect(1.2f));
            filter5.effects.add(new CurveEffect(null, null, null, f5));
            filterDefs.add(filter5);
            CurvePoint[] c7 = {new CurvePoint(0, 0), new CurvePoint(34, 6), new CurvePoint(69, 23), new CurvePoint(100, 58), new CurvePoint(150, 154), new CurvePoint(176, 196), new CurvePoint(207, 233), new CurvePoint(255, 255)};
            ImageMetadata filter7 = new ImageMetadata(getString(R.string.f2soft));
            filter7.effects.add(new CurveEffect(c7, null, null, null));
            filterDefs.add(filter7);
            CurvePoint[] sharpenR = {new CurvePoint(0, 0), new CurvePoint(174, 109), new CurvePoint(255, 255)};
            CurvePoint[] sharpenG = {new CurvePoint(0, 0), new CurvePoint(70, 114), new CurvePoint(157, 145), new CurvePoint(255, 255)};
            CurvePoint[] sharpenB = {new CurvePoint(0, 0), new CurvePoint(109, 138), new CurvePoint(255, 255)};
            CurvePoint[] sharpenAll = {new CurvePoint(0, 0), new CurvePoint(113, 152), new CurvePoint(255, 255)};
            ImageMetadata filter9 = new ImageMetadata(getString(R.string.sharpen));
            filter9.effects.add(new ScaleEffect(1.5f));
            filter9.effects.add(new CurveEffect(sharpenR, sharpenG, sharpenB, sharpenAll));
            filterDefs.add(filter9);
            CurvePoint[] negativeAll = {new CurvePoint(0, 0), new CurvePoint(165, 114), new CurvePoint(255, 255)};
            ImageMetadata filter10 = new ImageMetadata(getString(R.string.juster));
            filter10.effects.add(new CurveEffect(null, null, null, negativeAll));
            filterDefs.add(filter10);
            CurvePoint[] effect14 = {new CurvePoint(0, 0), new CurvePoint(86, 34), new CurvePoint(117, 41), new CurvePoint(146, 80), new CurvePoint(170, 151), new CurvePoint(200, 214), new CurvePoint(225, 242), new CurvePoint(255, 255)};
            ImageMetadata filter14 = new ImageMetadata(getString(R.string.halloween));
            filter14.effects.add(new CurveEffect(null, effect14, null, null));
            filter14.effects.add(new StepEffect(30));
            filter14.effects.add(new ScaleEffect(1.0f));
            filterDefs.add(filter14);
            ImageMetadata filter15 = new ImageMetadata(getString(R.string.black_white));
            filter15.effects.add(new OffsetEffect(-100f));
            filterDefs.add(filter15);
            ImageMetadata filter16 = new ImageMetadata(getString(R.string.blur));
            filter16.effects.add(new OffsetEffect(-100f));
            filter16.effects.add(new ScaleEffect(1.3f));
            filter16.effects.add(new StepEffect(20));
            filterDefs.add(filter16);
            ImageMetadata filter17 = new ImageMetadata(getString(R.string.shine));
            filter17.effects.add(new OffsetEffect(-1f));
            filter17.effects.add(new ScaleEffect(1.7f));
            filter17.effects.add(new StepEffect(70));
            filterDefs.add(filter17);

            ImageMetadata filter18 = new ImageMetadata(getString(R.string.blurred_black_white));
            CurvePoint[] effect22 = {new CurvePoint(0, 0), new CurvePoint(124, 138), new CurvePoint(255, 255)};
            filter18.effects.add(new OffsetEffect(-100f));
            filter18.effects.add(new ScaleEffect(1.3f));
            filter18.effects.add(new StepEffect(20));
            filter18.effects.add(new CurveEffect(null, effect22, null, null));
            filterDefs.add(filter18);

            // Every filter entry starts from the same thumbNone bitmap object. The next loop gives
            // each entry its own bitmap, because a 100 by 80 source never matches the square
            // target size, so createScaledBitmap returns a new bitmap each time.
            for (ImageMetadata metadata : filterDefs) {
                CachedImage filtered = new CachedImage();
                filtered.bitmap = thumbNone;
                filtered.metadata = metadata;
                ImageStore.images.add(filtered);
            }
            // Entries are copied into recentImages in store order, so the strip reads: unfiltered
            // thumbnail, then the filters in the order of filterDefs.
            for (CachedImage img : ImageStore.images) {
                img.bitmap = Bitmap.createScaledBitmap(img.bitmap, (int) getResources().getDimension(R.dimen.thumbnail_size), (int) getResources().getDimension(R.dimen.thumbnail_size), false);
                // apply returns the filtered bitmap, and that result replaces the scaled one.
                img.bitmap = img.metadata.apply(img.bitmap);
                ImageStore.recentImages.add(img);
            }
            filterItems.addAll(ImageStore.recentImages);
            filterRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
            filterRecycler.setItemAnimator(new DefaultItemAnimator());
            filterAdapter = new BitmapStripAdapter(this, filterItems, this);
            filterRecycler.setAdapter(filterAdapter);
        }
        // Shows the collage that SuitActivity holds in a static field; it must be set before this
        // screen opens.
        previewImage.setImageBitmap(SuitActivity.collageBitmap);
        // Touches on the preview go to ManualTouchListener. Taps on the preview and touches on the
        // container hide the sticker overlay controls through listeners that hold this activity.
        previewImage.setOnTouchListener(new ManualTouchListener());
        previewImage.setOnClickListener(new HideOverlayClickListener(this));
        canvasContainer.setOnTouchListener(new HideOverlayTouchListener(this));
        overlayImage.setOnTouchListener(new ControlsTouchListener(this));
    }

    /**
     * Shows the non-cancelable progress dialog and writes the canvas to storage on the calling
     * thread. It then posts exactly one delayed task: EditInterstitialTask after 5000 ms when a
     * network is active or connecting, otherwise EditHideTask after 2000 ms. When the dialog is
     * dismissed, EditDismissListener runs.
     */
    public void saveAndOpenShare() {
        ProgressDialogBuilder builder = new ProgressDialogBuilder(this);
        builder.message = "Please wait...";
        loadingDialog.builder = builder;
        loadingDialog.setCancelable(false);
        loadingDialog.setOnDismissListener(new EditDismissListener(this));
        loadingDialog.show();
        saveImageInCache();
        if (isNetworkAvailable()) {
            new Handler().postDelayed(new EditInterstitialTask(this), 5000);
        }else {
            new Handler().postDelayed(new EditHideTask(this), 2000);
        }
    }

    /**
     * Captures canvasContainer by drawing it into an ARGB_8888 bitmap of the same size. The
     * container must already be laid out, because Bitmap.createBitmap throws on a zero width or
     * height.
     */
    public void saveImageInCache() {
        canvasContainer.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        Bitmap bitmap = Bitmap.createBitmap(canvasContainer.getWidth(), canvasContainer.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvasContainer.draw(canvas);
        // The result keeps only the box around pixels with non-zero alpha; see
        // cropTransparentBorders.
        capturedBitmap= cropTransparentBorders(bitmap);

        Log.v("TAG", "saveImageInCache is called");
        // The output folder is AppConfig.folderName under external storage, created if it is
        // missing.
        File base = Environment.getExternalStorageDirectory();
        String dir = base.getAbsolutePath() + "/" + AppConfig.folderName;
        File directory = new File(dir);
        directory.mkdirs();
        // The file name uses the pattern year, month, day, underscore, hour, minute, second. Two
        // saves within the same second get the same name, and the second one overwrites the first.
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
        File outFile = new File(directory, name);
        outFile.renameTo(outFile);
        // This URI string is used only in the log line below.
        String uriString = "file://" + base.getAbsolutePath() + "/" + AppConfig.folderName + "/" + name;
        // Stored before the write happens, for openShareActivity to pass on as the "imagePath"
        // extra.
        AppState.savedImagePath = base.getAbsolutePath() + "/" + AppConfig.folderName + "/" + name;
        Log.d("cache uri=", uriString);
        // try-with-resources closes the stream. JPEG quality is 100, and the media-scanner
        // broadcast lets gallery apps index the new file. A failure is only printed.
        try (FileOutputStream fos = new FileOutputStream(outFile)) {
            capturedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(outFile)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and shows the text dialog from scratch each time. It reassigns textInput, which
     * onColorSelected and onFontSelected write to, so those callbacks need this method to have run
     * first. The dialog ignores back presses and outside touches; closing is left to the button
     * listeners.
     */
    public void showEditDialog() {
        Dialog dialog = new Dialog(this, R.style.DialogSlideAnim);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_edit_text);
        textInput = dialog.findViewById(R.id.df_editText);
        GridView fontGrid = dialog.findViewById(R.id.gvAdapterDemo);
        ImageView decreaseBtn =  dialog.findViewById(R.id.ivDown);
        ImageView increaseBtn =  dialog.findViewById(R.id.ivIncrease);
        ImageView resetBtn =  dialog.findViewById(R.id.ivNorMal);
        ImageView colorBtn = dialog.findViewById(R.id.ivColor);
        ImageView closeBtn =  dialog.findViewById(R.id.ivClose);
        Button saveBtn =  dialog.findViewById(R.id.ivSava);
        // The same fontFiles array backs both the GridView adapter and the 4-column RecyclerView
        // adapter.
        FontListAdapter fontAdapter = new FontListAdapter(this, fontFiles);
        fontGrid.setAdapter(fontAdapter);
        RecyclerView fontRecycler =  dialog.findViewById(R.id.fontRecycleView);
        fontRecycler.setLayoutManager(new GridLayoutManager(this,4));
        // Converts 5 dp to pixels for the current screen density, rounding to the nearest whole
        // pixel.
        int margin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
        // The span count of 4 matches the GridLayoutManager above. The decoration's column maths
        // assumes the two are equal.
        fontRecycler.addItemDecoration(new SpacingItemDecoration( 4, margin, true));
        fontRecycler.setItemAnimator(new DefaultItemAnimator());
        FontAdapter fontGridAdapter = new FontAdapter(this, fontFiles, this);
        fontRecycler.setAdapter(fontGridAdapter);
        RecyclerView colorRecycler =  dialog.findViewById(R.id.rvColors);
        colorRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        colorRecycler.setItemAnimator(new DefaultItemAnimator());
        ColorAdapter colorAdapter = new ColorAdapter(this, colorHexes, this);
        colorRecycler.setAdapter(colorAdapter);
        // Each button gets a listener object holding this activity. The close and save listeners
        // also receive the dialog.
        fontGrid.setOnItemClickListener(new FontItemClickListener(this, fontAdapter));
        closeBtn.setOnClickListener(new DismissDialogListener(this, dialog));
        decreaseBtn.setOnClickListener(new DefaultFontClickListener(this));
        increaseBtn.setOnClickListener(new ItalicFontClickListener(this));
        resetBtn.setOnClickListener(new NormalFontClickListener(this));
        colorBtn.setOnClickListener(new ColorPickerClickListener(this));
        saveBtn.setOnClickListener(new TextSaveClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Turns the pending text in AppState into a TextSticker. It shrinks the font to fit the
     * sticker's own width and height, ellipsizes if even the minimum size overflows, adds the
     * sticker to the view, and clears the pending text state.
     */
    public void setupTextSticker() {
        textSticker = new TextSticker(this);
        TextSticker sticker = textSticker;
        sticker.drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.no_background);
        // Both rectangles are set from the sticker's own size, so the text must fit inside that
        // fixed box.
        sticker.realBounds.set(0, 0, sticker.getWidth(), sticker.getHeight());
        sticker.textRect.set(0, 0, sticker.getWidth(), sticker.getHeight());
        sticker.text = AppState.text;
        sticker.textPaint.setColor(AppState.textColor);
        sticker.textPaint.setTypeface(AppState.textTypeface);
        sticker.alignment = Layout.Alignment.ALIGN_CENTER;

        // Shrink the text until it fits the sticker, ellipsizing if it still does not fit at the minimum size
        int availableHeight = sticker.textRect.height();
        int availableWidth = sticker.textRect.width();
        CharSequence text = sticker.text;
        // With empty or null text, or a box of zero size, nothing is sized or laid out.
        if (text != null && text.length() > 0 && availableHeight > 0 && availableWidth > 0) {
            // Fitting starts at the largest allowed size; a maximum of zero or less skips the
            // layout entirely.
            float textSize = sticker.maxTextSizePixels;
            if (!(textSize <= 0.0F)) {
                int textHeight;
                // Shrinks 2 px per step, never below the minimum. Example with max 30, min 25 and
                // text that never fits: sizes 30, 28, 26, 25, then the loop stops because 25 is
                // not greater than 25.
                for (textHeight = sticker.getTextHeightPixels(text, availableWidth, textSize); textHeight > availableHeight; textHeight = sticker.getTextHeightPixels(text, availableWidth, textSize)) {
                    float minTextSize = sticker.minTextSizePixels;
                    if (!(textSize > minTextSize)) {
                        break;
                    }
                    textSize = Math.max(textSize - 2.0F, minTextSize);
                }

                // Only text that still overflows at exactly the minimum size is trimmed.
                if (textSize == sticker.minTextSizePixels && textHeight > availableHeight) {
                    TextPaint paint = new TextPaint(sticker.textPaint);
                    paint.setTextSize(textSize);
                    // This layout is built only to measure lines at the final size; its line
                    // positions decide where to cut.
                    StaticLayout layout = new StaticLayout(text, paint, availableWidth, Layout.Alignment.ALIGN_NORMAL, sticker.lineSpacingMultiplier, sticker.lineSpacingExtra, false);
                    if (layout.getLineCount() > 0) {
                        // getLineForVertical returns the line at the box's bottom edge, and one
                        // less is the last line wholly above it. If the result is -1, even the
                        // first line crosses the edge and the text is left as is.
                        int lastLine = layout.getLineForVertical(availableHeight) - 1;
                        if (lastLine >= 0) {
                            int lineStart = layout.getLineStart(lastLine);
                            int lineEnd = layout.getLineEnd(lastLine);
                            float lineWidth = layout.getLineWidth(lastLine);
                            float ellipseWidth = paint.measureText("\u2026");

                            // Drops characters from the end of that line one at a time, measuring
                            // again each time, until the line plus an ellipsis fits the width.
                            for (; availableWidth < lineWidth + ellipseWidth; lineWidth = paint.measureText(text.subSequence(lineStart, lineEnd + 1).toString())) {
                                lineEnd--;
                            }

                            // Everything after the trimmed line is discarded, and an ellipsis
                            // character is appended.
                            sticker.text = text.subSequence(0, lineEnd) + "\u2026";
                        }
                    }
                }

                // The final layout uses the sticker's own alignment, centred, with font padding
                // included.
                sticker.textPaint.setTextSize(textSize);
                sticker.staticLayout = new StaticLayout(sticker.text, sticker.textPaint, sticker.textRect.width(), sticker.alignment, sticker.lineSpacingMultiplier, sticker.lineSpacingExtra, true);
            }
        }

        stickerView.setLocked(false);
        stickerView.addSticker(textSticker);
        stickerView.setControlsVisible(true);
        // The pending text is reset after the sticker is added, so the next dialog starts blank,
        // white and in the default typeface.
        AppState.text = "";
        AppState.textColor = Color.WHITE;
        AppState.textTypeface = null;
    }

    /**
     * Static accessors that return the given instance's field.
     */
    public static StickerView getStickerView(PhotoEditActivity activity) {
        return activity.stickerView;
    }

    public static int getSelectedFontIndex(PhotoEditActivity activity) {
        return activity.selectedFontIndex;
    }

    public static InterstitialAd getInterstitialAd(PhotoEditActivity activity) {
        return activity.interstitialAd;
    }

    public void hideStickerControls() {
        stickerView.setControlsVisible(false);
    }

    /**
     * Sets all four tabs to their unselected icons and black labels. Each tab handler calls this
     * before highlighting its own tab.
     */
    public void resetTabIcons() {
        tabLabelOne.setTextColor(getResources().getColor(R.color.black));
        tabLabelTwo.setTextColor(getResources().getColor(R.color.black));
        tabLabelThree.setTextColor(getResources().getColor(R.color.black));
        tabLabelFour.setTextColor(getResources().getColor(R.color.black));
        tabIconOne.setImageDrawable(getResources().getDrawable(R.drawable.ic_sadstickerpng));
        tabIconTwo.setImageDrawable(getResources().getDrawable(R.drawable.ic_eyespng));
        tabIconThree.setImageDrawable(getResources().getDrawable(R.drawable.ic_temojipng));
        tabIconFour.setImageDrawable(getResources().getDrawable(R.drawable.ic_texticon));
    }

    /**
     * Scans every pixel with getPixel, column by column, and crops to the smallest box holding all
     * pixels with non-zero alpha. bounds holds {maxX, maxY, minX, minY} and starts at {-1, -1, W,
     * H}, so the first such pixel sets all four. Example: in a 100 by 80 bitmap whose only visible
     * pixels lie in x 10 to 19 and y 5 to 9, bounds ends as {19, 9, 10, 5}, giving a 10 by 5 crop
     * at (10, 5). With no visible pixel, maxX stays -1, below minX, and null is returned.
     */
    public Bitmap cropTransparentBorders(Bitmap bitmap) {
        final int W = bitmap.getWidth();
        final int H = bitmap.getHeight();
        final int[] bounds = {-1, -1, W, H};
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int pixel = bitmap.getPixel(x, y);
                // Alpha is the top byte of the packed ARGB int.
                int alpha = (pixel >> 24) & 0xff;
                if (alpha > 0) {
                    if (x < bounds[2]) bounds[2] = x;
                    if (x > bounds[0]) bounds[0] = x;
                    if (y < bounds[3]) bounds[3] = y;
                    if (y > bounds[1]) bounds[1] = y;
                }
            }
        }
       return ( bounds[0] >= bounds[2] && bounds[1] >= bounds[3] ? Bitmap.createBitmap(bitmap, bounds[2], bounds[3], bounds[0] - bounds[2] + 1, bounds[1] - bounds[3] + 1) : null);
    }

    /**
     * Position 0 restores the plain collage and the current shadow. Any other position filters a
     * mutable copy, so SuitActivity.collageBitmap itself is never altered. Exceptions are printed,
     * and the views stay as they were when the exception was thrown.
     */
    @Override
    public void onEffectSelected(ImageMetadata metadata, int position) {
        try {
            if (position == 0) {
                previewImage.setImageBitmap(SuitActivity.collageBitmap);
                overlayImage.setImageResource(effectIcons.get(AppState.shadowIndex));
            } else {
                Bitmap image = SuitActivity.collageBitmap.copy(Bitmap.Config.ARGB_8888, true);
                previewImage.setImageBitmap(metadata.apply(image));
                // The shadow is reloaded from its resource before filtering, so the filter is
                // applied to the clean shadow and not to one filtered earlier.
                overlayImage.setImageResource(effectIcons.get(AppState.shadowIndex));
                // The drawing cache gives the overlay as it is currently drawn; that bitmap is
                // filtered and shown in place of the resource.
                overlayImage.buildDrawingCache();
                Bitmap original = overlayImage.getDrawingCache();
                overlayImage.setImageBitmap(metadata.apply(original));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onColorSelected(int position) {
        // The colour is applied to the dialog's text field and stored for setupTextSticker.
        textInput.setTextColor(Color.parseColor(colorHexes[position]));
        AppState.textColor = Color.parseColor(colorHexes[position]);
    }

    @Override
    public void onShadowSelected(int position) {
        overlayImage.setImageResource(effectIcons.get(position));
        // The index is kept so onEffectSelected can reload the same shadow before filtering it.
        AppState.shadowIndex = position;
    }

    @Override
    public void onFontSelected(int position) {
        // Position 0 means the default typeface, stored as null. That null is also what
        // setupTextSticker restores afterwards.
        if (position == 0) {
            textInput.setTypeface(null);
            AppState.textTypeface = null;
        } else {
            Typeface font = Typeface.createFromAsset(getAssets(), "fonts/" + fontFiles[position]);
            textInput.setTypeface(font);
            AppState.textTypeface = font;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, are ignored. Only request 101,
        // started by the stickers tab, is handled.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 101: {
                applyStickerDrawable();
            }
        }
    }

    public void applyStickerDrawable() {
        // The sticker drawable comes from the static id in AttrIds as it stands when the picker
        // returns.
        Drawable drawable = ContextCompat.getDrawable(this, AttrIds.selectedStickerId);
        drawableSticker = new DrawableSticker(drawable);
        stickerView.addSticker(drawableSticker);
        stickerView.setControlsVisible(true);
        resetTabIcons();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack: {
                resetTabIcons();
                onBackPressed();
                break;
            }
            case R.id.btnAdd: {
                // The press animation starts on the button, and OverlayAnimationListener, which
                // holds this activity, is attached as its listener.
                nextButton.startAnimation(pressAnimation);
                pressAnimation.setAnimationListener(new OverlayAnimationListener(this));
                break;
            }
            case R.id.llTabEffects: {
                hideStickerControls();
                resetTabIcons();
                tabIconOne.setImageDrawable(getResources().getDrawable(R.drawable.ic_effectpngicon));
                tabLabelOne.setTextColor(getResources().getColor(R.color.colorAccent));
                effectsPanel.setVisibility(View.VISIBLE);
                textPanel.setVisibility(View.GONE);
                break;
            }
            case R.id.llTabFonts: {
                hideStickerControls();
                resetTabIcons();
                tabIconTwo.setImageDrawable(getResources().getDrawable(R.drawable.ic_eyepng));
                tabLabelTwo.setTextColor(getResources().getColor(R.color.colorAccent));
                effectsPanel.setVisibility(View.GONE);
                textPanel.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.llTabStickers: {
                hideStickerControls();
                resetTabIcons();
                tabIconThree.setImageDrawable(getResources().getDrawable(R.drawable.ic_temojipnn));
                tabLabelThree.setTextColor(getResources().getColor(R.color.colorAccent));
                effectsPanel.setVisibility(View.GONE);
                textPanel.setVisibility(View.GONE);
                // The request code 101 must match the case handled in onActivityResult.
                startActivityForResult(new Intent(PhotoEditActivity.this, StickerActivity.class), 101);
                break;
            }
            case R.id.llTabText: {
                hideStickerControls();
                resetTabIcons();
                tabIconFour.setImageDrawable(getResources().getDrawable(R.drawable.ic_texticonpng));
                tabLabelFour.setTextColor(getResources().getColor(R.color.colorAccent));
                effectsPanel.setVisibility(View.GONE);
                textPanel.setVisibility(View.GONE);
                showEditDialog();
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases whichever ad loadInterstitialAd created last.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume replaces the field with a newly loaded ad, destroying the one before.
        loadInterstitialAd();
    }

    /**
     * Passes the path stored by saveImageInCache as the "imagePath" extra. It then finishes, so
     * Back from the share screen does not return to this editor.
     */
    public void openShareActivity() {
        Intent share = new Intent(this, ShareActivity.class);
        share.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        share.putExtra("imagePath", AppState.savedImagePath);
        startActivity(share);
        finish();
    }

    public void dismissLoading() {
        loadingDialog.dismiss();
    }

    /**
     * The previous ad is destroyed before the field is overwritten, so only one ad object stays
     * live.
     */
    public void loadInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.facebook_interstitial));
        interstitialAd.setAdListener(new InterstitialAdLogger(this));
        interstitialAd.loadAd();
    }

    /**
     * Returns false when there is no active network; a network that is still connecting counts as
     * available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Spaces a grid evenly by splitting each column's horizontal gap between its left and right
     * sides. It uses integer division, so the shares can differ by a pixel.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        public int spanCount;
        public int spacing;
        public boolean includeEdge;

        public SpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Example with 4 columns and spacing 10: column 0 gets left 10 and right 2, column
                // 1 gets left 8 and right 5, and column 3 gets left 3 and right 10. So each inner
                // gap totals 10, and the outer edges get 10.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, using the same numbers: column 0 gets left 0 and right 8, column
                // 1 gets left 2 and right 5, and column 3 gets left 7 and right 0. The first row
                // gets no top gap.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
