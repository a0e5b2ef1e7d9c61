/*
 * Builds a vertical block with a header row (title, a selected-of-maximum counter and a
 * required-mark icon) above an image grid backed by a built-in YZEditPhotoAdapter. initAttrs
 * copies XML attributes into fields, and then initView applies them to the inflated children. The
 * ensure methods work out visibility from the showTitle, showNum and must flags, and each public
 * setter changes one flag or value and then calls the matching method. Items pass through
 * addDatas, which sizes the grid before it hands them to the adapter.
 */
package net.pelsator.lib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter;
import net.pelsator.lib.ui.yzadater.PictureShowItem;
import net.pelsator.lib.ui.yzadater.YZEditPhotoAdapter;

public class YZLabelImageSelectedLayout extends LinearLayout {
    private AppCompatTextView tvTitle;
    private AppCompatTextView tvSelectedNum;
    private RecyclerView rvImage;
    private AppCompatImageView ivMust;
    private boolean must = false;

    private CharSequence labelTitle;
    private int labelTitleColor;
    private float labelTitleSize;
    private int labelNumColor;
    private float labelNumSize;

    private int maxSelectedNum;
    /**
     * Count shown before the maximum in the counter text; it is used only for display and is never
     * compared with maxSelectedNum.
     */
    private int selctedNum;
    private boolean showTitle;
    private boolean showNum;

    private YZEditPhotoAdapter adapter;

    public YZLabelImageSelectedLayout(Context context) {
        this(context, null);
    }

