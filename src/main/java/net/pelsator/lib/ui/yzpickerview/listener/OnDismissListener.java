/*
 * Callback on dismissal, passed an untyped Object argument.
 */
package net.pelsator.lib.ui.yzpickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
