/*
 * Option item holding only a name, which is returned as its picker label.
 */
package net.pelsator.lib.ui.yzpickerview.entity;

import net.pelsator.lib.ui.yzwheelview.interfaces.IPickerViewData;

public class ProvinceBean implements IPickerViewData {
    //省
    private String name;

    @Override
    public String getPickerViewText() {
        return name;
    }
}
