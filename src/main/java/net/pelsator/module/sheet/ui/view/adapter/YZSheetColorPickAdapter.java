/*
 * Supplies a RecyclerView with square color swatches taken from the SheetPickColor constants. The
 * two factories fill the base adapter with all thirteen constants or with twelve of them, and
 * getObject later feeds each one to bindView. createView makes a bare 30dp view, and bindView
 * gives it a private copy of the swatch background drawable with its content layer tinted to the
 * constant's color resource.
 */
package net.pelsator.module.sheet.ui.view.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.pelsator.lib.common.util.YZMeasureUtils;
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter;
import net.pelsator.module.sheet.R;

public class YZSheetColorPickAdapter extends BaseRecyclerViewAdapter<YZSheetColorPickAdapter.SheetPickColor, YZSheetColorPickAdapter.ViewHolder> {

    public YZSheetColorPickAdapter(Context context) {
        super(context);
    }

    public static YZSheetColorPickAdapter getFontPickColorAdapter(Context context) {
        YZSheetColorPickAdapter adapter = new YZSheetColorPickAdapter(context);
        // The list is copied into an ArrayList because the fixed-size list from Arrays.asList
        // throws UnsupportedOperationException on remove.
        List<SheetPickColor> list = new ArrayList<>(Arrays.asList(SheetPickColor.values()));
        // remove(int) drops by index, so index 11 removes SHEET_PICK_COLOR_12 and this adapter
        // shows twelve swatches.
        list.remove(11);
        adapter.setObjectList(list);
        return adapter;
    }

    public static YZSheetColorPickAdapter getSolidPickColorAdapter(Context context) {
        YZSheetColorPickAdapter adapter = new YZSheetColorPickAdapter(context);
        adapter.setObjectList(Arrays.asList(SheetPickColor.values()));
        return adapter;
    }

    @Override
    protected ViewHolder createView(final ViewGroup parent, int viewType) {
        View v = new View(context);
        // dp2px returns a float, truncated here to whole pixels for both width and height.
        int size = (int) YZMeasureUtils.dp2px(context, 30);
        v.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        return new ViewHolder(v);
    }

    @Override
    protected void bindView(final ViewHolder holder, int position) {
        SheetPickColor color = getObject(position);
        if (holder == null || color == null) {
            return;
        }
        // mutate() gives this item its own drawable state, so tinting it does not change other
        // drawables loaded from the same resource; the cast assumes the resource is a layer list.
        LayerDrawable layerDrawable = (LayerDrawable) context.getResources().getDrawable(R.drawable.sheet_bg_color_pick).mutate();
        GradientDrawable gradientDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.sheet_bg_color_pick_content);
        // If the layer id is not found, the background is still set, just untinted.
        if (gradientDrawable != null) {
            // getValue is a color resource id, resolved to an actual color value here.
            gradientDrawable.setColor(context.getResources().getColor(color.getValue()));
        }
        holder.itemView.setBackground(layerDrawable);
        holder.itemView.getLayoutParams();

    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }


    public enum SheetPickColor {
        SHEET_PICK_COLOR_1(0, R.color.sheet_color_pick_1),
        SHEET_PICK_COLOR_2(1, R.color.sheet_color_pick_2),
        SHEET_PICK_COLOR_3(2, R.color.sheet_color_pick_3),
        SHEET_PICK_COLOR_4(3, R.color.sheet_color_pick_4),
        SHEET_PICK_COLOR_5(4, R.color.sheet_color_pick_5),
        SHEET_PICK_COLOR_6(5, R.color.sheet_color_pick_6),
        SHEET_PICK_COLOR_7(6, R.color.sheet_color_pick_7),
        SHEET_PICK_COLOR_8(7, R.color.sheet_color_pick_8),
        SHEET_PICK_COLOR_9(8, R.color.sheet_color_pick_9),
        SHEET_PICK_COLOR_10(9, R.color.sheet_color_pick_10),
        SHEET_PICK_COLOR_11(10, R.color.sheet_color_pick_11),
        SHEET_PICK_COLOR_12(11, R.color.sheet_color_pick_12),
        SHEET_PICK_COLOR_13(11, R.color.sheet_color_pick_13);

        private int key;
        /**
         * Holds an R.color resource id, not a color value.
         */
        private int value;

        SheetPickColor(int key, int value) {
            this.key = key;
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

}
