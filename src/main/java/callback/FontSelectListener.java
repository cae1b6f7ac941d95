/*
 * Callback that reports the chosen font by its position index.
 */
package callback;

public interface FontSelectListener {
    void onFontSelected(int position);
}
