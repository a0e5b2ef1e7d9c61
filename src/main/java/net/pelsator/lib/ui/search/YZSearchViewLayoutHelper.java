/*
 * Animates a search area between a collapsed and an expanded layout inside root. expand records
 * root's height, slides an optional title view up while shrinking it, cross fades the two layouts,
 * and runs a timing animator whose end tells the host to hide a view through
 * SearchActionChangeListener; it can also ask the host to focus the search field. collapse
 * reverses these steps only when expanded. The animations run only in SHRINK_STATE, but collapse
 * always ends by calling showView. Static helpers cover the soft keyboard, fades and dp
 * conversion, and two ready-made listeners connect back presses and clicks to collapse and expand.
 */
package net.pelsator.lib.ui.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

public class YZSearchViewLayoutHelper {



    /**
     * May be null; toggleTitle then leaves the title alone.
     */
    private ViewGroup titleViewViewGroup;

    private ViewGroup root;
    private ViewGroup mCollapsed;
    private ViewGroup mExpanded;
    private TransitionDrawable mBackgroundTransition;
    private SearchStateEnum state;

    public interface SearchActionChangeListener{
        void hideView();
        void showView();
        void requestFocus();
    }

    public  enum  SearchStateEnum{
        SHRINK_STATE,
        NO_SHRINK_STATE
    }

    private SearchActionChangeListener mSearchListener;
    private OnToggleAnimationListener mOnToggleAnimationListener;
    /**
     * Root's height captured when expand begins; it is written back to root's layout params when
     * the collapse animation starts.
     */
    private int mCollapsedHeight;
    /**
     * Measured at each expand; collapse reuses it to restore the title, and collapse only runs
     * after an expand.
     */
    private int titleExpandedHeight = 0;
    private ValueAnimator mAnimator;
    /**
     * Flipped before the animations start, so isExpanded reports the target state while they are
     * still running.
     */
    private boolean mIsExpanded = false;
    private static YZSearchViewLayoutHelper instance;
    /**
     * Public and static, so changing it changes the duration for every instance and for all of the
     * animations below.
     */
    public static int ANIMATION_DURATION = 300;

    /**
     * titleView may be null, and then no title moves. root, collapsed and expanded are the views
     * that expand and collapse measure and cross fade.
     */
    public YZSearchViewLayoutHelper(ViewGroup titleView, ViewGroup root, ViewGroup collapsed, ViewGroup expanded, SearchStateEnum state) {
        this.titleViewViewGroup = titleView;
        this.root = root;
        this.mCollapsed = collapsed;
        this.mExpanded = expanded;
        this.state = state;
    }

    public void setSearchActionChangeListener(SearchActionChangeListener listener) {
        mSearchListener = listener;
    }

    public void setOnToggleAnimationListener(OnToggleAnimationListener listener) {
        mOnToggleAnimationListener = listener;
    }

    /**
     * Unlike collapse, there is no isExpanded check here; mSearchViewOnClickListener makes that
     * check before calling.
     */
    public void expand(boolean toggleFocus){
        // Read before any animation resizes root, so collapse can restore exactly this height.
        mCollapsedHeight = root.getHeight();

        if (state == SearchStateEnum.SHRINK_STATE) {

            //顶部标题需要上移
            toggleTitle(true);
            //背景过渡
            if (mBackgroundTransition != null) {
                mBackgroundTransition.startTransition(ANIMATION_DURATION);
            }
            mIsExpanded = true;
            // This animator mainly serves as a timer: its start and end callbacks set root's
            // layout and send the toggle and hideView events.
            animateStates(true, 1f, 0f);

            //切换搜索框收缩与扩张的两种布局
            crossFadeViews(mExpanded, mCollapsed, ANIMATION_DURATION);

            //是否需要准备编辑？
            if (toggleFocus && mSearchListener != null) {
                mSearchListener.requestFocus();
            }
        }


    }

