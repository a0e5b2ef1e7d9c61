/*
 * Region tree node: its name is the picker label and its children list holds the nested
 * lower-level nodes.
 */
package net.pelsator.lib.ui.yzpickerview.entity;

import java.util.List;

import net.pelsator.lib.ui.yzwheelview.interfaces.IPickerViewData;

public class CityBean  implements IPickerViewData{
    private String name;
    private List<CityBean> children;

    public List<CityBean> getChildren() {
        return children;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
