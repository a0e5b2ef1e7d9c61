/*
 * Abstract fragment base that, after BaseFragment inflates the layout, finds R.id.toolbar in the
 * inflated view and offers title, back-button and menu helpers on it. One createView overload only
 * records the toolbar; the other also adds a back arrow that calls the host activity's
 * onBackPressed. Every helper does nothing, or returns null, when no toolbar was found.
 */
package net.pelsator.lib.base.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import net.pelsator.lib.base.IBasePresenter;
import net.pelsator.lib.base.R;
import net.pelsator.lib.ui.YZToolBar;

public abstract class BaseBarFragment<P extends IBasePresenter> extends BaseFragment<P> {

    /**
     * Set by createView from the fragment's own view; null before that or when the layout lacks
     * R.id.toolbar.
     */
    protected YZToolBar toolBar;

    @Override protected View createView(@NonNull LayoutInflater inflater,
                                        @NonNull ViewGroup container,
                                        @LayoutRes int layout) {
        View view = super.createView(inflater, container, layout);
        // Looked up in the inflated view rather than the activity, so a toolbar in the host layout
        // is not picked up.
        toolBar = view.findViewById(R.id.toolbar);
        // The view is returned either way; this overload adds no back button.
        if (null == toolBar) return view;
        return view;
    }

    protected View createView(@NonNull LayoutInflater inflater,
                              @NonNull ViewGroup container,
                              @LayoutRes int layout, boolean isShowBack) {
        View view = super.createView(inflater, container, layout);
        toolBar = view.findViewById(R.id.toolbar);
        if (null == toolBar) return view;

        // Reached only when a toolbar exists.
        showBackIcon(isShowBack);
        return view;
    }

    public void setTitle(CharSequence title) {
        if (null != toolBar) {
            toolBar.setTitle(title);
        }
    }

    private void showBackIcon(boolean isNeedShow) {
        if (null != toolBar && isNeedShow) {
            toolBar.setNavigationIcon(R.drawable.base_nav_back);
            // Delegates to the host activity; a BaseActivity host that does not override
            // onBackPressed finishes with result code 1.
            toolBar.setNavigationListener(v -> getActivity().onBackPressed());
        }
    }

    public void showNavBack(boolean isShow) {
        if (null != toolBar) {
            if (isShow) {
                // Toggles only the icon view; GONE also frees its space.
                toolBar.getIvNav().setVisibility(View.VISIBLE);
            } else {
                toolBar.getIvNav().setVisibility(View.GONE);
            }
        }
    }

    public TextView addNavMenu(@StringRes int textResId,
                               View.OnClickListener onMenuClickListener) {
        if(null == toolBar) return null;
        // Reuses the toolbar's nav text view, so repeated calls replace the earlier text and
        // listener.
        TextView textNav = toolBar.getTvNav();
        textNav.setText(textResId);
        // Uses the same accent colour as BaseActivity.addNavMenu.
        textNav.setTextColor(getActivity().getResources().getColor(R.color.color_accent));
        textNav.setOnClickListener(onMenuClickListener);
        return textNav;
    }

    public void setTitleClickLinstener(View.OnClickListener titleClickLinstener) {
        if (null != toolBar) {
            toolBar.setTitleListener(titleClickLinstener);
        }
    }

    public void setTitleRightIcon(@DrawableRes int titleRightIcon) {
        if (null != toolBar) {
            toolBar.setTitleDrawable(titleRightIcon);
        }
    }

    public void setTitle(@StringRes int titleResId) {
        if (null != toolBar) {
            toolBar.setTitle(titleResId);
        }
    }

    public TextView addTextMenu(@StringRes int textResId,
                                View.OnClickListener onMenuClickListener) {
        if (null == toolBar) return null;
        // Returns null when there is no toolbar, so callers must check before styling the returned
        // view.
        return toolBar.addTextMenu(textResId, onMenuClickListener);
    }

    public ImageView addImageMenu(@DrawableRes int drawable, View.OnClickListener onMenuClickListener) {
        if (null == toolBar) return null;
        return toolBar.addImageMenu(drawable, onMenuClickListener);
    }
}
