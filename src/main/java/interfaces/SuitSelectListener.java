/*
 * Callback contract carrying the int position of a selected suit.
 */
package interfaces;

public interface SuitSelectListener {
    void onSuitSelected(int position);
}
