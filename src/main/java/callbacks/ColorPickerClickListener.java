/*
 * Click handler that opens a colour dialog for the editor's text, or shows a toast when the text
 * box is empty. It builds a ColorDialogBuilder and gives its wheel a circle renderer, a start
 * colour and listeners. It then adds optional lightness and alpha sliders, a hex edit box and a
 * preview row according to the builder's flags, and shows the dialog. OK goes through
 * PositiveButtonListener to ColorPickedListener, which sets the text colour and
 * AppState.textColor. ColorChangeListener ignores wheel changes made before that.
 */
package callbacks;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import colordialog.ColorDialogBuilder;
import colordialog.PositiveButtonListener;
import colors.ColorHelper;
import picker.ColorWheelView;
import rendanix.traditionalcouplephotosuit.R;
import renderer.WheelRenderer;
import slider.AlphaBar;
import slider.LightnessBar;

import rendanix.traditionalcouplephotosuit.Activity.PhotoEditActivity;

public class ColorPickerClickListener implements View.OnClickListener {
    public final PhotoEditActivity activity;

    public ColorPickerClickListener(PhotoEditActivity host) {
        this.activity = host;
    }

    @Override
    public void onClick(View v) {
        // The dialog opens only when there is text to colour. Unlike the save handler, this check
        // does not trim, so text of only spaces still opens it.
        if (activity.textInput.getText().toString().isEmpty()) {
            Toast.makeText(activity, "Please Insert Text First.", Toast.LENGTH_LONG).show();
        } else {
            ColorDialogBuilder builder = new ColorDialogBuilder(activity);
            builder.dialogBuilder.setTitle("Choose color");
            // The first slot of initialColors seeds the wheel; the value comes from the activity
            // through getSelectedFontIndex and is used as a colour int as it stands.
            int initialColor = PhotoEditActivity.getSelectedFontIndex(activity);
            builder.initialColors[0] = initialColor;
            WheelRenderer renderer = ColorHelper.rendererFor(ColorWheelView.WheelType.CIRCLE);
            builder.colorWheel.setRenderer(renderer);
            builder.colorWheel.setDensity(12);
            builder.colorWheel.addOnColorChangeListener(new ColorChangeListener(this));
            // OK hands the builder and ColorPickedListener to PositiveButtonListener;
            // ColorPickedListener then writes the colour to textInput and AppState.textColor.
            builder.dialogBuilder.setPositiveButton("ok",
                    new PositiveButtonListener(builder, new ColorPickedListener(this)));
            builder.dialogBuilder.setNegativeButton("cancel", new ColorCancelListener(this));
            Context context = builder.dialogBuilder.getContext();
            ColorWheelView colorWheel = builder.colorWheel;
            Integer[] colors = builder.initialColors;
            // The wheel starts at the index startColorIndex picks from the colours array. The
            // sliders, edit box and preview below take their start colour or index from the same
            // array, so they all begin on one colour.
            colorWheel.setInitialColors(colors, builder.startColorIndex(colors).intValue());
            // Each optional control below is built only when its flag on the builder is set. Each
            // is added to pickerContainer in this order: lightness, alpha, hex edit, preview. Each
            // is then handed to the wheel.
            if (builder.lightnessEnabled) {
                // Slider height comes from R.dimen.default_slider_height converted to pixels. The
                // width fills the picker container.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        ColorDialogBuilder.dimensionToPx(context, R.dimen.default_slider_height));
                builder.lightnessBar = new LightnessBar(context);
                builder.lightnessBar.setLayoutParams(params);
                builder.pickerContainer.addView(builder.lightnessBar);
                builder.colorWheel.setLightnessSlider(builder.lightnessBar);
                // The slider starts on the same colour the wheel starts on.
                builder.lightnessBar.setColor(builder.startColor(builder.initialColors));
            }
            if (builder.alphaEnabled) {
                // Sized like the lightness slider: full width, and default_slider_height converted
                // to pixels.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        ColorDialogBuilder.dimensionToPx(context, R.dimen.default_slider_height));
                builder.alphaBar = new AlphaBar(context);
                builder.alphaBar.setLayoutParams(params);
                builder.pickerContainer.addView(builder.alphaBar);
                builder.colorWheel.setAlphaSlider(builder.alphaBar);
                builder.alphaBar.setColor(builder.startColor(builder.initialColors));
            }
            if (builder.colorEditEnabled) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The hex box is inflated from picker_edit, forced to a single line and hidden,
                // then filled with the start colour as text.
                builder.colorEdit = (EditText) View.inflate(context, R.layout.picker_edit, null);
                builder.colorEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
                builder.colorEdit.setSingleLine();
                builder.colorEdit.setVisibility(View.GONE);
                // Room for "#AARRGGBB" when alpha is shown, "#RRGGBB" otherwise
                int maxLength = builder.alphaEnabled ? 9 : 7;
                builder.colorEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                builder.pickerContainer.addView(builder.colorEdit, params);
                builder.colorEdit.setText(ColorHelper.toHexString(
                        builder.startColor(builder.initialColors), builder.alphaEnabled));
                builder.colorWheel.setColorEdit(builder.colorEdit);
            }
            if (builder.previewEnabled) {
                // The preview row is inflated hidden, filled with swatches, then made visible.
                builder.colorPreview = (LinearLayout) View.inflate(context, R.layout.color_preview, null);
                builder.colorPreview.setVisibility(View.GONE);
                builder.pickerContainer.addView(builder.colorPreview);
                if (builder.initialColors.length != 0) {
                    // One swatch is added per initial colour, stopping at maxColors or at the
                    // first null slot. For example, with colours [red, null, blue] and maxColors
                    // 5, only the red swatch appears.
                    for (int i = 0; i < builder.initialColors.length && i < builder.maxColors
                            && builder.initialColors[i] != null; i++) {
                        LinearLayout selector = (LinearLayout) View.inflate(context, R.layout.color_selector, null);
                        ((ImageView) selector.findViewById(R.id.image_preview))
                                .setImageDrawable(new ColorDrawable(builder.initialColors[i].intValue()));
                        builder.colorPreview.addView(selector);
                    }
                } else {
                    ((ImageView) View.inflate(context, R.layout.color_selector, null))
                            .setImageDrawable(new ColorDrawable(Color.WHITE));
                }
                builder.colorPreview.setVisibility(View.VISIBLE);
                // The wheel gets the preview row and the same start index that was used for
                // setInitialColors above.
                builder.colorWheel.setColorPreview(builder.colorPreview, builder.startColorIndex(builder.initialColors));
            }
            // create() and show() run last, after every control has been added to pickerContainer.
            builder.dialogBuilder.create().show();
        }
    }
}
