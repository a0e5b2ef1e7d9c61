/*
 * Abstract base activity that binds a presenter to itself as the view and provides shared layout,
 * toolbar, dialog, toast and progress handling. onCreate registers the activity with
 * YZActivityManager, stores the fragment manager, runs the initIntent hook, applies the language
 * setting and then binds the presenter returned by createPresenter. The content view is set later
 * by one of the createView overloads, which also runs ButterKnife injection and toolbar setup.
 * Toolbar helpers do nothing, or return null, when the layout has no R.id.toolbar view. onDestroy
 * undoes the setup in turn: progress dialog, presenter, ButterKnife binding, then the manager
 * registration.
 */
package net.pelsator.lib.base.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import net.pelsator.lib.base.IBasePresenter;
import net.pelsator.lib.base.IBaseView;
import net.pelsator.lib.base.R;
import net.pelsator.lib.common.util.YZClickUtils;
import net.pelsator.lib.common.util.YZLanguageHelper;
import net.pelsator.lib.common.util.YZStatusBarUtil;
import net.pelsator.lib.common.util.YZToastManager;
import net.pelsator.lib.common.util.YZUIUtils;
import net.pelsator.lib.ui.YZToolBar;
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder;
import net.pelsator.lib.ui.yzdialog.YZProgressDialog;

public abstract class BaseActivity<P extends IBasePresenter> extends AppCompatActivity implements IBaseView {

    /**
     * Set in createView; it stays null if no createView ran, which onDestroy checks before
     * unbinding.
     */
    private Unbinder unbinder;
    /**
     * Built lazily on the first showProgress or setProgress call and reused afterwards; onDestroy
     * dismisses it if it is still showing.
     */
    private YZProgressDialog progressDialog;

    /**
     * Stays null when createPresenter returns null, so every use of it in this class checks for
     * null first.
     */
    public P presenter;
    protected FragmentManager manager;

