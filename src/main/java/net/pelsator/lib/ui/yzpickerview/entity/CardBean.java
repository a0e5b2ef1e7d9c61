/*
 * Option item whose picker label is its card number string, returned unchanged.
 */
package net.pelsator.lib.ui.yzpickerview.entity;

import net.pelsator.lib.ui.yzwheelview.interfaces.IPickerViewData;

public class CardBean implements IPickerViewData {

    String cardNo;

    @Override public String getPickerViewText() {
        return cardNo;
    }
}
