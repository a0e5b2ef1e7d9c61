/*
 * Shows a selectable list as a drop-down over a translucent mask. The mask fills the frame, and a
 * vertical panel above it holds a RecyclerView backed by YZBaseSelectAdapter; in multi-select mode
 * the panel also holds a reset/confirm row. Confirm copies the adapter's selected ids into
 * sureList, passes them to ScreenOperationCallback and notifies the dismiss listener. Each expand
 * hands sureList back to the adapter's checkSelect. expand and collapsed toggle panel and mask
 * visibility with animations and keep isExpand in step.
 */
package net.pelsator.lib.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import net.pelsator.lib.ui.select.BaseSelectItem;
import net.pelsator.lib.ui.select.YZBaseSelectAdapter;
import net.pelsator.lib.ui.select.YZSelectItem;

/**
 * 下拉列表
 */
public class YZShrinkView extends FrameLayout {

    /**
     * 默认非多选
     */
    private boolean isSingleSelect;

    /**
     * Built in initRecyclerView and added as the panel's first child, above any button row.
     */
    private YZAdjustRecyclerView rvList;

    /**
     * 半透明遮罩
     */
    private View vMark;

    /**
     * Vertical panel over the mask; whether it gets the reset/confirm row is decided once, at
     * construction.
     */
    private LinearLayout llScreen;

    private boolean isExpand;

    private OnClickListener onDissListener;

    private ScreenOperationCallback screenCallback;

    /**
     * Created in initRecyclerView during construction, so it is non-null for any call made on a
     * constructed view.
     */
    private YZBaseSelectAdapter adapter;

    /**
     * Ids last confirmed while a callback was set; they are passed to the adapter's checkSelect on
     * each expand.
     */
    private List<String> sureList;

    public YZShrinkView(@NonNull Context context) {
        this(context, null);
    }

