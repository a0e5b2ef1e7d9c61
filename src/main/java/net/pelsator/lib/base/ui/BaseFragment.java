/*
 * Base fragment for a presenter-based screen, tying a presenter and ButterKnife bindings to the
 * fragment's view lifecycle. In onViewCreated the subclass's createPresenter result is passed to
 * bindView, which links presenter and fragment both ways. onDestroyView undoes this: it unbinds
 * the presenter, releases the bindings made in createView and drops the progress dialog. The
 * alert, error and progress helpers all show their UI through the hosting activity. Cancelling the
 * progress dialog is forwarded to the presenter's halfwayStop.
 */
package net.pelsator.lib.base.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import net.pelsator.lib.base.IBasePresenter;
import net.pelsator.lib.base.IBaseView;
import net.pelsator.lib.base.R;
import net.pelsator.lib.common.util.YZStatusBarUtil;
import net.pelsator.lib.common.util.YZToastManager;
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder;
import net.pelsator.lib.ui.yzdialog.YZProgressDialog;

/**
 * Fragment  基类
 * @param <P> present类型
 */

public abstract class BaseFragment<P extends IBasePresenter> extends Fragment implements IBaseView {
    /*
       Presenter对象
     */
    public P presenter;
    /*
       绑定view
     */
    private Unbinder unbinder;
    /*
      进度条
     */
    private YZProgressDialog progressDialog;

    /**
     * 初始化Intent获取data
     */
    protected void initIntent(){

    }

