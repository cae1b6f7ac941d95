/*
 * Callback that reports the chosen shadow option by its position index.
 */
package callback;

public interface EditOptionListener {
    void onShadowSelected(int position);
}
