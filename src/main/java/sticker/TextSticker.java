/*
 * Sticker that draws a background drawable into realBounds and a prepared StaticLayout vertically
 * centred in textRect, both through the sticker matrix. Its size comes only from the drawable, so
 * without one it is 0 x 0. Text size starts at 32 sp with 6 sp kept as the lower bound, and
 * getTextHeightPixels measures the wrapped height at a trial size, which fitting text into
 * textRect needs.
 */
package sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * Text on a background drawable, which gives the sticker its size. PhotoEditActivity sets the
 * text, its paint and layout, fitted to textRect.
 */
public class TextSticker extends Sticker {
    public Drawable drawable;
    public Rect realBounds = new Rect();
    public Rect textRect = new Rect();
    public String text;
    public TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    /**
     * Nothing is drawn for the text while this is null; this class only reads it.
     */
    public StaticLayout staticLayout;
    public float maxTextSizePixels;
    public float minTextSizePixels;
    public float lineSpacingMultiplier = 1.0f;
    public float lineSpacingExtra = 0.0f;

    public TextSticker(Context context) {
        maxTextSizePixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32, context.getResources().getDisplayMetrics());
        minTextSizePixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 6, context.getResources().getDisplayMetrics());
        textPaint.setTextSize(maxTextSizePixels);
    }

    @Override
    public int getWidth() {
        return drawable == null ? 0 : drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable == null ? 0 : drawable.getIntrinsicHeight();
    }

    /**
     * Height of the text wrapped at the given width with the given text size.
     */
    public int getTextHeightPixels(CharSequence source, int availableWidth, float textSize) {
        // A copy, so trying a size does not change the paint used for drawing.
        TextPaint paint = new TextPaint(textPaint);
        paint.setTextSize(textSize);
        // Uses the sticker's own line spacing so the measured height matches a layout built with
        // the same values.
        return new StaticLayout(source, paint, availableWidth, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, true).getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (drawable != null) {
            // realBounds starts empty, so the background shows only once it is filled in.
            drawable.setBounds(realBounds);
            drawable.draw(canvas);
        }
        if (staticLayout != null) {
            // Centred vertically in textRect.
            canvas.translate(textRect.left, textRect.top + (textRect.height() - staticLayout.getHeight()) / 2f);
            staticLayout.draw(canvas);
        }
        canvas.restore();
    }
}
