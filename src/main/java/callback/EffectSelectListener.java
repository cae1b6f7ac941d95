/*
 * Callback that reports a chosen filter together with its position index.
 */
package callback;

import filter.ImageMetadata;

public interface EffectSelectListener {
    void onEffectSelected(ImageMetadata metadata, int position);
}