    public YZLabelImageSelectedLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YZLabelImageSelectedLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        initAttrs(attrs);
        initView();
    }

    private void initAttrs(AttributeSet attrs) {
        // Unset attributes fall back to a black 16sp title, a dark grey 16sp counter, a maximum of
        // 1, a hidden title and a shown counter. The 16sp default is already converted to pixels
        // here, which is why the text sizes are later applied with COMPLEX_UNIT_PX.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.YZLabelImageSelectedLayout);
        labelTitleColor = typedArray.getColor(R.styleable.YZLabelImageSelectedLayout_labelSelectTitleColor, Color.BLACK);
        float defaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        labelTitleSize = typedArray.getDimension(R.styleable.YZLabelImageSelectedLayout_labelSelectTitleSize, defaultTextSize);
        labelNumColor = typedArray.getColor(R.styleable.YZLabelImageSelectedLayout_labelSelectNumColor, 0xff333333);
        labelNumSize = typedArray.getDimension(R.styleable.YZLabelImageSelectedLayout_labelSelectNumSize, defaultTextSize);
        labelTitle = typedArray.getString(R.styleable.YZLabelImageSelectedLayout_labelSelectTitle);
        maxSelectedNum = typedArray.getInt(R.styleable.YZLabelImageSelectedLayout_maxSelectedNum, 1);
        showTitle = typedArray.getBoolean(R.styleable.YZLabelImageSelectedLayout_showTitle, false);
        showNum = typedArray.getBoolean(R.styleable.YZLabelImageSelectedLayout_showNum, true);
        // Every value has already been copied into a field, so the TypedArray can be recycled
        // after the last read.
        typedArray.recycle();
    }

    private void initView() {
        // Inflated without a root, so the layout's own root view is added as this block's single
        // child.
        View view = inflate(getContext(), R.layout.ui_weight_label_image_selected_layout,null);
        if (view.getParent() == null) {
            addView(view);
        }

        tvTitle = view.findViewById(R.id.ui_tv_label_title);
        if (tvTitle != null) {
            tvTitle.setText(labelTitle);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTitleSize);
            tvTitle.setTextColor(labelTitleColor);
        }

        tvSelectedNum = view.findViewById(R.id.ui_tv_label_select_num);
        ensureTvNum();

        rvImage = view.findViewById(R.id.ui_rv_label_image);
        if (rvImage != null) {
            // Starts with three columns until addDatas or changeLayoutManager replaces the manager
            // with one sized to the item count.
            rvImage.setLayoutManager(new GridLayoutManager(getContext(),3));
        }
        ensureTitle();

        // The field keeps this adapter even if setAdapter later puts another one on the list, so
        // getDataPaths, setOnItemClick and addDatas still work with this one.
        adapter = new YZEditPhotoAdapter(getContext());
        rvImage.setAdapter(adapter);

        ivMust = view.findViewById(R.id.ui_iv_label_must);
        ensureMust();
    }

    private void ensureMust() {
        if (must) {
            ivMust.setVisibility(VISIBLE);
        } else {
            ivMust.setVisibility(GONE);
        }
    }

    private void ensureTitle() {
        // A hidden title hides the whole header row and overrides showNum and must. When the title
        // is shown, the counter and icon follow their own flags again.
        if (!showTitle) {
            if (tvTitle != null) tvTitle.setVisibility(GONE);
            if (tvSelectedNum != null) tvSelectedNum.setVisibility(GONE);
            if (ivMust != null) ivMust.setVisibility(GONE);
        } else {
            if (tvTitle != null) tvTitle.setVisibility(VISIBLE);
            ensureTvNum();
            if (ivMust != null) ensureMust();
        }
    }

    private void ensureTvNum() {
        if (tvSelectedNum != null) {
            if (showNum) {
                tvSelectedNum.setVisibility(VISIBLE);
                // Size and colour are applied again each time the counter is shown, and the text
                // is refreshed to match counts that were set while it was hidden.
                tvSelectedNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelNumSize);
                tvSelectedNum.setTextColor(labelNumColor);
                updateSelectText();
            } else {
                tvSelectedNum.setVisibility(GONE);
            }
        }
    }

    private void ensureTvTitle() {
        if (tvTitle != null) {
            tvTitle.setText(labelTitle);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTitleSize);
            tvTitle.setTextColor(labelTitleColor);
        }
    }

    /**
     * Changes the second number in the counter text.
     */
    public void setMaxNum(int selectedNum) {
        this.maxSelectedNum = selectedNum;
        updateSelectText();
    }

    public void setTitle(String title) {
        this.labelTitle = title;
        ensureTvTitle();
    }

    public void setShowTitle(boolean show) {
        this.showTitle = show;
        ensureTitle();
    }

    public void setSelectNum(int selectNum) {
        this.selctedNum = selectNum;
        updateSelectText();
    }

    public void showNum(boolean show) {
        this.showNum = show;
        ensureTvNum();
    }

    /**
     * Only the list's adapter is replaced, and a null argument is ignored.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (adapter != null && rvImage != null) {
            rvImage.setAdapter(adapter);
        }
    }

    public List<String> getDataPaths() {
        if (adapter != null) {
            return adapter.getPaths();
        } else {
            return Collections.emptyList();
        }
    }

    public void setOnItemClick(BaseRecyclerViewAdapter.OnItemClickListener<PictureShowItem> listener) {
        if (adapter != null) {
            adapter.setOnItemClickListener(listener);
        }
    }

    private void updateSelectText() {
        if (tvSelectedNum != null) {
            // Fills the format string with the selected count first and the maximum second, for
            // example 2 then 9.
            tvSelectedNum.setText(getContext().getString(R.string.ui_label_image_selected_format, selctedNum, maxSelectedNum));
        }
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        if (rvImage != null) rvImage.setLayoutManager(manager);
    }

    /**
     * The column count is chosen from this list's size before the adapter receives the list. A
     * null list changes nothing.
     */
    public void addDatas(List<PictureShowItem> paths) {
        if (adapter != null && paths != null) {
            changeLayoutManager(paths.size());
            adapter.setObjectList(paths);
        }
    }

    public void showMust(boolean must) {
        this.must = must;
        ensureMust();
    }

    public void changeLayoutManager(int num) {
        // Zero items keep the current manager. Otherwise 1 item gives one column, 2 or 4 items
        // give two (so four show as a 2x2 grid), and any other count, such as 3 or 5, gives three.
        if (num == 0) return;
        if (rvImage != null) {
            int size = 3;
            if (num == 1) {
                size = 1;
            } else if (num == 2 || num == 4) {
                size = 2;
            }
            rvImage.setLayoutManager(new GridLayoutManager(getContext(), size));
        }
    }

    /**
     * Follows the ContextWrapper chain through getBaseContext until it reaches an Activity, and
     * throws if the chain ends without one.
     */
    private Activity getActivity(){
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper)context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            throw new RuntimeException("Unable to get Activity.");
        }
        return (Activity)context;
    }

}
