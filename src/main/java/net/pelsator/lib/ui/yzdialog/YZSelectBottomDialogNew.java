/*
 * Shows a bottom sheet holding a five-column grid of selectable items, plus a cancel icon that
 * dismisses it. All views and the YZSelectDialogAdapterNew are built in the constructor, so
 * addData and setOnItemClickListener work before the dialog is shown. Both only pass data or the
 * listener on to that adapter. The constructor turns back-key dismissal on, and setBackable can
 * turn it off. showAllSCreen shows the sheet and then forces it to wrap-content height and the
 * expanded state.
 */
package net.pelsator.lib.ui.yzdialog;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import net.pelsator.lib.ui.R;
import net.pelsator.lib.ui.select.YZSelectItem;

/**
 * 新样式的Dialog+Adapter, Dialog只管理Adapter中的数据源
 */
public class YZSelectBottomDialogNew extends BottomSheetDialog {


    private boolean backable = false;
    private Context context;
    private YZSelectDialogAdapterNew adapter;
    private RecyclerView rvContentView;
    private ImageView ivCancel;
    private View rootView;

    public YZSelectBottomDialogNew(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {

        rootView = getLayoutInflater().inflate(R.layout.ui_dialog_select_new, null, false);
        rvContentView = (RecyclerView) rootView.findViewById(R.id.yz_rv_bottom);
        ivCancel = (ImageView) rootView.findViewById(R.id.iv_cancel);
        ivCancel.setOnClickListener(view -> this.dismiss());
        rvContentView.setLayoutManager(new GridLayoutManager(context, 5));
        adapter = new YZSelectDialogAdapterNew(context);
        rvContentView.setAdapter(adapter);
        // While the grid can still scroll up, parents are allowed to intercept the touch; once it
        // is at the top, interception is disallowed. Returning false lets the RecyclerView handle
        // the event as usual.
        rvContentView.setOnTouchListener((View view, MotionEvent event) -> {
            if (rvContentView.canScrollVertically(-1)){
                rvContentView.requestDisallowInterceptTouchEvent(false);
            }else {
                rvContentView.requestDisallowInterceptTouchEvent(true);
            }
            return false;
        });
        setContentView(rootView);

        //将bottomSheetDialog的颜色设置为透明
        View parent = (View) rootView.getParent();
        // This must come after setContentView, because only then does rootView have the sheet
        // container as its parent for the cast and this call to act on.
        parent.setBackgroundColor(context.getResources().getColor(R.color.color_transparent_all));

        setBackable(true);


    }


    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        return super.onTouchEvent(event);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * Null or empty lists are ignored and the current items stay; otherwise the adapter's items
     * are replaced, not appended.
     */
    public void addData(List<YZSelectItem> items) {
        if (items == null || items.isEmpty())
            return;
        if (adapter != null) {
            adapter.setObjectList(items);
        }

    }

    public void setBackable(boolean flag) {
        this.backable = flag;
    }

    public void setOnItemClickListener(YZSelectDialogAdapterNew.OnItemClickListener listener) {
        if (adapter != null)
            adapter.setOnItemClickListener(listener);
    }


    @Override
    public void onBackPressed() {
        // With backable false the back key does nothing and the dialog stays open.
        if (backable) {
            super.onBackPressed();
        }
    }

    /**
     * 显示弹框并完全展开
     */
    public void showAllSCreen() {
        super.show();

        // This is read after show so the sheet container exists; it is the parent that
        // setContentView attached rootView to.
        FrameLayout bottomSheet = (FrameLayout) rootView.getParent();
        if (bottomSheet == null) {
            return;
        }


        ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        bottomSheet.setLayoutParams(params);
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from(bottomSheet);
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
