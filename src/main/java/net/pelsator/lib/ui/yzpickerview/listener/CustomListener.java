/*
 * Single-method callback that is passed a View in customLayout.
 */
package net.pelsator.lib.ui.yzpickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