    /**
     * Null before createView runs and when the layout has no R.id.toolbar view; each toolbar
     * helper guards against that.
     */
    protected YZToolBar toolBar;
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with popActivity in onDestroy.
        YZActivityManager.getInstance().pushActivity(this);
        manager = getFragmentManager();
        // Runs before createPresenter, so a subclass can read intent data that its presenter
        // needs.
        initIntent();
        initLanguage();
        // createView is not called in onCreate, so the presenter is bound before ButterKnife
        // injection and toolbar setup happen.
        bindView(createPresenter());
    }

    protected void createView(@LayoutRes int layout) {
        // No title and isShowBar false, so a toolbar found in the layout is hidden.
        createView(layout, 0, false);
    }

    protected void createView(@LayoutRes int layout, @StringRes int title, boolean isShowBar) {
        // A title id of 0 means no title and becomes an empty string instead of being passed to
        // getString.
        createView(layout, title == 0 ? "" : getString(title), isShowBar);
    }

    protected void createView(@LayoutRes int layout, @StringRes int title, boolean isShowBar, boolean isShowBack) {
        createView(layout, title == 0 ? "" : getString(title), isShowBar, isShowBack);
    }

    private void bindView(P presenter) {
        // With a null presenter the field stays null and nothing is bound.
        if (null == presenter) return;
        presenter.bindView(this);
        this.presenter = presenter;
    }

    /**
     * 初始化View 使用Butterknife注入，绑定Toolbar，
     * 显示Toolbar时设置title，并按需设置默认返回键
     *
     * @param layout  布局id
     * @param title   toolbar的title
     * @param isShowBar 是否需要显示Toolbar
     * @param isShowBack 是否显示默认返回键
     */
    protected void createView(@LayoutRes int layout, String title, boolean isShowBar, boolean isShowBack) {
        int layoutId = layout;
        setContentView(layoutId);
        // ButterKnife.bind must follow setContentView so the annotated views exist when they are
        // injected.
        unbinder = ButterKnife.bind(this);
        toolBar = findViewById(R.id.toolbar);

        // Without a toolbar view, the title and back-button settings are dropped.
        if (null == toolBar) return;

        if (isShowBar) {
            toolBar.setTitle(title);
            initDefaultToolBar(isShowBack);
        } else {
            // GONE also removes the toolbar's space from the layout.
            toolBar.setVisibility(View.GONE);
        }
    }

    protected void createView(@LayoutRes int layout, String title, boolean isShowBar) {
        // Defaults to a back button, so createView(layout, "Title", true) shows both the title and
        // the back arrow.
        createView(layout, title, isShowBar, true);
    }

    protected void addFragment(@IdRes int layoutId, Fragment fragment) {
        // Uses the framework android.app FragmentManager; commit only schedules the transaction,
        // so the fragment is not added yet when this returns.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(layoutId, fragment);
        transaction.commit();
    }

    /**
     * Empty hook called from onCreate before the language check and presenter creation.
     */
    protected void initIntent(){}

    /**
     * 初始化默认toolbar返回键
     */
    private void initDefaultToolBar(boolean isShowBack) {
        if (null == toolBar) return;
        // The back arrow calls onBackPressed, which in this class finishes the activity with
        // result code 1.
        if (isShowBack) {
            toolBar.setNavigationIcon(R.drawable.base_nav_back);
            toolBar.setNavigationListener(v -> onBackPressed());
        }
    }

    /**
     * 设置白色返回按钮
     */
    protected void initWhiteBack() {
        if (null == toolBar) return;
        // Replaces whatever icon createView set; it does nothing if called before createView or
        // when there is no toolbar.
        toolBar.setNavigationIcon(R.drawable.base_nav_back_white);
        toolBar.setNavigationListener(v -> onBackPressed());
    }

    /**
     * 设置删除样式返回按钮
     */
    protected void initSelectBack() {
        if (null == toolBar) return;
        toolBar.setNavigationIcon(R.drawable.base_nav_del_black);
        toolBar.setNavigationListener(v -> onBackPressed());
    }

    protected void hideBack() {
        if (null == toolBar) return;
        // Only the icon is cleared; a navigation listener set earlier is left in place.
        toolBar.setNavigationIcon(null);
    }

    protected abstract P createPresenter();

    /**
     * 设置状态栏背景白色黑色文字
     */
    public void lightStatusBar() {
        // getResources goes through the override below, which pins fontScale to 1.
        YZStatusBarUtil.setStatusBarColor(this, getResources().getColor(android.R.color.white), false);
        YZStatusBarUtil.statusBarLightMode(this, true);
    }

    @Override public void showProgress() {
        // Shows the dialog with an empty title; see showProgress(CharSequence).
        showProgress("");
    }

    @Override public void hideProgress() {
        // Dismisses only when showing, so calling this with no dialog open does nothing.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override public void showError() {

    }

    @Override public void showAlert(int msg) {
        // One OK button whose listener does nothing; context() is this activity.
        YZDialogBuilder.create(context())
                .withTitle(R.string.ui_attention)
                .withContent(msg)
                .withPositive(R.string.ui_sure, dialog -> {
                })
                .buildAlert()
                .show();
    }

    @Override public void showAlert(CharSequence msg) {
        YZDialogBuilder.create(context())
                .withTitle(R.string.ui_attention)
                .withContent(msg)
                .withPositive(R.string.ui_sure, dialog -> {
                })
                .buildAlert()
                .show();
    }

    @Override public void showAlert(int title, int msg) {
        YZDialogBuilder.create(context())
                .withTitle(title)
                .withContent(msg)
                .withPositive(R.string.ui_sure, dialog -> {
                })
                .buildAlert()
                .show();
    }

    @Override public void showAlert(int title, int msg, YZDialogBuilder.OnPositiveClickListener listener) {
        // Adds a cancel button with an empty listener beside the caller's OK listener.
        YZDialogBuilder.create(context())
                .withTitle(title)
                .withContent(msg)
                .withPositive(R.string.ui_sure, listener)
                .withNegative(R.string.ui_cancel, dialog -> {
                })
                .buildAlert()
                .show();

    }


    public void showAlert(int title, int msg, YZDialogBuilder.OnPositiveClickListener listener,
                          YZDialogBuilder.OnNegativeClickListener listener1) {
        // Both buttons take listeners from the caller.
        YZDialogBuilder.create(context())
                .withTitle(title)
                .withContent(msg)
                .withPositive(R.string.ui_sure, listener)
                .withNegative(R.string.ui_cancel, listener1)
                .buildAlert()
                .show();

    }

    @Override public void showAlert(int title, String msg,
                                    YZDialogBuilder.OnPositiveClickListener listener) {
        YZDialogBuilder.create(context())
                .withTitle(title)
                .withContent(msg)
                .withPositive(R.string.ui_sure, listener)
                .withNegative(R.string.ui_cancel, dialog -> {
                })
                .buildAlert()
                .show();
    }

    @Override public void showAlert(int title, String msg,
                                    YZDialogBuilder.OnPositiveClickListener positiveListener,
                                    YZDialogBuilder.OnNegativeClickListener negativeListener) {
        YZDialogBuilder.create(context())
                .withTitle(title)
                .withContent(msg)
                .withPositive(R.string.ui_sure, positiveListener)
                .withNegative(R.string.ui_cancel, negativeListener)
                .buildAlert()
                .show();
    }

    @Override public void showError(int msg) {
        showShort(msg);
    }

    @Override public void showError(CharSequence msg) {
        showShort(msg);
    }

    public void showProgress(@StringRes int msgId) {
        showProgress(getString(msgId));
    }

    public void showProgress(CharSequence msg) {
        // The dialog is created once and reused; its title and cancel listener are reset on every
        // call.
        if (progressDialog == null) {
            progressDialog = YZDialogBuilder.create(this).buildProgress();
        }
        progressDialog.setTitle(msg);
        // Cancelling the dialog goes to halfwayStop, which calls presenter.halfwayStop when a
        // presenter exists.
        progressDialog.setOnCancelListener(dialog -> halfwayStop());
        progressDialog.show();
    }

    /**
     * 设置progress进度
     *
     * @param progress 进度
     */
    public void setProgress(float progress) {
        // A dialog created here has no title or cancel listener until showProgress sets them.
        if (progressDialog == null) {
            progressDialog = YZDialogBuilder.create(this).buildProgress();
        }
        progressDialog.setProgress(progress);
        // Shown only if hidden, so repeated updates such as 0.25 then 0.5 reuse the open dialog.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 设置文本按钮文本颜色
     *
     * @param color 文本颜色
     */
    public void setTextMenuColor(@ColorInt int color) {
        if (null == toolBar) return;
        toolBar.setTextMenuColor(color);
    }

    public TextView addTextMenu(@StringRes int textResId,
                                View.OnClickListener onMenuClickListener) {
        if (null == toolBar) return null;
        return toolBar.addTextMenu(textResId, onMenuClickListener);
    }

    public TextView addTextMenu(CharSequence textRString,
                                View.OnClickListener onMenuClickListener) {
        if(null == toolBar) return null;
        return toolBar.addTextMenu(textRString, onMenuClickListener);
    }

    public TextView addNavMenu(@StringRes int textResId,
                               View.OnClickListener onMenuClickListener) {
        if(null == toolBar) return null;
        // Reuses the toolbar's navigation text view, so a second call overwrites the text and
        // listener of the first.
        TextView textNav = toolBar.getTvNav();
        textNav.setText(textResId);
        // The text is coloured R.color.color_accent; these resources pass through the fontScale
        // override.
        textNav.setTextColor(context().getResources().getColor(R.color.color_accent));
        textNav.setOnClickListener(onMenuClickListener);
        return textNav;
    }

    public ImageView addImageMenu(@DrawableRes int drawable, View.OnClickListener onMenuClickListener) {
        if (null == toolBar) return null;
        return toolBar.addImageMenu(drawable, onMenuClickListener);
    }

    public void showShort(@StringRes int msg) {
        // The toast manager is initialised in attachBaseContext, which runs before onCreate.
        YZToastManager.getInstance().showShort(msg);
    }

    public void showShort(CharSequence msg) {
        YZToastManager.getInstance().showShort(msg);
    }

    @Override public Context context() {
        return this;
    }

    @Override protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window is not left attached to a
        // destroyed activity.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (null != presenter) {
            // Reverses the presenter binding done in onCreate.
            presenter.unBindView();
        }

        if (null != unbinder) {
            unbinder.unbind();
        }

        // Deregistered last, just before the framework teardown.
        YZActivityManager.getInstance().popActivity(this);
        super.onDestroy();
    }

    // -------------------------------- Tollbar Settings Start ------------------------------------


    @Override public void setTitle(CharSequence title) {
        // Replaces Activity.setTitle: the title goes only to the toolbar, and without one the call
        // does nothing.
        if (null != toolBar) {
            toolBar.setTitle(title);
        }
    }


    @Override public void setTitle(@StringRes int title) {
        if (null != toolBar) {
            toolBar.setTitle(title);
        }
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

    // --------------------------------- Tollbar Settings End -------------------------------------

    public void halfwayStop() {
        // Reached from the progress dialog's cancel listener; without a presenter nothing happens.
        if (null != presenter) {
            presenter.halfwayStop();
        }
    }

    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        // hideKeyBoardOutSide returns false for a too-fast click; returning true without calling
        // super means no view receives that down event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // a fast repeated touch is consumed here
            if (!hideKeyBoardOutSide(ev)) return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean hideKeyBoardOutSide(MotionEvent ev) {
        // The keyboard is hidden on every down event, including ones then consumed as fast clicks.
        YZUIUtils.hideKeyboard(ev, getCurrentFocus(), this);
        return YZClickUtils.isNotFastClick();
    }

    @Override public void onBackPressed() {
        // Result code 1 is neither RESULT_OK (-1) nor RESULT_CANCELED (0), so callers have to test
        // for 1 itself.
        setResult(1, new Intent());
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // attachBaseContext runs before onCreate, so toasts work from onCreate onward.
        YZToastManager.getInstance().init(newBase);
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the language setting after a configuration change, as onCreate does.
        initLanguage();
    }

    @Override public Resources getResources() {
        Resources res = super.getResources();
        final Configuration configuration = res.getConfiguration();
        // A user font scale such as 1.3 is reset to 1 in place, so text sizes ignore the system
        // font setting; the update runs only when the scale differs from 1.
        if (configuration.fontScale != 1) {
            configuration.fontScale = 1;
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * 语言设置
     */
    private void initLanguage() {
        YZLanguageHelper.getInstance().checkLanguage(this);
    }

    public int getResourceColor(@ColorRes int id) {
        // ContextCompat resolves the colour through this activity, picking the platform call that
        // fits the running version.
        return ContextCompat.getColor(this, id);
    }

    public Drawable getResourceDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(this, id);
    }

}
