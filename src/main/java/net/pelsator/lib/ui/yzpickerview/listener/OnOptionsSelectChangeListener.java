/*
 * Reports the three column indices whenever the options selection changes.
 */
package net.pelsator.lib.ui.yzpickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
