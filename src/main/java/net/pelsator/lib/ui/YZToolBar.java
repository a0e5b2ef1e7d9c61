/*
 * Builds a toolbar as a FrameLayout holding a 1px bottom divider, an optional navigation icon and
 * navigation text at the start, a centred bold title and a horizontal row of menu items at the
 * end. The setters and ensure methods create the child views lazily, then attach them through
 * addSystemView, which can hold a view in hiddenViews instead of adding it while
 * expandedActionView is set. Each change to the title, title icon, drawable-resource navigation
 * icon or menus calls updateTitleMargin, which posts a pass that measures the navigation views and
 * menu row and sets the title's side margins so it stays centred without overlapping them.
 */
package net.pelsator.lib.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;

/**
 * 工具条
 */
public class YZToolBar extends FrameLayout {

    /**
     * Points only to the most recently generated text menu, because generateTextMenu overwrites it
     * on every call; setTextMenuColor acts on that one view.
     */
    private AppCompatTextView tvMenu;
    private TextView tvTitle;
    private TextView tvNav;
    private ImageView ivNav;
    private LinearLayout llRightMenus;

    private View.OnClickListener navListener;
    private View.OnClickListener titleListener;
    private CharSequence title;
    private int titleDrawable;

    /**
     * When non-null, addSystemView with allowHide keeps views out of the layout and lists them in
     * hiddenViews instead.
     */
    View expandedActionView;
    private int menuColor;
    /**
     * Zero means no colour was configured, so title and navigation text keep their default colour;
     * a configured value of 0 is treated the same as none.
     */
    private int textColor;

    /**
     * These initial values are evaluated after the FrameLayout constructor returns, so
     * getContext() is usable; the attribute constructor then replaces them, giving a 14sp menu
     * default rather than 16sp.
     */
    private float titleSize = sp2px(getContext(),17);
    private float menuSize = sp2px(getContext(),16);
    /**
     * Left margin in pixels given to each menu item and to the navigation text; setMenuMargin only
     * affects views created afterwards.
     */
    private int menuMargin;
    private int menuPadding;
    private View vLine;

    /**
     * Views that addSystemView held back instead of attaching; isChildOrHidden counts them as
     * present so they are not added twice.
     */
    private final ArrayList<View> hiddenViews = new ArrayList<>();
    /**
     * Every view passed through addMenu, in the order added.
     */
    private final ArrayList<View> menus = new ArrayList<>();

    /**
     * Only the attribute constructors read styled attributes and add the divider, so with this one
     * menuPadding, menuMargin, textColor and menuColor stay 0 and no divider line is drawn.
     */
    public YZToolBar(Context context) {
        super(context);
    }

    public YZToolBar(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public YZToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read before initView and before any child exists, since the lazy view
        // builders copy menuPadding, menuSize and colours at creation time.
        initAttrs(attrs);
        initView();
    }

    private void initView() {
        // The guard keeps a single divider; it is 1 raw pixel high, not 1dp, and spans the full
        // width at the bottom.
        if (vLine == null) {
            vLine = new View(getContext());
            LayoutParams outLp = generateDefaultLayoutParams();
            outLp.width = LayoutParams.MATCH_PARENT;
            outLp.height = 1;
            outLp.gravity = Gravity.BOTTOM;
            vLine.setBackgroundColor(0xffdedede);
            addView(vLine, outLp);
        }
    }

    private void initAttrs(AttributeSet attrs){
        TypedArray ta = getContext().obtainStyledAttributes(attrs,R.styleable.YZToolBar);
        textColor = ta.getColor(R.styleable.YZToolBar_toolBarTextColor,0);

        TypedValue typedValue = new TypedValue();
        // With resolveRefs true, resourceId holds the accent colour resource, or is 0 when the
        // theme gives the colour directly.
        getContext().getTheme().resolveAttribute(R.attr.colorAccent,typedValue,true);
        int accentColor = typedValue.resourceId != 0 ? getResources().getColor(typedValue.resourceId) : typedValue.data;

        // Menu text falls back to the theme accent colour when the attribute is absent.
        menuColor = ta.getColor(R.styleable.YZToolBar_toolBarMenuColor,accentColor);
        titleSize = ta.getDimension(R.styleable.YZToolBar_toolBarTitleSize,sp2px(getContext(),17));
        menuSize = ta.getDimension(R.styleable.YZToolBar_menuSize,sp2px(getContext(),14));
        menuMargin = (int) ta.getDimension(R.styleable.YZToolBar_menuMargin,0);
        // Vertical padding defaults to 8dp; dimensions come back as pixels and are truncated to
        // int for margins and padding.
        menuPadding = (int) ta.getDimension(R.styleable.YZToolBar_menuPadding,dp2px(getContext(),8));
        ta.recycle();
    }

