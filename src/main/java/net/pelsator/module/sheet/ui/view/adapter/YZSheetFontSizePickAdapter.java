/*
 * Lists the preset font sizes from SheetPickFontSize in a RecyclerView, one inflated row per
 * constant in declaration order. The factory hands all constants to the base adapter, and bindView
 * writes each size string into the row's text view and shows the row's divider on every row except
 * the last.
 */
package net.pelsator.module.sheet.ui.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter;
import net.pelsator.module.sheet.R;

public class YZSheetFontSizePickAdapter extends BaseRecyclerViewAdapter<YZSheetFontSizePickAdapter.SheetPickFontSize, YZSheetFontSizePickAdapter.ViewHolder> {


    public static YZSheetFontSizePickAdapter getPickFontSizeAdapter(Context context) {
        YZSheetFontSizePickAdapter adapter = new YZSheetFontSizePickAdapter(context);
        adapter.setObjectList(Arrays.asList(SheetPickFontSize.values()));
        return adapter;
    }

    public YZSheetFontSizePickAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder createView(final ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false keeps the XML layout params without
        // adding the view to the parent yet.
        View v = layoutInflater.inflate(R.layout.sheet_item_font_size, parent, false);
        return new ViewHolder(v);
    }

    @Override
    protected void bindView(final ViewHolder holder, int position) {
        SheetPickFontSize fontSize = getObject(position);
        if(holder == null || fontSize==null){
            return;
        }
        holder.tvFontSize.setText(fontSize.getValue());
        // Both branches are needed because holders are recycled: a holder that was bound as the
        // last row gets its divider back when rebound elsewhere. With 17 sizes only position 16
        // hides it.
        if (position==getItemCount()-1){
            holder.vLine.setVisibility(View.GONE);
        }else {
            holder.vLine.setVisibility(View.VISIBLE);
        }
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tvFontSize;
        View vLine;
        ViewHolder(View itemView) {
            super(itemView);
            // The row layout must contain these ids; otherwise findViewById returns null and
            // bindView would throw.
            tvFontSize = (AppCompatTextView) itemView.findViewById(R.id.sheet_tv_font_size);
            vLine = itemView.findViewById(R.id.sheet_v_line_font_size);
        }
    }


    public enum SheetPickFontSize {
        SHEET_PICK_FONT_6(0, "6"),
        SHEET_PICK_FONT_8(0, "8"),
        SHEET_PICK_FONT_9(0, "9"),
        SHEET_PICK_FONT_10(0, "10"),
        SHEET_PICK_FONT_11(0, "11"),
        SHEET_PICK_FONT_12(0, "12"),
        SHEET_PICK_FONT_14(0, "14"),
        SHEET_PICK_FONT_16(0, "16"),
        SHEET_PICK_FONT_18(0, "18"),
        SHEET_PICK_FONT_20(0, "20"),
        SHEET_PICK_FONT_22(0, "22"),
        SHEET_PICK_FONT_24(0, "24"),
        SHEET_PICK_FONT_26(0, "26"),
        SHEET_PICK_FONT_28(0, "28"),
        SHEET_PICK_FONT_36(0, "36"),
        SHEET_PICK_FONT_48(0, "48"),
        SHEET_PICK_FONT_72(0, "72");

        private int key;
        /**
         * The label shown in the row, listed in the order the constants are declared.
         */
        private String value;

        SheetPickFontSize(int key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

}