    public YZShrinkView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * sureList is assigned after initView. It is only read or written from click handlers, expand
     * and checkSelect, which cannot run before the constructor returns.
     */
    public YZShrinkView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(attrs);
        initView();
        sureList = new ArrayList<>();
    }

    private void initAttr(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.YZShrinkView);
        // Defaults to true, so without the attribute no reset/confirm row is built.
        isSingleSelect = typedArray.getBoolean(R.styleable.YZShrinkView_isSingleSelect, true);
        typedArray.recycle();
    }

    private void initView() {
        // The mask is added before the panel, so the panel is drawn above the mask.
        initViewMark();
        initScreenLayout();
    }

    private void initViewMark() {
        if (vMark == null) {
            vMark = new View(getContext());
        }
        FrameLayout.LayoutParams layoutParams = generateDefaultLayoutParams();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.MATCH_PARENT;
        vMark.setLayoutParams(layoutParams);
        vMark.setVisibility(GONE);
        vMark.setBackgroundColor(getResources().getColor(R.color.common_translucent_45));
        vMark.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while expanded; it collapses first, then calls onDissListener with the
                // mask view.
                if (isExpand) {
                    collapsed();
                    if (onDissListener != null) {
                        onDissListener.onClick(v);
                    }
                }
            }
        });
        addView(vMark);
    }

    public void setOnDissListener(OnClickListener onDissListener) {
        this.onDissListener = onDissListener;
    }

    private void initScreenLayout() {
        llScreen = new LinearLayout(getContext());
        llScreen.setOrientation(LinearLayout.VERTICAL);
        llScreen.setVisibility(GONE);
        initRecyclerView();
        llScreen.addView(rvList);
        // Checked only here. A later setSingleSelect changes the adapter's mode but neither adds
        // nor removes this row.
        if (!isSingleSelect) {
            llScreen.addView(initResetLayout());
        }
        addView(llScreen);
    }

    private void initRecyclerView() {
        if (rvList == null) {
            rvList = new YZAdjustRecyclerView(getContext());
        }
        FrameLayout.LayoutParams layoutParams = generateDefaultLayoutParams();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        rvList.setLayoutParams(layoutParams);
        adapter = new YZBaseSelectAdapter<>(getContext());
        // The adapter receives the same flag that decides whether the button row exists.
        adapter.setSelectMode(isSingleSelect);
        rvList.setBackgroundColor(getResources().getColor(R.color.common_white));
        rvList.setOverScrollMode(OVER_SCROLL_NEVER);
        rvList.setNestedScrollingEnabled(true);
        // A 50dp minimum keeps the list at least that tall even with no items.
        rvList.setMinimumHeight(dp2px(getContext(), 50));
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(adapter);
    }

    private LinearLayout initResetLayout() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(getContext(), 44));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);

        TextView textViewReset = new TextView(getContext());
        textViewReset.setLayoutParams(textParam);
        textViewReset.setGravity(Gravity.CENTER);
        textViewReset.setTextSize(16);
        textViewReset.setTextColor(getResources().getColor(R.color.common_text_color_gray_1));
        textViewReset.setBackgroundColor(getResources().getColor(R.color.common_white));
        // Reset clears the selection in the adapter only: no callback runs, sureList is unchanged
        // and the panel stays open.
        textViewReset.setOnClickListener((v) -> {
            if (adapter == null) return;
            adapter.reset();
        });
        textViewReset.setText(R.string.ui_reset);
        linearLayout.addView(textViewReset);

        TextView textViewSure = new TextView(getContext());
        textViewSure.setLayoutParams(textParam);
        textViewSure.setGravity(Gravity.CENTER);
        textViewSure.setTextSize(16);
        textViewSure.setTextColor(getResources().getColor(R.color.common_white));
        textViewSure.setBackgroundColor(getResources().getColor(R.color.color_primary));
        // Order on confirm: store and report the ids, then call the dismiss listener, then
        // collapse in multi-select mode only.
        textViewSure.setOnClickListener((v) -> {
            if (adapter == null) return;
            if (screenCallback != null) {
                // sureList is refreshed only when a callback is set; otherwise the next expand
                // passes the adapter the previously confirmed ids.
                sureList.clear();
                sureList.addAll(adapter.getMultResultId());
                screenCallback.onSure(adapter.getMultResultId());
            }
            if (onDissListener != null) {
                onDissListener.onClick(v);
            }
            if (!isSingleSelect) {
                this.collapsed();
            }
        });
        textViewSure.setText(R.string.ui_sure);
        linearLayout.addView(textViewSure);
        return linearLayout;
    }

    /**
     * A null or empty list is ignored, so the current items cannot be cleared through this method.
     */
    public void addData(List<YZSelectItem> list) {
        if (list == null || list.isEmpty()) return;
        if (adapter != null) {
            adapter.setObjectList(list);
        }
    }

    /**
     * The adapter is always non-null after construction, so the listener is applied for any call
     * on a constructed view.
     */
    public void setOnItemClickLstener(YZBaseSelectAdapter.OnItemClickListener<BaseSelectItem> listener) {
        if (adapter != null) {
            adapter.setOnItemClickListener(listener);
        }
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void collapsed() {
        llScreen.setVisibility(GONE);
        llScreen.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.list_menu_close));
        isExpand = false;
        vMark.setVisibility(GONE);
        vMark.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.list_mask_close));
    }

    public void expand() {
        llScreen.setVisibility(VISIBLE);
        llScreen.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.list_menu_open));
        isExpand = true;
        vMark.setVisibility(VISIBLE);
        vMark.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.list_mask_open));
        checkSelect();
    }

    /**
     * Passes the last confirmed ids to the adapter on each expand.
     */
    private void checkSelect() {
        if (adapter != null) {
            adapter.checkSelect(sureList);
        }
    }

    private static int dp2px(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Selects through the adapter and then collapses in either mode; sureList and the callback are
     * not touched.
     */
    public void select(int position) {
        if (adapter == null) {
            return;
        }
        adapter.select(position);
        collapsed();
    }

    /**
     * Updates the flag and the adapter's mode only; the button row built at construction stays as
     * it was.
     */
    public void setSingleSelect(boolean isSingleSelect) {
        this.isSingleSelect = isSingleSelect;
        adapter.setSelectMode(this.isSingleSelect);
    }

    public void setOnScreenCallback(ScreenOperationCallback screenCallback) {
        this.screenCallback = screenCallback;
    }

    /**
     * Receives the adapter's getMultResultId result, the same ids just copied into sureList.
     */
    public interface ScreenOperationCallback {
        void onSure(List<String> sureList);
    }
}