    /**
     * Subclasses must build their view through this from onCreateView, or the unbinder stays null
     * and onDestroyView has nothing to release. attachToRoot is false because the fragment manager
     * adds the returned view to the container itself.
     */
    protected View createView(@NonNull LayoutInflater inflater, ViewGroup container, @LayoutRes int layoutResID) {
        View view = inflater.inflate(layoutResID, container,false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The presenter is created here rather than in onCreate, so it exists only while a view
     * exists. It is created again each time the view is recreated after onDestroyView.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This local variable shadows the field; the field is set only inside bindView, and only
        // when createPresenter returned non-null.
        P presenter = createPresenter();
        bindView(presenter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // initIntent is called from both onAttach overloads, so an override should give the same
        // result if it runs more than once.
        initIntent();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initIntent();
    }

    /**
     * 生成presenter  的抽象方法
     * @return P对象
     */
    protected abstract P createPresenter();


    /**
     * 添加Fragment
     * @param container 容器
     * @param fragment 需要添加的Fragment
     */
    protected void addFragment(int container,Fragment fragment){
        // This uses the manager that holds this fragment, so the new fragment becomes a sibling,
        // while addChildFragment nests it inside this one. commit() schedules the transaction
        // rather than running it at once.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.add(container,fragment);
        ft.commit();
    }
    /**
     * 添加子Fragment
     * @param container 容器
     * @param fragment 需要添加的Fragment
     */
    protected void addChildFragment(int container,Fragment fragment){
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(container,fragment);
        ft.commit();
    }
    /**
     * 绑定view,并实现相互引用
     * @param presenter BasePresenter
     */
    protected void bindView(P presenter){
        // A null presenter is allowed: the fragment then runs without one, and halfwayStop and
        // onDestroyView skip their presenter calls.
        if (presenter == null) {
            return;
        }
        // The presenter gets its view reference before the field is set; onDestroyView reverses
        // this with unBindView.
        presenter.bindView(this);
        this.presenter = presenter;
    }

    /**
     * 状态栏白色背景、深色字体
     */
    public void lightStatusBar(){
        YZStatusBarUtil.setStatusBarColor(getActivity(),getResources().getColor(android.R.color.white),false);
        YZStatusBarUtil.statusBarLightMode(getActivity(),true);
    }

    @Override
    public void showProgress() {
        // An empty title shows the dialog without a caption text.
        showProgress("");
    }

    @Override
    public void hideProgress() {
        // The dialog is only hidden here and kept for reuse by the next showProgress. It is null
        // if progress was never shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showError() {

    }

    @Override
    public void showAlert(int content) {
        // Each alert uses the fixed attention title and a confirm button whose listener does
        // nothing. The overloads that take listeners add a cancel button as well.
        YZDialogBuilder.create(context()).withTitle(R.string.ui_attention).withContent(content)
                .withPositive(R.string.ui_sure, dialog -> {}).buildAlert().show();
    }

    @Override
    public void showAlert(CharSequence content) {
        YZDialogBuilder.create(context()).withTitle(R.string.ui_attention).withContent(content)
                .withPositive(R.string.ui_sure, dialog -> {}).buildAlert().show();
    }

    @Override
    public void showAlert(int title, int content) {
        YZDialogBuilder.create(context()).withTitle(title).withContent(content)
                .withPositive(R.string.ui_sure, dialog -> {}).buildAlert().show();
    }

    public void showAlert(CharSequence title, CharSequence content) {
        YZDialogBuilder.create(context()).withTitle(title).withContent(content)
                .withPositive(R.string.ui_sure, dialog -> {}).buildAlert().show();
    }

    @Override
    public void showAlert(int title, int content, YZDialogBuilder.OnPositiveClickListener positiveListener) {
        // Only the confirm action is observed by the caller; cancel gets an empty listener.
        YZDialogBuilder.create(context()).withTitle(title).withContent(content)
                .withPositive(R.string.ui_sure, positiveListener)
                .withNegative(R.string.ui_cancel, dialog -> {}).buildAlert().show();
    }

    public void showAlert(int title, int content, YZDialogBuilder.OnPositiveClickListener positiveListener, YZDialogBuilder.OnNegativeClickListener negativeListener) {
        YZDialogBuilder.create(context()).withTitle(title).withContent(content)
                .withPositive(R.string.ui_sure, positiveListener)
                .withNegative(R.string.ui_cancel, negativeListener).buildAlert().show();
    }

    @Override
    public void showAlert(int title, String content, YZDialogBuilder.OnPositiveClickListener positiveListener) {
        YZDialogBuilder.create(context()).withTitle(title).withContent(content)
                .withPositive(R.string.ui_sure, positiveListener)
                .withNegative(R.string.ui_cancel, dialog -> {}).buildAlert().show();
    }

    @Override
    public void showAlert(int title, String content, YZDialogBuilder.OnPositiveClickListener positiveListener, YZDialogBuilder.OnNegativeClickListener negativeListener) {
        YZDialogBuilder.create(context()).withTitle(title).withContent(content)
                .withPositive(R.string.ui_sure, positiveListener)
                .withNegative(R.string.ui_cancel, negativeListener).buildAlert().show();
    }

    @Override
    public void showError(int message) {
        showShort(message);
    }

    @Override
    public void showError(CharSequence message) {
        showShort(message);
    }

    //自己带属性显示进度条
    public void showProgress(CharSequence title) {

        if (progressDialog == null) {
            // The dialog is built once, on the activity current at that time, and then reused. Its
            // title and cancel listener are reset on every call.
            progressDialog = YZDialogBuilder.create(getActivity()).buildProgress();
        }
        progressDialog.setTitle(title);
        // When the user cancels the dialog, the presenter is asked to stop the work the progress
        // was shown for.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                halfwayStop();
            }
        });
        progressDialog.show();
    }

    public void halfwayStop() {
        // The presenter is null before onViewCreated, and also when createPresenter returned null.
        if(null != presenter) {
            presenter.halfwayStop();
        }
    }
    /**
     * 显示短Toast
     * @param message 消息
     */
    public void showShort(CharSequence message) {
        YZToastManager.getInstance().showShort(message);
    }

    /**
     * 显示短Toast
     * @param message 消息
     */
    public void showShort(@StringRes int message) {
        YZToastManager.getInstance().showShort(message);
    }

    public void loadData() {

    }

    @Override
    public Context context() {
        // This returns null while the fragment is detached, and every dialog helper above takes
        // its context from here.
        return getActivity();
    }

    @Override
    public void onDestroyView() {
        // The presenter is unbound first so that it stops addressing this view before the bound
        // views are released.
        if(presenter != null){
            presenter.unBindView();
        }
        if(unbinder != null){
            unbinder.unbind();
        }
        // The dialog is nulled so that the next showProgress builds a new one for the current
        // activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroyView();
    }

    /**
     * The fragment's view; throws when it has none yet (before onCreateView or after onDestroyView).
     */
    @NonNull
    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }
}
