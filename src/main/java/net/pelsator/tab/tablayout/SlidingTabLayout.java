/*
 * Builds one inflated tab per title into a LinearLayout that is the scroll view's only child, so a
 * tab's child index equals its position. There are no tabs until setViewPager runs, and it also
 * registers this view as the pager's page-change listener. A tap goes through onTabClick to
 * setCurrentTab, which turns the pager. The pager's onPageSelected then restyles the titles and
 * scrolls the new tab toward the centre. currentTab is shared by clicks, page changes and onDraw,
 * and every look value comes from attributes read once in the constructor.
 */
package net.pelsator.tab.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import net.pelsator.tab.R;
import net.pelsator.tab.tablayout.listener.OnTabSelectListener;

import net.pelsator.lib.ui.R.styleable;

/**
 * A row of title tabs bound to a ViewPager, with an indicator under the current tab. A tap on a
 * tab turns the pager to it; a page turn moves the indicator.
 */
/*
 * The attributes come through the generated R: aapt v1 cannot give attrs the ids that
 * net/pelsator/tab/R.java holds, so its styleable arrays do not match the resource table.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    /**
     * These are values of the tab_textBold attribute. 1 bolds only the selected title, 2 bolds all
     * titles, and any other value, including the default 0, bolds none.
     */
    private static final int TEXT_BOLD_SELECT = 1;
    private static final int TEXT_BOLD_BOTH = 2;

    private final LinearLayout tabsContainer;
    /**
     * One Paint serves every shape; its colour is set before each draw.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    private int currentTab;

    private final int indicatorColor;
    private final float indicatorHeight;
    private final float indicatorWidth;
    private final float indicatorCornerRadius;
    private final int indicatorGravity;
    private final int underlineColor;
    private final float underlineHeight;
    private final int dividerColor;
    private final float dividerWidth;
    private final float dividerPadding;
    private final float textSize;
    private final int textSelectColor;
    private final int textUnselectColor;
    private final int textBold;
    private final boolean textAllCaps;
    private final float tabPadding;
    private final boolean tabSpaceEqual;
    private final float tabWidth;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the container to at least this view's width, so weighted equal tabs can fill
        // it.
        setFillViewport(true);
        // A ViewGroup skips onDraw unless this is cleared, and the indicator, underline and
        // dividers are all drawn there.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TypedArray ta = context.obtainStyledAttributes(attrs, styleable.SlidingTabLayout);
        indicatorColor = ta.getColor(styleable.SlidingTabLayout_tab_indicator_color, Color.parseColor("#057DFF"));
        indicatorHeight = ta.getDimension(styleable.SlidingTabLayout_tab_indicator_height, dp2px(2));
        // A negative width spans the whole tab.
        indicatorWidth = ta.getDimension(styleable.SlidingTabLayout_tab_indicator_width, -1);
        indicatorCornerRadius = ta.getDimension(styleable.SlidingTabLayout_tab_indicator_corner_radius, 0);
        indicatorGravity = ta.getInt(styleable.SlidingTabLayout_tab_indicator_gravity, Gravity.BOTTOM);
        underlineColor = ta.getColor(styleable.SlidingTabLayout_tab_underline_color, Color.TRANSPARENT);
        underlineHeight = ta.getDimension(styleable.SlidingTabLayout_tab_underline_height, 0);
        dividerColor = ta.getColor(styleable.SlidingTabLayout_tab_divider_color, Color.TRANSPARENT);
        dividerWidth = ta.getDimension(styleable.SlidingTabLayout_tab_divider_width, 0);
        // The divider is inset by this much from the top and bottom of the view.
        dividerPadding = ta.getDimension(styleable.SlidingTabLayout_tab_divider_padding, dp2px(12));
        textSize = ta.getDimension(styleable.SlidingTabLayout_tab_textsize, TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        textSelectColor = ta.getColor(styleable.SlidingTabLayout_tab_textSelectColor, Color.BLACK);
        textUnselectColor = ta.getColor(styleable.SlidingTabLayout_tab_textUnselectColor, Color.GRAY);
        textBold = ta.getInt(styleable.SlidingTabLayout_tab_textBold, 0);
        textAllCaps = ta.getBoolean(styleable.SlidingTabLayout_tab_textAllCaps, false);
        tabSpaceEqual = ta.getBoolean(styleable.SlidingTabLayout_tab_tab_space_equal, false);
        // A tabWidth of 0 or less means no fixed width; see the layout choice in setViewPager.
        tabWidth = ta.getDimension(styleable.SlidingTabLayout_tab_tab_width, -1);
        tabPadding = ta.getDimension(styleable.SlidingTabLayout_tab_tab_padding, dp2px(20));
        // The TypedArray must be recycled once all values are read.
        ta.recycle();
    }

    /**
     * Binds to the pager and takes the tab titles from its adapter's page titles.
     */
    public void setViewPager(ViewPager vp) {
        // A pager without an adapter gives no tabs, and a null page title becomes an empty title.
        int count = vp.getAdapter() == null ? 0 : vp.getAdapter().getCount();
        String[] titles = new String[count];
        for (int i = 0; i < count; i++) {
            CharSequence title = vp.getAdapter().getPageTitle(i);
            titles[i] = title == null ? "" : title.toString();
        }
        setViewPager(vp, titles);
    }

    /**
     * Binds to the pager with one tab per title.
     */
    public void setViewPager(ViewPager vp, String[] titles) {
        viewPager = vp;
        // Removing first keeps a repeated call with the same pager from registering this view
        // twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        // Starting from the pager's current item keeps the styled tab and the shown page the same.
        currentTab = vp.getCurrentItem();
        // The old tabs, and any bracket messages set on them, are dropped before the new ones are
        // built.
        tabsContainer.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            View tab = LayoutInflater.from(getContext()).inflate(R.layout.layout_tab, tabsContainer, false);
            TextView title = (TextView) tab.findViewById(R.id.tv_tab_title);
            // toUpperCase uses the default locale.
            title.setText(textAllCaps ? titles[i].toUpperCase() : titles[i]);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // Only the sides are padded; setTabLeftPadding and setTabRightPadding can change each
            // side later.
            tab.setPadding((int) tabPadding, 0, (int) tabPadding, 0);
            final int position = i;
            tab.setOnClickListener(v -> onTabClick(position));
            // A positive tabWidth wins over tabSpaceEqual, so with tabWidth 80px every tab is 80px
            // wide. Otherwise, equal tabs get width 0 and weight 1 to share the row, and the other
            // tabs wrap their title.
            LinearLayout.LayoutParams params = tabSpaceEqual
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (tabWidth > 0) {
                params = new LinearLayout.LayoutParams((int) tabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            tabsContainer.addView(tab, params);
        }
        // Styling runs once all tabs exist, since it walks the container's children.
        updateTabStyles();
    }

    private void onTabClick(int position) {
        // Tapping another tab turns the pager and reports onTabSelect. Tapping the current tab
        // only reports onTabReselect and leaves the pager alone.
        if (currentTab != position) {
            setCurrentTab(position);
            if (listener != null) {
                listener.onTabSelect(position);
            }
        } else if (listener != null) {
            listener.onTabReselect(position);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * There is no range check here. A value at or past the tab count leaves every title unselected
     * and draws no indicator.
     */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        if (viewPager != null) {
            // ViewPager.setCurrentItem calls back onPageSelected when the item changes, which
            // restyles the titles again and scrolls the tab into view.
            viewPager.setCurrentItem(currentTab);
        }
        updateTabStyles();
    }

    /**
     * Shows num in brackets beside the tab's title, e.g. "(12)".
     */
    public void showBraketMsg(int position, int num) {
        TextView msg = msgView(position);
        if (msg != null) {
            // The number is shown as it is, so 0 gives "(0)". This method only shows the message
            // and never hides it.
            msg.setText("(" + num + ")");
            msg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moves the bracket message of the tab by leftPadding and bottomPadding, in dp.
     */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        TextView msg = msgView(position);
        // Margins are set only when the message sits in a layout that uses margin params;
        // otherwise nothing changes.
        if (msg != null && msg.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) msg.getLayoutParams();
            // The (int) cast truncates the pixel value, so 10.5px becomes 10.
            params.leftMargin = (int) dp2px(leftPadding);
            params.bottomMargin = (int) dp2px(bottomPadding);
            msg.setLayoutParams(params);
        }
    }

    /**
     * The title of the tab at position, or null if there is none.
     */
    public TextView getTitleView(int position) {
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return null;
        }
        return (TextView) tabsContainer.getChildAt(position).findViewById(R.id.tv_tab_title);
    }

    /**
     * Sets the left padding of every tab, in dp.
     */
    public void setTabLeftPadding(float padding) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            // Only the left side changes; the other three paddings are kept.
            tab.setPadding((int) dp2px(padding), tab.getPaddingTop(), tab.getPaddingRight(), tab.getPaddingBottom());
        }
    }

    /**
     * Sets the right padding of every tab, in dp.
     */
    public void setTabRightPadding(float padding) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            tab.setPadding(tab.getPaddingLeft(), tab.getPaddingTop(), (int) dp2px(padding), tab.getPaddingBottom());
        }
    }

    /**
     * An out-of-range position gives null, which the callers treat as no tab.
     */
    private TextView msgView(int position) {
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return null;
        }
        return (TextView) tabsContainer.getChildAt(position).findViewById(R.id.rtv_braket_msg_tip);
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView title = (TextView) tabsContainer.getChildAt(i).findViewById(R.id.tv_tab_title);
            boolean selected = i == currentTab;
            title.setTextColor(selected ? textSelectColor : textUnselectColor);
            boolean bold = textBold == TEXT_BOLD_BOTH || (textBold == TEXT_BOLD_SELECT && selected);
            title.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        // invalidate makes onDraw move the indicator to the new currentTab.
        invalidate();
    }

    /**
     * This is left empty, so the indicator jumps when a page is selected instead of following the
     * swipe.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        updateTabStyles();
        // Guards against pagers with more pages than tabs; the styles are still updated for the
        // new index.
        if (position < tabsContainer.getChildCount()) {
            View tab = tabsContainer.getChildAt(position);
            // Scrolls so the tab is centred. With a 1000px view and a tab at left 1200 that is 200
            // wide, the target is 1200 - 400 = 800, which puts the tab at 400 to 600 on screen.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing happens in the scrolled content's coordinates, so tab edges can be used directly
        // and the shapes scroll with the tabs.
        int height = getHeight();
        int count = tabsContainer.getChildCount();
        if (dividerWidth > 0) {
            paint.setColor(dividerColor);
            // Draws count - 1 dividers, one at the right edge of each tab except the last, inset
            // by dividerPadding at top and bottom.
            for (int i = 0; i < count - 1; i++) {
                View tab = tabsContainer.getChildAt(i);
                canvas.drawRect(tab.getRight(), dividerPadding, tab.getRight() + dividerWidth, height - dividerPadding, paint);
            }
        }
        if (underlineHeight > 0) {
            paint.setColor(underlineColor);
            // The underline runs along the bottom and spans the whole container, not just the
            // visible part.
            canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
        }
        // The guard skips the indicator when there are no tabs yet or when currentTab is past
        // them.
        if (currentTab < count && indicatorHeight > 0) {
            View tab = tabsContainer.getChildAt(currentTab);
            // A 200px-wide tab at left 100 with a 40px indicator gives left 100 + (200 - 40) / 2 =
            // 180, so the bar spans 180 to 220.
            float width = indicatorWidth < 0 ? tab.getWidth() : indicatorWidth;
            float left = tab.getLeft() + (tab.getWidth() - width) / 2;
            // Only Gravity.TOP puts the bar at the top; any other gravity puts it at the bottom.
            float top = indicatorGravity == Gravity.TOP ? 0 : height - indicatorHeight;
            rect.set(left, top, left + width, top + indicatorHeight);
            paint.setColor(indicatorColor);
            canvas.drawRoundRect(rect, indicatorCornerRadius, indicatorCornerRadius, paint);
        }
    }

    private float dp2px(float dp) {
        // Converts dp to pixels using the display's density.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
