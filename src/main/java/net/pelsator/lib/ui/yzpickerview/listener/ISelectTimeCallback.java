/*
 * Single-method callback with no arguments, signalling that the selected time changed.
 */
package net.pelsator.lib.ui.yzpickerview.listener;

public interface ISelectTimeCallback {
    void onTimeSelectChanged();
}
