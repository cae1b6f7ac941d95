/*
 * Callback that reports a chosen colour by its position index.
 */
package callback;

public interface ColorSelectListener {
    void onColorSelected(int position);
}