    /**
     * 设置标题
     * @param resId resId
     */
    public void setTitle(@StringRes int resId) {
        setTitle(getContext().getText(resId));
    }

    /**
     * 设置 menuMargin
     * @param margin margin (dp)
     */
    public void setMenuMargin(int margin){
        // Converts dp to pixels at call time, for example 10 at density 3.0 gives 30; menus
        // already added keep their old margin.
        menuMargin = dp2px(getContext(),margin);
    }

    /**
     *  设置标题
     * @param title title
     */
    public void setTitle(CharSequence title) {
        // TextUtils.isEmpty treats null and "" alike, so either detaches the title view from the
        // layout and from hiddenViews; the view object itself is kept and reused for the next
        // non-empty title.
        if (!TextUtils.isEmpty(title)) {
            if (tvTitle == null) {
                Context context = getContext();
                tvTitle = new AppCompatTextView(context);
                tvTitle.setSingleLine();
                // Style, size, padding and title icon are fixed only when the view is first built;
                // later changes to titleSize or menuPadding do not reach an existing title.
                tvTitle.setCompoundDrawablePadding(dp2px(context, 4));
                tvTitle.setGravity(Gravity.CENTER);
                tvTitle.setEllipsize(TextUtils.TruncateAt.END);
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,titleSize);
                tvTitle.setPadding(0, menuPadding, 0, menuPadding);
                tvTitle.getPaint().setFakeBoldText(true);
                Drawable drawable;
                if (titleDrawable != 0) {
                    drawable = getResources().getDrawable(titleDrawable);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                } else {
                    drawable = null;
                }
                tvTitle.setCompoundDrawables(null, null, drawable, null);
                if (textColor != 0) {
                    tvTitle.setTextColor(textColor);
                }
                LayoutParams lp = generateDefaultLayoutParams();
                lp.width = LayoutParams.WRAP_CONTENT;
                lp.height = LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
                tvTitle.setLayoutParams(lp);
            }
            // Reattaches a title view that an earlier empty title detached.
            if (!isChildOrHidden(tvTitle)) {
                addSystemView(tvTitle, true);
            }
        } else {
            if (tvTitle != null && isChildOrHidden(tvTitle)) {
                removeView(tvTitle);
                hiddenViews.remove(tvTitle);
            }
        }
        // Runs for empty titles too, so a detached title view still receives the empty text and
        // the current listener.
        if (tvTitle != null) {
            tvTitle.setText(title);
            tvTitle.setOnClickListener(titleListener);
        }
        this.title = title;
        updateTitleMargin();
    }

    /**
     *  获取标题
     * @return CharSequence
     */
    public CharSequence getTitle() {
        return title;
    }

    /**
     *  获取标题view
     * @return TextView
     */
    public TextView getTitleView() {
        return tvTitle;
    }

    /**
     * 设置标题颜色
     * @param color 颜色
     */
    public void setTitleTextColor(@ColorInt int color) {
        if (tvTitle != null) {
            tvTitle.setTextColor(color);
        }
    }

    /**
     * 设置标题点击事件
     * @param titleListener 点击事件
     */
    public void setTitleListener(OnClickListener titleListener) {
        // Also stored so that a title view built later by setTitle picks it up.
        if (tvTitle != null) {
            tvTitle.setOnClickListener(titleListener);
        }
        this.titleListener = titleListener;
    }

    /**
     * 设置 标题图标
     * @param titleDrawable resId
     */
    public void setTitleDrawable(@DrawableRes int titleDrawable) {
        // Without a title view the resource is only stored and applied when setTitle first builds
        // the view; here the drawable padding becomes 6dp, whereas a freshly built title uses 4dp.
        if (tvTitle != null) {
            Drawable drawable;
            if (titleDrawable != 0) {
                drawable = getResources().getDrawable(titleDrawable);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            } else {
                drawable = null;
            }
            tvTitle.setCompoundDrawables(null, null, drawable, null);
            tvTitle.setCompoundDrawablePadding(dp2px(getContext(), 6));
        }
        this.titleDrawable = titleDrawable;
        updateTitleMargin();
    }

    /**
     *  设置 左侧按钮图标
     * @param resId resId
     */
    public void setNavigationIcon(@DrawableRes int resId) {
        // Resolves the resource and delegates; the margin update here runs only for this overload,
        // since the Drawable overload does not call it.
        setNavigationIcon(getContext().getResources().getDrawable(resId));
        updateTitleMargin();
    }

    /**
     * 设置 左侧按钮事件
     * @param navListener 事件
     */
    public void setNavigationListener(OnClickListener navListener) {
        this.navListener = navListener;
        if (ivNav != null) {
            ivNav.setOnClickListener(navListener);
        }
    }

    /**
     * 设置左侧按钮图标
     * @param drawable 图标
     */
    public void setNavigationIcon(@Nullable Drawable drawable) {
        if (drawable != null) {
            ensureNavButtonView();
            // ensureNavButtonView already adds a newly built icon view, so addSystemView runs only
            // when an existing icon was detached by an earlier null drawable.
            if (!isChildOrHidden(ivNav)) {
                addSystemView(ivNav, false);
            }
        } else {
            // A null drawable detaches the icon but keeps ivNav, whose image is then cleared
            // below.
            if (ivNav != null && isChildOrHidden(ivNav)) {
                removeView(ivNav);
                hiddenViews.remove(ivNav);
            }
        }
        if (ivNav != null) {
            ivNav.setImageDrawable(drawable);
        }
    }

    /**
     * get  navImage
     * @return ImageView
     */
    public ImageView getIvNav() {
        // Creates and attaches an empty icon view if none exists, so calling this alone makes the
        // icon count in getLeftMargin.
        ensureNavButtonView();
        return ivNav;
    }

    /**
     * get navText
     * @return TextView
     */
    public TextView getTvNav() {
        // Likewise creates and attaches the navigation text view on its first call.
        ensureNavTextView();
        return tvNav;
    }

    /**
     *  添加 文字 Menu
     * @param resId 文字resId
     * @param listener 事件
     * @return TextView
     */
    public TextView addTextMenu(@StringRes int resId, OnClickListener listener){
        return (TextView) addMenu(generateTextMenu(resId),listener);
    }

    /**
     *  添加 图片 Menu
     * @param resId 图片resId
     * @param listener 事件
     * @return ImageView
     */
    public ImageView addImageMenu(@DrawableRes int resId, OnClickListener listener){
        return (ImageView) addMenu(generateImageMenu(resId),listener);
    }

    /**
     * 添加 文字Menu
     * @param cs 文字
     * @param listener 事件
     * @return TextView
     */
    public TextView addTextMenu(CharSequence cs, OnClickListener listener){
        return (TextView) addMenu(generateTextMenu(cs),listener);
    }

    /**
     *  添加 Menu
     * @param menuItem menuItem
     * @param listener 事件
     * @return 添加的View
     */
    public View addMenu(View menuItem, OnClickListener listener) {
        // The menu row is created and attached even when menuItem is null, before the null check
        // returns.
        ensureRightMenu();
        if (menuItem == null) return null;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each item gets menuMargin on its left only, spacing it from the one before while the
        // row's right edge stays flush with the toolbar end.
        lp.setMargins(menuMargin,0,0,0);
        menuItem.setLayoutParams(lp);
        menuItem.setPadding(0, menuPadding, 0, menuPadding);
        menuItem.setOnClickListener(listener);
        llRightMenus.addView(menuItem);
        menus.add(menuItem);
        updateTitleMargin();
        return menuItem;
    }

    private void ensureNavButtonView() {
        if (ivNav == null) {
            ivNav = new AppCompatImageView(getContext());
            LayoutParams lp = generateDefaultLayoutParams();
            lp.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            lp.height = LayoutParams.WRAP_CONTENT;
            lp.width = LayoutParams.WRAP_CONTENT;
            ivNav.setLayoutParams(lp);
            ivNav.setPadding(0, menuPadding, 0, menuPadding);
            // Takes whatever listener setNavigationListener stored earlier; that setter also
            // updates this view once it exists.
            ivNav.setOnClickListener(navListener);
            addView(ivNav);
        }
    }

    private void ensureNavTextView() {
        if (tvNav == null) {
            tvNav = new AppCompatTextView(getContext());
            tvNav.setTextSize(TypedValue.COMPLEX_UNIT_PX,menuSize);
            tvNav.setPadding(menuPadding,menuPadding,menuPadding,menuPadding);
            if (textColor != 0){
                tvNav.setTextColor(textColor);
            }
            LayoutParams lp = generateDefaultLayoutParams();
            lp.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            lp.height = LayoutParams.WRAP_CONTENT;
            lp.width = LayoutParams.WRAP_CONTENT;
            // Places the text after the icon, but getWidth() is 0 until the icon has been laid
            // out, so text created before layout starts at the toolbar edge.
            int offset = (ivNav != null ? ivNav.getWidth() + menuMargin : 0);
            lp.setMargins(offset, 0,menuMargin, 0);
            tvNav.setLayoutParams(lp);
            // This call replaces the all-sides padding set above, leaving only vertical padding.
            tvNav.setPadding(0, menuPadding, 0, menuPadding);
            tvNav.setOnClickListener(navListener);
            addView(tvNav);
        }
    }

    private void ensureRightMenu(){
        if (llRightMenus == null) {
            llRightMenus = new LinearLayout(getContext());
            llRightMenus.setOrientation(LinearLayout.HORIZONTAL);
            // Gravity END keeps items packed to the right inside the row.
            llRightMenus.setGravity(Gravity.END);
            LayoutParams lp = generateDefaultLayoutParams();
            lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            lp.height = LayoutParams.WRAP_CONTENT;
            lp.width = LayoutParams.WRAP_CONTENT;
            llRightMenus.setLayoutParams(lp);
        }
        if (!isChildOrHidden(llRightMenus)) {
            addSystemView(llRightMenus, false);
        }
    }

    /**
     * Reuses the view's own params when they are FrameLayout params, converts other kinds, and
     * creates defaults when there are none.
     */
    private void addSystemView(View v, boolean allowHide) {
        final ViewGroup.LayoutParams vlp;
        final ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp == null) {
            vlp = generateDefaultLayoutParams();
        } else if (!checkLayoutParams(lp)) {
            vlp = generateLayoutParams(lp);
        } else {
            vlp = lp;
        }
        // Only the title passes allowHide true; with expandedActionView set it keeps its params
        // but stays unattached.
        if (allowHide && expandedActionView != null) {
            v.setLayoutParams(vlp);
            hiddenViews.add(v);
        } else {
            addView(v,vlp);
        }
    }

    /**
     * True when the view is already attached to this toolbar or held back in hiddenViews.
     */
    private boolean isChildOrHidden(View child) {
        return child.getParent() == this || hiddenViews.contains(child);
    }

    private View generateTextMenu(@StringRes int resId){
        return generateTextMenu(getResources().getString(resId));
    }

    private View generateImageMenu(@DrawableRes int resId){
        return generateImageMenu(getResources().getDrawable(resId));
    }

    private View generateImageMenu(Drawable drawable){
        AppCompatImageView imageView = new AppCompatImageView(getContext());
        imageView.setImageDrawable(drawable);
        return imageView;
    }

    private View generateTextMenu(CharSequence cs) {
        tvMenu = new AppCompatTextView(getContext());
        tvMenu.setText(cs);
        tvMenu.setTextSize(TypedValue.COMPLEX_UNIT_PX,menuSize);
        if (menuColor != 0) {
            tvMenu.setTextColor(menuColor);
        }
        return tvMenu;
    }

    public void setTextMenuColor(int color){
        if (tvMenu != null){
            tvMenu.setTextColor(color);
        }
    }

    private void updateTitleMargin(){
        if (tvTitle == null)return;
        // Posted so it runs after pending layout, when getMeasuredWidth and the navigation views'
        // getLeft hold real values.
        tvTitle.post(() -> {
            LayoutParams tvTitleLp = (LayoutParams) tvTitle.getLayoutParams();
            int leftMargin = getLeftMargin();
            int rightMargin = getRightMargin();
            Paint paint = new Paint();
            // Measures the plain text at the title's size; fake bold and the compound drawable are
            // not included in textWidth.
            paint.setTextSize(tvTitle.getTextSize());
            int width = getMeasuredWidth();
            float textWidth = paint.measureText(tvTitle.getText().toString());
            tvTitle.measure(0,0);
            // Example: width 1080, textWidth 300, left 150, right 200 gives 300 + 400 = 700 <
            // 1080, so both margins become 150 and the centred title stays at the toolbar's
            // centre; with textWidth 800 the sum 1200 exceeds 1080, so margins 150 and 200 keep
            // the title between the navigation views and the menus.
            if (width > textWidth + Math.max(leftMargin, rightMargin) * 2){
                tvTitleLp.setMargins(Math.min(leftMargin, rightMargin), tvTitleLp.topMargin,
                        Math.min(leftMargin, rightMargin) , tvTitleLp.bottomMargin);
            }else {
                tvTitleLp.setMargins(leftMargin, tvTitleLp.topMargin,
                        rightMargin, tvTitleLp.bottomMargin);

            }
            tvTitle.setLayoutParams(tvTitleLp);
        });
    }

    private int getRightMargin(){
        // With no menus the right side mirrors the left, so the title stays centred.
        if (llRightMenus == null || llRightMenus.getChildCount() <= 0) return getLeftMargin();
        int w = 0;
        // measure(0,0) passes an UNSPECIFIED spec, giving the row's natural width regardless of
        // toolbar size.
        llRightMenus.measure(0,0);
        w += llRightMenus.getMeasuredWidth();
        LayoutParams layoutParams = (LayoutParams) llRightMenus.getLayoutParams();
        w += layoutParams.leftMargin + layoutParams.rightMargin;
        return w;
    }

    private int getLeftMargin(){
        boolean tvVisible = tvNav != null && tvNav.getVisibility() == View.VISIBLE;
        boolean ivVisible = ivNav != null && ivNav.getVisibility() == View.VISIBLE;
        // With no visible navigation view a 15dp inset is used, 45px at density 3.0.
        if (!ivVisible && !tvVisible) return dp2px(getContext(),15);
        int tw = 0;
        if (tvVisible){
            tvNav.measure(0,0);
            tw += tvNav.getMeasuredWidth();
            // getLeft adds the view's current position, which is 0 before the first layout.
            tw += tvNav.getLeft();
            // The text view's margins count only when menus exist.
            if (llRightMenus != null && llRightMenus.getChildCount() > 0) {
                LayoutParams layoutParams = (LayoutParams) tvNav.getLayoutParams();
                tw += layoutParams.leftMargin + layoutParams.rightMargin;
            }
        }
        int iw = 0;
        if (ivVisible){
            ivNav.measure(0,0);
            iw += ivNav.getMeasuredWidth();
            iw += ivNav.getLeft();
            LayoutParams layoutParams = (LayoutParams) ivNav.getLayoutParams();
            iw += layoutParams.leftMargin + layoutParams.rightMargin;
        }
        // Both navigation views sit at the start, so the wider extent bounds the title on that
        // side.
        return Math.max(iw, tw);
    }

    private static int dp2px(Context context, int dp){
        // Adding 0.5 before truncating rounds positive values to nearest: 15dp at density 2.75 is
        // 41.25 + 0.5 = 41.75, giving 41.
        return (int)(dp*context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static float sp2px(Context context,float sp){
        // scaledDensity includes the user's font scale, and the float result feeds setTextSize in
        // pixels.
        return sp*context.getResources().getDisplayMetrics().scaledDensity;
    }
}
