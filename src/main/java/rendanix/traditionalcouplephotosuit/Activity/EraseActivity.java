/*
 * Hosts the background-erase editor: it fits the shared source image into two stacked EditorView
 * layers, switches their modes from a row of tool tabs, and hands the finished bitmap back through
 * shared static state. onCreate binds every view and listener, then posts EraseUpdateRunnable to
 * the image container so that it runs after onCreate returns. The brush, erase and restore tabs
 * activate editorView with the matching mode and clear the container's touch listener, while the
 * manual tab deactivates the editor and gives touches to a ManualTouchListener. Undo, redo, saving
 * and the processing dialog are carried out by the callback classes, which reach back into the
 * activity through its public fields and static helpers.
 */
package rendanix.traditionalcouplephotosuit.Activity;

import android.support.v7.app.AppCompatActivity;

import common.AppState;

import callbacks.BrushRadiusSeekListener;
import callbacks.EraseAdRunnable;
import callbacks.EraseAnimationListener;
import callbacks.EraseDismissListener;
import callbacks.EraseHideProgressRunnable;
import callbacks.EraseInterstitialAdListener;
import callbacks.EraseOffsetSeekListener;
import callbacks.EraseProgressRunnable;
import callbacks.EraseSecondOffsetSeekListener;
import callbacks.EraseTaskRunnable;
import callbacks.EraseUpdateRunnable;

import editor.EditorView;
import touch.ManualTouchListener;
import dialog.ProcessingDialog;
import dialog.ProgressDialogBuilder;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;

import rendanix.traditionalcouplephotosuit.R;

