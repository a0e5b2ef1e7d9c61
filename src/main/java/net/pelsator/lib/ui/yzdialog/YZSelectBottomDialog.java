package net.pelsator.lib.ui.yzdialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import net.pelsator.lib.ui.R;
import net.pelsator.lib.ui.select.YZSelectItem;

/**
 * A bottom sheet listing one row per item; a click on a row goes to the item click listener,
 * which decides whether to dismiss.
 */
public class YZSelectBottomDialog extends BottomSheetDialog {

    private boolean backable = false;
    private final YZSelectDialogAdapter adapter;
    private final TextView tvCancel;

    public YZSelectBottomDialog(@NonNull Context context) {
        super(context);
        View rootView = getLayoutInflater().inflate(R.layout.ui_dialog_select, null, false);
        RecyclerView rvContentView = (RecyclerView) rootView.findViewById(R.id.yz_rv_bottom);
        tvCancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        rvContentView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new YZSelectDialogAdapter(context);
        rvContentView.setAdapter(adapter);
        setContentView(rootView);
    }

    /**
     * A null or empty list is ignored, so the current items stay.
     */
    public void addData(List<YZSelectItem> items) {
        if (items == null || items.isEmpty())
            return;
        adapter.setObjectList(items);
    }

    public void setOnItemClickListener(YZSelectDialogAdapter.OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    public void setBackable(boolean flag) {
        this.backable = flag;
    }

    /**
     * Shows the cancel row under the items; its click goes to the listener.
     */
    public void showCancel(View.OnClickListener listener) {
        tvCancel.setVisibility(View.VISIBLE);
        tvCancel.setOnClickListener(listener);
    }

    @Override
    public void onBackPressed() {
        // The back key closes the dialog only after setBackable(true).
        if (backable) {
            super.onBackPressed();
        }
    }

    /**
     * Shows the dialog fully expanded: the sheet takes the height of the content set last.
     */
    public void showAllSCreen() {
        super.show();
        FrameLayout bottomSheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet == null) {
            return;
        }
        ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        bottomSheet.setLayoutParams(params);
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
