/*
 * Receives the chosen Date together with a View when a time is selected.
 */
package net.pelsator.lib.ui.yzpickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
