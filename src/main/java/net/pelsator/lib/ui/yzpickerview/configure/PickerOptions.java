package net.pelsator.lib.ui.yzpickerview.configure;

import android.content.Context;
import android.graphics.Color;

import java.util.Calendar;

import net.pelsator.lib.ui.yzpickerview.listener.OnOptionsSelectListener;
import net.pelsator.lib.ui.yzpickerview.listener.OnTimeSelectListener;

/**
 * The settings a builder collects and its picker view reads.
 */
public class PickerOptions {
    /**
     * Which time columns show: year, month, day, hour, minute, second.
     */
    public static final boolean[] ymdType = new boolean[]{true, true, true, false, false, false};

    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;

    public boolean[] type = ymdType;
    /**
     * The time the wheels start at; null starts at now.
     */
    public Calendar date;

    public String textContentTitle = "";
    public int textColorTitle = Color.BLACK;
    public int textColorCancel = 0xFF057DFF;
    public int textColorConfirm = 0xFF057DFF;
    public int textColorCenter = Color.BLACK;
    public int dividerColor = 0xFFD5D5D5;
    public int textSizeContent = 18;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
