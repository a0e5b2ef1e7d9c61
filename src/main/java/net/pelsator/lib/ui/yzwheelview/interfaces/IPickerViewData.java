package net.pelsator.lib.ui.yzwheelview.interfaces;

/**
 * An item that a picker wheel shows by this text instead of its toString.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
