/*
 * Builds a drop-down panel that sits over a translucent mask. The mask fills the frame, and a
 * white vertical panel above it holds caller content added through addContentView. When
 * isSingleSelect is false, the panel also holds a divider and a reset/confirm button row. expand
 * and collapsed switch both views between VISIBLE and GONE, attach the matching open or close
 * animations and keep isExpand in step. A mask tap while expanded collapses the panel and then
 * calls the dismiss listener, and the two buttons report through ScreenOperationCallback.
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

public class YZShrinkContentView extends FrameLayout {

    /**
     * 默认多选
     */
    private boolean isSingleSelect;

    /**
     * 半透明遮罩
     */
    private View vMark;

    /**
     * Panel that holds caller content on top and, in multi-select mode, the divider and button row
     * below it. It is added after the mask, so it is drawn above it.
     */
    private LinearLayout llScreen;

    /**
     * True from expand until collapsed; the mask's click handler acts only while this is set.
     */
    private boolean isExpand;

    /**
     * Run after a mask tap has collapsed the panel, and given the mask as the clicked view; may
     * stay null.
     */
    private OnClickListener onDissListener;

    /**
     * Receives reset and confirm taps; while it is null, neither button does anything.
     */
    private ScreenOperationCallback screenCallback;

    public YZShrinkContentView(@NonNull Context context) {
        this(context, null);
    }

    public YZShrinkContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attribute is read before any view is built, because initResetLayout uses isSingleSelect
     * to decide whether to add the button row.
     */
    public YZShrinkContentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(attrs);
        initView();
    }

    private void initAttr(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.YZShrinkView);
        // Defaults to false, so without the attribute the divider and button row are added.
        isSingleSelect = typedArray.getBoolean(R.styleable.YZShrinkView_isSingleSelect, false);
        typedArray.recycle();
    }

    private void initView() {
        // Order matters: the mask is added first so the panel is drawn over it, and llScreen must
        // exist before initResetLayout adds children into it.
        initViewMark();
        initScreenLayout();
        initResetLayout();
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
                // Collapses first and only then notifies onDissListener, so the listener sees
                // isExpand already false.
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
        FrameLayout.LayoutParams layoutParams = generateDefaultLayoutParams();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        llScreen.setLayoutParams(layoutParams);
        // A clickable panel consumes its own taps, so touches on the panel are handled there and
        // do not fall through to the mask behind it.
        llScreen.setClickable(true);
        llScreen.setOrientation(LinearLayout.VERTICAL);
        llScreen.setVisibility(GONE);
        llScreen.setBackgroundColor(getContext().getResources().getColor(R.color.common_white));
        addView(llScreen);
    }

    private LinearLayout initResetLayout() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        // The row is 44dp tall, converted with dp2px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(getContext(), 44));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(layoutParams);

        // Width 0 with weight 1 on both text views splits the row into two equal halves.
        LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);

        TextView textViewReset = new TextView(getContext());
        textViewReset.setLayoutParams(textParam);
        textViewReset.setGravity(Gravity.CENTER);
        textViewReset.setTextSize(16);
        textViewReset.setTextColor(getResources().getColor(R.color.common_text_color_gray_1));
        textViewReset.setBackgroundColor(getResources().getColor(R.color.common_white));
        // Reset only notifies the callback; the panel stays open.
        textViewReset.setOnClickListener((v) -> {
            if (screenCallback != null) {
                screenCallback.onReset();
            }
        });
        textViewReset.setText(R.string.ui_reset);
        linearLayout.addView(textViewReset);

        TextView textViewSure = new TextView(getContext());
        textViewSure.setLayoutParams(textParam);
        textViewSure.setGravity(Gravity.CENTER);
        textViewSure.setTextSize(16);
        textViewSure.setTextColor(getResources().getColor(R.color.common_white));
        textViewSure.setBackgroundColor(getResources().getColor(R.color.color_primary));
        // Confirm notifies the callback and then collapses; with no callback set, the panel stays
        // open.
        textViewSure.setOnClickListener((v) -> {
            if (screenCallback != null) {
                screenCallback.onSure();
                this.collapsed();
            }
        });
        textViewSure.setText(R.string.ui_sure);
        linearLayout.addView(textViewSure);

        View viewDivider = new View(getContext());

        // The divider (1 pixel high) and the button row are added only in multi-select mode, after
        // anything already in llScreen.
        if (!isSingleSelect) {
            FrameLayout.LayoutParams dividerParam = generateDefaultLayoutParams();
            dividerParam.width = LayoutParams.MATCH_PARENT;
            dividerParam.height = 1;
            viewDivider.setLayoutParams(dividerParam);
            llScreen.addView(viewDivider);
            llScreen.addView(linearLayout);
        }
        return linearLayout;
    }

    /**
     * Each view is inserted at index 0, so the newest one ends up first and all content stays
     * above the divider and buttons. A null view is ignored.
     */
    public void addContentView(View view) {
        if (view == null || llScreen == null) return;
        llScreen.addView(view, 0);
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Hides the panel and mask and attaches the close animations, even if the panel is already
     * collapsed.
     */
    public void collapsed() {
        llScreen.setVisibility(GONE);
        llScreen.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.list_menu_close));
        isExpand = false;
        vMark.setVisibility(GONE);
        vMark.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.list_mask_close));
    }

    /**
     * Shows the panel and mask with their open animations and sets isExpand before calling
     * checkSelect.
     */
    public void expand() {
        llScreen.setVisibility(VISIBLE);
        llScreen.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.list_menu_open));
        isExpand = true;
        vMark.setVisibility(VISIBLE);
        vMark.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.list_mask_open));
        checkSelect();
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 44dp at density 2.625 gives
     * 115.5, plus 0.5 is 116.
     */
    private static int dp2px(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private void checkSelect() {
    }

    public void setOnScreenCallback(ScreenOperationCallback screenCallback) {
        this.screenCallback = screenCallback;
    }

    /**
     * onReset fires from the reset button; onSure fires from the confirm button just before the
     * panel collapses.
     */
    public interface ScreenOperationCallback {
        void onReset();

        void onSure();
    }
}
