/*
 * Receives three selected column indices and a View; the pickers here build their results from
 * these indices.
 */
package net.pelsator.lib.ui.yzpickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
