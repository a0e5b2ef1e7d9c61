/*
 * Shows up to three linked NumberPicker wheels built from nested lists and reports the chosen
 * indexes. setPicker fills the first wheel and then showChildren refills the later wheels from the
 * current selection. The value listeners on the first two wheels call showChildren again, so
 * deeper wheels follow each change. On submit, returnData passes the three wheel values to the
 * options select listener held in PickerOptions.
 */
package net.pelsator.lib.ui.yzpickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import java.util.Collections;
import java.util.List;

import net.pelsator.lib.ui.yzpickerview.configure.PickerOptions;
import net.pelsator.lib.ui.yzwheelview.interfaces.IPickerViewData;

/**
 * Up to three linked wheels: the second shows the children of the first wheel's item, the
 * third those of the second's. Submit reports the three indexes (0 for an unused wheel).
 */
public class OptionsPickerView extends BasePickerView {
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<?> options1Items = Collections.emptyList();
    private List<? extends List<?>> options2Items;
    private List<? extends List<? extends List<?>>> options3Items;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = addWheel();
        }
        // Starting at level 1 also refills the third wheel, because fill's setValue(0) on the
        // second wheel does not fire that wheel's listener.
        wheels[0].setOnValueChangedListener((picker, oldVal, newVal) -> showChildren(1));
        wheels[1].setOnValueChangedListener((picker, oldVal, newVal) -> showChildren(2));
    }

    public void setPicker(List<?> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items,
                          List<? extends List<? extends List<?>>> options3Items) {
        this.options1Items = options1Items == null ? Collections.emptyList() : options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        fill(wheels[0], this.options1Items);
        showChildren(1);
    }

    /**
     * Refills the wheel at index level (and the ones after it) from the selection before it.
     */
    private void showChildren(int level) {
        for (int i = level; i < wheels.length; i++) {
            List<?> items = null;
            int option1 = wheels[0].getValue();
            // The size check keeps a short options2Items from throwing: with 3 first-level items
            // but only 2 child lists, the second wheel gets an empty list for the third item.
            if (i == 1 && options2Items != null && option1 < options2Items.size()) {
                items = options2Items.get(option1);
            } else if (i == 2 && options3Items != null && option1 < options3Items.size()
                    && wheels[1].getValue() < options3Items.get(option1).size()) {
                items = options3Items.get(option1).get(wheels[1].getValue());
            }
            // A wheel is hidden only when its whole list level is null; an empty or missing child
            // list keeps it visible with one blank entry.
            boolean used = i == 1 ? options2Items != null : options3Items != null;
            wheels[i].setVisibility(used ? View.VISIBLE : View.GONE);
            fill(wheels[i], items == null ? Collections.emptyList() : items);
        }
    }

    private static void fill(NumberPicker wheel, List<?> items) {
        // At least one slot, so an empty list still gives the wheel a blank entry at value 0,
        // which is what returnData reports for an unused wheel.
        String[] texts = new String[Math.max(1, items.size())];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        // Displayed values must be cleared before the range shrinks below their count.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
    }

    @Override
    protected void returnData(View v) {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheels[0].getValue(),
                    wheels[1].getValue(), wheels[2].getValue(), v);
        }
    }
}
