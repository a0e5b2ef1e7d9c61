/*
 * Abstract dialog-fragment base that acts as an IBaseView for a presenter, with the same alert,
 * toast and progress helpers as BaseActivity. The initIntent hook runs on attach, the presenter
 * from createPresenter is bound in onViewCreated, and onDestroyView unbinds it and discards the
 * progress dialog, so each view lifetime gets its own presenter and dialog. Dialogs and toasts are
 * built on the host activity, which context() returns.
 */
package net.pelsator.lib.base.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.Unbinder;

import net.pelsator.lib.base.IBasePresenter;
import net.pelsator.lib.base.IBaseView;
import net.pelsator.lib.base.R;
import net.pelsator.lib.common.util.YZToastManager;
import net.pelsator.lib.ui.YzDialogFragment;
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder;
import net.pelsator.lib.ui.yzdialog.YZProgressDialog;

public abstract class BaseBootomSheetFragment<P extends IBasePresenter> extends YzDialogFragment
        implements IBaseView {

    /**
     * Created lazily by showProgress and set back to null in onDestroyView.
     */
    private YZProgressDialog progressDialog;
    private Unbinder unbinder;
    /**
     * Null until onViewCreated, and stays null when createPresenter returns null.
     */
    protected P presenter;

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called on every view creation, so a recreated view binds a fresh presenter after
        // onDestroyView unbound the old one.
        bindView(createPresenter());
    }

    protected abstract P createPresenter();

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        // initIntent runs on attach, before onViewCreated creates the presenter.
        initIntent();
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // Same hook as the Activity overload, so a subclass's initIntent can be reached from
        // either callback.
        initIntent();
    }

    protected void initIntent(){}

    protected void bindView(P presenter) {
        // A null presenter leaves the field null and binds nothing.
        if (null == presenter) return;
        presenter.bindView(this);
        this.presenter = presenter;
    }

    @Override public void showProgress() {
        showProgress("");
    }

    @Override public void hideProgress() {
        // Unlike BaseActivity, this dismisses without checking whether the dialog is showing.
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
    }

    @Override public void showError() {

    }

    @Override public void showAlert(int msg) {
        // Built on context(), the host activity; one OK button with an empty listener.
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

    @Override public void showAlert(int title, int msg,
                                    YZDialogBuilder.OnPositiveClickListener listener) {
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
        // Both buttons take listeners from the caller.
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

    public void showProgress(CharSequence msg) {
        if (null == progressDialog) {
            // Built on the host activity; the dialog is reused until onDestroyView clears it.
            progressDialog = YZDialogBuilder.create(getActivity()).buildProgress();
        }
        progressDialog.setTitle(msg);
        // Cancelling goes to halfwayStop, which calls presenter.halfwayStop when a presenter is
        // bound.
        progressDialog.setOnCancelListener(dialog -> halfwayStop());
        progressDialog.show();
    }

    public void halfwayStop() {
        if (null != presenter) {
            presenter.halfwayStop();
        }
    }

    public void showShort(CharSequence msg) {
        YZToastManager.getInstance().showShort(msg);
    }

    public void showShort(@StringRes int msg) {
        YZToastManager.getInstance().showShort(msg);
    }

    @Override public Context context() {
        // Returns the host activity, which getActivity gives as null while the fragment is
        // detached.
        return getActivity();
    }

    @Override public void onDestroyView() {
        if (null != presenter) {
            // Pairs with the binding in onViewCreated, since the presenter is tied to this view
            // lifetime.
            presenter.unBindView();
        }

        if (null != unbinder) {
            unbinder.unbind();
        }
        if (null != progressDialog) {
            progressDialog.dismiss();
            // Cleared so the next showProgress builds a new dialog for the next view.
            progressDialog = null;
        }
        super.onDestroyView();
    }

}