    public void collapse(){
        if (state == SearchStateEnum.SHRINK_STATE && isExpanded()) {

            //顶部标题需要恢复到收缩状态
            toggleTitle(false);
            if (mBackgroundTransition != null) {
                mBackgroundTransition.reverseTransition(ANIMATION_DURATION);
            }
            mIsExpanded = false;
            animateStates(false, 0f, 1f);
            crossFadeViews(mCollapsed, mExpanded, ANIMATION_DURATION);
        }
        // Runs in every state, even when nothing was expanded, so the host view is always asked to
        // show again.
        showView();
    }

    public boolean isExpanded(){
        return mIsExpanded;
    }

    private void toggleTitle(boolean expand) {
        if(titleViewViewGroup == null){
            return;
        }
        titleViewViewGroup.clearAnimation();
        //记录标题展开时的高度
        if (expand) {
            // For a 120 px title, expand moves y to -120 and shrinks the height from 120 to 0;
            // collapse moves y back to 0 and grows the height from 0 to 120.
            titleExpandedHeight = titleViewViewGroup.getHeight();
        }

        int targetHeight = expand ? titleExpandedHeight * (-1) : 0;
        titleViewViewGroup.animate().y(targetHeight).setDuration(ANIMATION_DURATION).start();
        // animateHeight also fades the title: alpha goes to 0 while shrinking on expand and to 1
        // while growing on collapse.
        animateHeight(titleViewViewGroup, expand ? titleExpandedHeight : 0,
                !expand ? titleExpandedHeight : 0, ANIMATION_DURATION);
    }