public class EraseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static copy of the last saved result; saveAndFinish also writes the same bitmap to
     * AppState.resultBitmap.
     */
    public static Bitmap resultBitmap;
    public RelativeLayout backgroundView;
    public RelativeLayout imageArea;
    /**
     * Top drawing layer that takes input and produces the final bitmap; fitBitmapToView replaces
     * it with a new instance on every call.
     */
    public EditorView editorView;
    /**
     * Second layer holding the same scaled bitmap in OVERLAY mode, placed under editorView; the
     * restore tab is the only one that makes it visible.
     */
    public EditorView overlayView;
    public Animation clickAnimation;
    public LinearLayout undoTab;
    public LinearLayout redoTab;
    public ImageView saveButton;
    public ImageView closeButton;
    public RelativeLayout seekPanel;
    public LinearLayout optionsPanel;
    public LinearLayout sizePanel;
    public LinearLayout colorPanel;
    public LinearLayout brushTab;
    public LinearLayout eraseTab;
    public LinearLayout restoreTab;
    public LinearLayout blurTab;
    public LinearLayout manualTab;
    public ImageView brushIcon;
    public ImageView eraseIcon;
    public ImageView restoreIcon;
    public ImageView blurIcon;
    public ImageView manualIcon;
    public TextView brushLabel;
    public TextView eraseLabel;
    public TextView restoreLabel;
    public TextView blurLabel;
    public TextView manualLabel;
    public ImageView sizeSmallButton;
    public ImageView sizeMediumButton;
    public ImageView sizeLargeButton;
    /**
     * brushSeekBar and eraseSeekBar show editorView.getOffset() plus 300, and blurSeekBar is the
     * one wired to BrushRadiusSeekListener.
     */
    public SeekBar brushSeekBar;
    public SeekBar blurSeekBar;
    public SeekBar eraseSeekBar;
    public InterstitialAd interstitialAd;
    public ProcessingDialog progressDialog;
    /**
     * Taken from AppState in onCreate, before any view exists.
     */
    public Bitmap originalBitmap;

    // Scales the bitmap to fit inside the image area while keeping its aspect ratio.
    public final void fitBitmapToView(Bitmap bitmap) {
        // Each call makes fresh views, so any strokes on the previous editorView are dropped once
        // the container is emptied below.
        this.editorView = new EditorView(this);
        this.overlayView = new EditorView(this);
        // Reads the laid-out size of the container; before layout both values are 0, and a zero
        // target size makes createScaledBitmap throw IllegalArgumentException.
        int frmWdth = this.imageArea.getWidth();
        int frmHt = this.imageArea.getHeight();
        float wr = frmWdth;
        float hr = frmHt;
        float wd = bitmap.getWidth();
        float ht = bitmap.getHeight();
        Log.i("testings", wr + "  " + hr + "  and  " + wd + "  " + ht);
        // rat1 is width over height and rat2 is height over width, so multiplying a side by one of
        // them gives the matching other side.
        float rat1 = wd / ht;
        float rat2 = ht / wd;
        // Bitmap wider than the area: try full width first. Area 1000x800 and bitmap 2000x1000
        // give rat2 0.5 and temp 500, which fits under 800, so the target is 1000x500.
        if (wd > wr) {
            float temp = wr * rat2;
            Log.i("testings", "if (wd > wr) " + wr + "  " + temp);
            // Full width would be too tall, so height is fixed instead: area 1000x800, bitmap
            // 1200x1200 gives temp 1000 > 800, so the target is 800x800.
            if (temp > hr) {
                wr = hr * rat1;
                Log.i("testings", "  if (he > hr) " + wr + "  " + hr);
            } else {
                hr = temp;
                Log.i("testings", " in else " + wr + "  " + temp);
            }
        } else {
            // Not wider but taller than the area: try full height. Area 1000x800 and bitmap
            // 1000x2000 give temp 400, so the target is 400x800.
            if (ht > hr) {
                float temp = hr * rat1;
                Log.i("testings", "  if (he > hr) " + temp + "  " + hr);
                if (temp > wr) {
                    hr = wr * rat2;
                } else {
                    Log.i("testings", " in else " + temp + "  " + hr);
                    wr = temp;
                }
            } else if (rat1 > 0.75f) {
                hr = wr * rat2;
                Log.i("testings", " if (rat1 > .75f) ");
            } else if (rat2 > 1.5f) {
                wr = hr * rat1;
                Log.i("testings", " if (rat2 > 1.5f) ");
            } else {
                hr = wr * rat2;
                Log.i("testings", " in else ");
            }
        }
        // The float sizes are truncated toward zero by the casts, and false turns off bilinear
        // filtering.
        bitmap = Bitmap.createScaledBitmap(bitmap, (int) wr, (int) hr, false);
        this.editorView.setImageBitmap(bitmap);
        this.overlayView.setImageBitmap(bitmap);
        this.editorView.setActive(false);
        this.editorView.setMODE(EditorView.NONE);
        this.editorView.invalidate();
        // Preset slider positions; because the listeners were attached in onCreate, each change in
        // value here notifies them just as a user drag would.
        this.brushSeekBar.setProgress(400);
        this.blurSeekBar.setProgress(18);
        this.eraseSeekBar.setProgress(400);
        RelativeLayout drawingLayout = (RelativeLayout) findViewById(R.id.drawing_view);
        // drawing_view is given fixed layout params equal to its current measured size, so later
        // content changes do not resize it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(drawingLayout.getWidth(), drawingLayout.getHeight());
        this.imageArea.removeAllViews();
        // Clears any zoom left on the container from earlier touch handling before the new layers
        // go in.
        this.imageArea.setScaleX(1.0f);
        this.imageArea.setScaleY(1.0f);
        // Children added later draw on top, so editorView sits above overlayView and receives
        // touches first.
        this.imageArea.addView(this.overlayView);
        this.imageArea.addView(this.editorView);
        drawingLayout.setLayoutParams(layoutParams);
        this.overlayView.setMODE(EditorView.OVERLAY);
        this.overlayView.setActive(false);
        this.editorView.invalidate();
        this.overlayView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Full-screen flags are set before setContentView so the layout is inflated without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_erase);
        // Starts the interstitial load as soon as possible so it has time to arrive before
        // showProcessingDialog runs.
        loadInterstitialAd();
        this.progressDialog = new ProcessingDialog(this);
        this.clickAnimation = AnimationUtils.loadAnimation(this, R.anim.click_anim);
        this.originalBitmap = AppState.originalBitmap;
        this.backgroundView = (RelativeLayout) findViewById(R.id.bg_layout);
        this.imageArea = (RelativeLayout) findViewById(R.id.drawing_view_container);
        this.seekPanel = (RelativeLayout) findViewById(R.id.adjust_panel);
        this.optionsPanel = (LinearLayout) findViewById(R.id.options_area);
        this.sizePanel = (LinearLayout) findViewById(R.id.size_panel);
        // The size panel starts hidden and is shown only by the erase tab.
        this.sizePanel.setVisibility(View.INVISIBLE);
        this.colorPanel = (LinearLayout) findViewById(R.id.color_panel);
        this.brushTab = (LinearLayout) findViewById(R.id.brush_tab);
        this.eraseTab = (LinearLayout) findViewById(R.id.erase_tab);
        this.restoreTab = (LinearLayout) findViewById(R.id.restore_tab);
        this.blurTab = (LinearLayout) findViewById(R.id.blur_tab);
        this.manualTab = (LinearLayout) findViewById(R.id.manual_tab);
        this.undoTab = (LinearLayout) findViewById(R.id.undo_tab);
        this.redoTab = (LinearLayout) findViewById(R.id.redo_tab);
        this.brushIcon = (ImageView) findViewById(R.id.brush_icon);
        this.eraseIcon = (ImageView) findViewById(R.id.erase_icon);
        this.restoreIcon = (ImageView) findViewById(R.id.restore_icon);
        this.blurIcon = (ImageView) findViewById(R.id.blur_icon);
        this.manualIcon = (ImageView) findViewById(R.id.manual_icon);
        this.brushLabel = (TextView) findViewById(R.id.brush_label);
        this.eraseLabel = (TextView) findViewById(R.id.erase_label);
        this.restoreLabel = (TextView) findViewById(R.id.restore_label);
        this.blurLabel = (TextView) findViewById(R.id.blur_label);
        this.manualLabel = (TextView) findViewById(R.id.manual_label);
        this.closeButton = (ImageView) findViewById(R.id.close_button);
        this.saveButton = (ImageView) findViewById(R.id.save_button);
        this.sizeSmallButton = (ImageView) findViewById(R.id.small_size_button);
        this.sizeMediumButton = (ImageView) findViewById(R.id.medium_size_button);
        this.sizeLargeButton = (ImageView) findViewById(R.id.large_size_button);
        this.brushSeekBar = (SeekBar) findViewById(R.id.adjust_seek_bar);
        this.blurSeekBar = (SeekBar) findViewById(R.id.blur_seek_bar);
        this.eraseSeekBar = (SeekBar) findViewById(R.id.adjust_seek_bar_orig);
        this.brushTab.setOnClickListener(this);
        this.eraseTab.setOnClickListener(this);
        this.restoreTab.setOnClickListener(this);
        this.blurTab.setOnClickListener(this);
        this.manualTab.setOnClickListener(this);
        this.undoTab.setOnClickListener(this);
        this.redoTab.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        this.saveButton.setOnClickListener(this);
        this.sizeSmallButton.setOnClickListener(this);
        this.sizeMediumButton.setOnClickListener(this);
        this.sizeLargeButton.setOnClickListener(this);
        // Deferred with post so the runnable runs after this method returns, once the container
        // has been attached to the window.
        this.imageArea.post(new EraseUpdateRunnable(this));
        this.blurSeekBar.setOnSeekBarChangeListener(new BrushRadiusSeekListener(this));
        this.brushSeekBar.setOnSeekBarChangeListener(new EraseOffsetSeekListener(this));
        this.eraseSeekBar.setOnSeekBarChangeListener(new EraseSecondOffsetSeekListener(this));
    }

    /**
     * Shows a non-cancelable wait dialog, then schedules the next step on the calling thread's
     * looper: EraseAdRunnable after 3 seconds when a network is up, otherwise EraseTaskRunnable
     * after 2 seconds. The Handler needs a Looper, so call this from the main thread.
     */
    public void showProcessingDialog() {
        ProgressDialogBuilder builder = new ProgressDialogBuilder(this);
        builder.message = "Please wait...";
        this.progressDialog.builder = builder;
        this.progressDialog.setCancelable(false);
        this.progressDialog.setOnDismissListener(new EraseDismissListener(this));
        this.progressDialog.show();
        if (isNetworkAvailable()) {
            new Handler().postDelayed(new EraseAdRunnable(this), 3000);
        } else {
            new Handler().postDelayed(new EraseTaskRunnable(this), 2000);
        }
    }

    /**
     * Static helpers that take the activity as an argument, giving the callback classes access to
     * editorView, fitBitmapToView and the interstitial.
     */
    public static EditorView getEditorView(EraseActivity activity) {
        return activity.editorView;
    }

    public static void loadBitmapInto(EraseActivity eraseActivity, Bitmap bitmap) {
        eraseActivity.fitBitmapToView(bitmap);
    }

    public static InterstitialAd getInterstitialAd(EraseActivity eraseActivity) {
        return eraseActivity.interstitialAd;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Tab cases that change the editor mode end with break so editorView is redrawn after the
        // switch; every other case returns straight away.
        switch (view.getId()) {
            // The three size buttons only swap the background drawable behind the canvas; they
            // leave the editor untouched.
            case R.id.large_size_button:
                this.backgroundView.setBackgroundResource(R.drawable.canvas_bg_1);
                return;
            case R.id.medium_size_button:
                this.backgroundView.setBackgroundResource(R.drawable.canvas_bg_2);
                return;
            case R.id.small_size_button:
                this.backgroundView.setBackgroundResource(R.drawable.canvas_bg_3);
                return;
            // The blur tab only rearranges panels; it neither changes the editor mode nor touches
            // the overlay or touch listener.
            case R.id.blur_tab:
                resetTabColors();
                this.blurLabel.setTextColor(getResources().getColor(R.color.TextHighlight));
                this.blurIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_blur_highlight));
                this.seekPanel.setVisibility(View.VISIBLE);
                this.colorPanel.setVisibility(View.VISIBLE);
                this.sizePanel.setVisibility(View.GONE);
                this.optionsPanel.setVisibility(View.GONE);
                return;
            case R.id.brush_tab:
                resetTabColors();
                this.brushLabel.setTextColor(getResources().getColor(R.color.TextHighlight));
                this.brushIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_brush_highlight));
                this.seekPanel.setVisibility(View.VISIBLE);
                this.optionsPanel.setVisibility(View.VISIBLE);
                this.sizePanel.setVisibility(View.GONE);
                this.colorPanel.setVisibility(View.GONE);
                this.overlayView.setVisibility(View.GONE);
                // The slider stores the offset shifted by 300, so an offset of 0 shows as progress
                // 300 and one of 100 as 400.
                this.brushSeekBar.setProgress(this.editorView.getOffset() + 300);
                this.editorView.setActive(true);
                // Clearing the container's listener lets touches reach editorView instead of the
                // manual pan and zoom handler.
                this.imageArea.setOnTouchListener(null);
                this.editorView.setMODE(EditorView.BRUSH);
                break;
            case R.id.close_button:
                resetTabColors();
                this.overlayView.setVisibility(View.GONE);
                onBackPressed();
                return;
            case R.id.erase_tab:
                resetTabColors();
                this.eraseLabel.setTextColor(getResources().getColor(R.color.TextHighlight));
                this.eraseIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_eraser_highlight));
                this.seekPanel.setVisibility(View.VISIBLE);
                this.optionsPanel.setVisibility(View.GONE);
                this.sizePanel.setVisibility(View.VISIBLE);
                this.colorPanel.setVisibility(View.GONE);
                this.overlayView.setVisibility(View.GONE);
                this.eraseSeekBar.setProgress(this.editorView.getOffset() + 300);
                this.editorView.setActive(true);
                this.imageArea.setOnTouchListener(null);
                this.editorView.setMODE(EditorView.ERASE);
                break;
            case R.id.manual_tab:
                resetTabColors();
                this.manualLabel.setTextColor(getResources().getColor(R.color.TextHighlight));
                this.manualIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_auto_highlight));
                this.seekPanel.setVisibility(View.GONE);
                this.optionsPanel.setVisibility(View.GONE);
                this.sizePanel.setVisibility(View.GONE);
                this.colorPanel.setVisibility(View.GONE);
                this.overlayView.setVisibility(View.GONE);
                this.editorView.setActive(false);
                // Manual mode turns off editor input and lets the container handle touches itself.
                this.imageArea.setOnTouchListener(new ManualTouchListener());
                this.editorView.setMODE(EditorView.NONE);
                this.editorView.invalidate();
                return;
            case R.id.redo_tab:
                resetTabColors();
                // Indeterminate, non-cancelable dialog; the runnable receives it and runs on a new
                // background thread, not the UI thread.
                ProgressDialog progressDialog = ProgressDialog.show(this, "", "Redoing...", true);
                progressDialog.setCancelable(false);
                new Thread(new EraseHideProgressRunnable(this, progressDialog)).start();
                return;
            case R.id.restore_tab:
                resetTabColors();
                this.restoreLabel.setTextColor(getResources().getColor(R.color.TextHighlight));
                this.restoreIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_restore_highlight));
                this.seekPanel.setVisibility(View.VISIBLE);
                this.optionsPanel.setVisibility(View.VISIBLE);
                this.sizePanel.setVisibility(View.GONE);
                this.colorPanel.setVisibility(View.GONE);
                // Restore is the only tab that shows the overlay layer under the editor.
                this.overlayView.setVisibility(View.VISIBLE);
                this.brushSeekBar.setProgress(this.editorView.getOffset() + 300);
                this.editorView.setActive(true);
                this.imageArea.setOnTouchListener(null);
                this.editorView.setMODE(EditorView.RESTORE);
                break;
            case R.id.save_button:
                // The click only starts the animation and attaches EraseAnimationListener; nothing
                // else in this branch saves.
                this.saveButton.startAnimation(this.clickAnimation);
                this.clickAnimation.setAnimationListener(new EraseAnimationListener(this));
                return;
            case R.id.undo_tab:
                resetTabColors();
                ProgressDialog progressDialog2 = ProgressDialog.show(this, "", "Undoing...", true);
                progressDialog2.setCancelable(false);
                new Thread(new EraseProgressRunnable(this, progressDialog2)).start();
                return;
            default:
                return;
        }
        this.editorView.invalidate();
    }

    public void dismissProcessingDialog() {
        this.progressDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        // Releases the ad before the activity goes away; the null check covers a destroy that
        // arrives before the ad was created.
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        super.onDestroy();
    }

    public void loadInterstitialAd() {
        // The ad unit ID comes from a string resource; loadAd is asynchronous and results arrive
        // through EraseInterstitialAdListener.
        this.interstitialAd = new InterstitialAd(this, getResources().getString(R.string.ad_unit_erase));
        this.interstitialAd.setAdListener(new EraseInterstitialAdListener(this));
        this.interstitialAd.loadAd();
    }

    /**
     * Publishes the result through AppState instead of an activity result, setting imageEdited so
     * the caller can tell that a new bitmap is ready.
     */
    public void saveAndFinish() {
        resetTabColors();
        AppState.imageEdited = true;
        resultBitmap = this.editorView.getFinalBitmap();
        this.overlayView.setVisibility(View.GONE);
        AppState.resultBitmap = resultBitmap;
        finish();
    }

    public boolean isNetworkAvailable() {
        // A null active network means there is no connection.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A connection that is still being set up already counts as available.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    /**
     * Returns all five tool tabs to their plain text color and icon; each tab handler calls this
     * first and then highlights only its own tab.
     */
    public void resetTabColors() {
        this.brushLabel.setTextColor(getResources().getColor(R.color.TextColor));
        this.eraseLabel.setTextColor(getResources().getColor(R.color.TextColor));
        this.restoreLabel.setTextColor(getResources().getColor(R.color.TextColor));
        this.blurLabel.setTextColor(getResources().getColor(R.color.TextColor));
        this.manualLabel.setTextColor(getResources().getColor(R.color.TextColor));
        this.brushIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_brush));
        this.eraseIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_eraser));
        this.restoreIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_restore));
        this.blurIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_blur));
        this.manualIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_auto));
    }
}
