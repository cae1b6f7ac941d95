package slider;

import android.content.Context;
import android.graphics.Color;

/**
 * A bar from transparent to the wheel's colour; a touch sets the wheel's alpha.
 */
public class AlphaBar extends LightnessBar {
    public AlphaBar(Context context) {
        super(context);
    }

    @Override
    public int startColor() {
        return Color.TRANSPARENT;
    }

    @Override
    public void onValueChanged(float value) {
        wheel.setAlphaValue(value);
    }
}
