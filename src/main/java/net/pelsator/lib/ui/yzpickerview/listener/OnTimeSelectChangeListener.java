/*
 * Receives the newly selected Date each time the time selection changes.
 */
package net.pelsator.lib.ui.yzpickerview.listener;

import java.util.Date;

/**
 * 时间选择监听器
 */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
