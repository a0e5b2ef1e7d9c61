/*
 * A sheet input field whose label click opens the shared YZTimePicker. It passes two settings: the
 * column-visibility flags from setTimeFormat and whether the display format is DATE_FORMAT_2. The
 * picked string goes straight to setContent, and withDay and isContainLetter let callers read
 * those same two settings back.
 */
package net.pelsator.module.sheet.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.pelsator.lib.ui.yzpickerview.impl.YZTimePicker;
import net.pelsator.module.baseService.entity.sheet.SheetCustomDateEnum;

public class YZSheetTimePickInputView extends YZSheetMultiInputView {

    private List<String> pickDatas = new ArrayList<>();
    /**
     * Default flags enable the first three picker columns and disable the last three.
     */
    private boolean[] arrays = {true, true, true, false, false, false};
    private int dateFormat = SheetCustomDateEnum.DATE_FORMAT_1.ordinal();

    public YZSheetTimePickInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public YZSheetTimePickInputView(Context context) {
        this(context, null);
    }


    public YZSheetTimePickInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public boolean withDay() {
        // Reports true when the fourth flag is false, which holds for the default array; the array
        // must have at least four entries.
        return !arrays[3];
    }

    public boolean isContainLetter() {
        return dateFormat == SheetCustomDateEnum.DATE_FORMAT_2.ordinal();
    }

    public void setTimeFormat(boolean[] arrays) {
        // Stores the caller's array reference as is, so later changes to that array affect the
        // next picker shown.
        this.arrays = arrays;
    }

    public void setTimeShowFormat(int dateFormat) {
        this.dateFormat = dateFormat;
    }

    @Override
    protected void onInputLabelClick() {
        // The picker's result string replaces the field content each time a value is chosen.
        YZTimePicker.getInstance().show(getContext(), arrays, dateFormat == SheetCustomDateEnum.DATE_FORMAT_2.ordinal(), s -> setContent(s));
    }

}