    private void animateStates(final boolean isExpand, float beginf, float endf){
        // A cancelled ValueAnimator still calls onAnimationEnd on its listeners, so the previous
        // toggle's end callback can run before the new animator starts.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(beginf, endf);
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Once expanded, the host hides its view; setting root's own layout params again
                // requests a fresh layout.
                if(isExpand){
                    hideView();
                    ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
                    root.setLayoutParams(layoutParams);
                }
                if(mOnToggleAnimationListener != null){
                    mOnToggleAnimationListener.onFinish(isExpand);
                }

            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // At collapse start, root's height is pinned to the height recorded by expand.
                if(!isExpand){
                    ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
                    layoutParams.height = mCollapsedHeight;
                    root.setLayoutParams(layoutParams);
                }
                if(mOnToggleAnimationListener != null){
                    mOnToggleAnimationListener.onStart(isExpand);
                }

            }
        });

        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animation.getAnimatedFraction();
            }
        });

        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.start();
    }

    /**
     * 显示View
     */
    private void showView() {

        if(mSearchListener != null) {
            mSearchListener.showView();
        }
    }

    /**
     * 移除掉正在显示的View
     */
    private void hideView() {

        if(mSearchListener != null) {
            mSearchListener.hideView();
        }
    }

    //~~~~~软键盘~~~~~

    public static boolean showInputMethod(View view) {
        // On API 10 and older, a view that already has focus is cleared first so that the
        // following requestFocus gains focus again.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1 && view.hasFocus()) {
            view.clearFocus();
        }
        view.requestFocus();
        //显示软键盘

        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean result = false;
        if (imm != null) {
            // Returns false when the input method service is unavailable; otherwise it returns
            // showSoftInput's own result.
            result = imm.showSoftInput(view, 0);
        }
        return result;
    }

    public static boolean hideInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean result = false;
        if (imm != null) {
            // The key listener uses this result to decide whether a back press was used up hiding
            // the keyboard.
            result = imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return result;
    }


    //~~~~~视图之间淡入淡出~~~~~
    /**
     * Cross fade between views
     *
     */
    public void crossFadeViews(View fadeInView, View fadeOutView, int duration) {
        fadeIn(fadeInView, duration);
        fadeOut(fadeOutView, duration);
    }

    /**
     * Fade out a view
     *
     */
    public void fadeOut(final View target, final int duration) {
        fadeOut(target, duration, null);
    }

    public void fadeOut(final View target, final int duration, final AnimationCallback callback) {
        // Alpha is reset to 1 first, so the fade always starts from fully opaque. The view ends
        // GONE, and a cancel also leaves it GONE with alpha 0.
        target.setAlpha(1.0f);
        final ViewPropertyAnimatorCompat animator = ViewCompat.animate(target);
        // Cancelling first stops any fade still running on the view, and that fade's own cancel
        // handler runs at this point.
        animator.cancel();
        animator
                .alpha(0f)
                .withLayer()
                .setListener(new ViewPropertyAnimatorListener() {

                    @Override
                    public void onAnimationStart(View animation) {
                    }

                    @Override
                    public void onAnimationEnd(View animation) {
                        target.setVisibility(View.GONE);
                        if (callback != null) {
                            callback.onAnimationEnd();
                        }
                    }

                    @Override
                    public void onAnimationCancel(View animation) {
                        target.setVisibility(View.GONE);
                        target.setAlpha(0f);
                        if (callback != null) {
                            callback.onAnimationCancel();
                        }
                    }
                });
        // Passing -1 keeps the animator's default duration.
        if (duration != -1) {
            animator.setDuration(duration);
        }
        animator.start();
    }

    /**
     * Fade in a view
     *
     */
    public static void fadeIn(View target, int duration) {
        fadeIn(target, duration, 0, null);
    }

    /**
     * Fade in a view
     *
     */
    public static void fadeIn(final View target, final int duration, int startDelay,
                              final AnimationCallback callback) {
        // Starts from alpha 0; the view becomes VISIBLE only when the animation actually starts,
        // after startDelay.
        target.setAlpha(0f);
        final ViewPropertyAnimatorCompat animator = ViewCompat.animate(target);
        animator.cancel();
        animator.setStartDelay(startDelay);
        animator
                .alpha(1f)
                .withLayer()
                .setListener(new ViewPropertyAnimatorListener() {

                    @Override
                    public void onAnimationStart(View animation) {
                        target.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(View animation) {
                        if (callback != null) {
                            callback.onAnimationEnd();
                        }
                    }

                    @Override
                    public void onAnimationCancel(View animation) {
                        // A cancelled fade in jumps straight to fully opaque instead of stopping
                        // at a partial alpha.
                        target.setAlpha(1f);
                        if (callback != null) {
                            callback.onAnimationCancel();
                        }
                    }
                });
        if (duration != -1) {
            animator.setDuration(duration);
        }
        animator.start();
    }

    /**
     * Both methods do nothing, so callers override only the events they need.
     */
    public static class AnimationCallback {

        public void onAnimationEnd() {
        }

        public void onAnimationCancel() {
        }
    }

    //~~~~~高度动画~~~~~
    public void animateHeight(final View view, int fromHeight, int toHeight, int duration) {
        // The alpha target follows the direction: from 0 to 120 is expanding and fades to 1, and
        // from 120 to 0 fades to 0. The fade takes half the time, 150 ms at the default 300.
        final boolean expanding = toHeight > fromHeight;
        ValueAnimator anim = ValueAnimator.ofInt(fromHeight, toHeight);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // The new height is written to the layout params on every frame, and
                // setLayoutParams relayouts the view.
                layoutParams.height = val;
                view.setLayoutParams(layoutParams);
            }
        });
        anim.setDuration(duration);
        anim.start();

        float alpha = expanding ? 1f : 0f;
        view.animate().alpha(alpha).setDuration(duration / 2).start();
    }

    //~~~~~接口方法~~~~~

    public interface OnToggleAnimationListener {
        void onStart(boolean isExpand);
        void onFinish(boolean isExpand);
    }


    //~~~~~其他~~~~~

    public final View.OnKeyListener mSearchEditTextLayoutListener = new View.OnKeyListener(){

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // While expanded, a back key-down first hides the keyboard if one is shown; only when
            // nothing was hidden does it collapse. Either way the event is consumed, and back
            // presses while collapsed are passed on.
            if(keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN
                    && isExpanded()){
                if(YZSearchViewLayoutHelper.hideInputMethod(v)){
                    return true;
                }
                collapse();
                return true;
            }
            return false;
        }
    };


    public final View.OnClickListener mSearchViewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks while expanded are ignored; otherwise it expands and asks the host to focus
            // the search field.
            if (!mIsExpanded) {

                YZSearchViewLayoutHelper.this.expand(true);

            }

        }
    };


    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
        // (int)(27.5 + 0.5) = 28.
        return (int) (dpValue * scale + 0.5f);
    }

}
