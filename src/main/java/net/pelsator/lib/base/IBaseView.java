/*
 * Contract a screen implements so presenters can show progress, alerts and errors and reach a
 * Context. Alert overloads take a title string resource, an optional message given as a resource
 * id or as text, and optional YZDialogBuilder positive and negative listeners; showError has
 * resource, text and no-argument forms.
 */
package net.pelsator.lib.base;

import android.content.Context;

import androidx.annotation.StringRes;

import net.pelsator.lib.ui.yzdialog.YZDialogBuilder;

public interface IBaseView {

    void showProgress();

    void hideProgress();

    void showAlert(@StringRes int titleRes);

    void showAlert(@StringRes int titleRes, @StringRes int messageRes);

    void showAlert(@StringRes int titleRes, String message, YZDialogBuilder.OnPositiveClickListener listener);

    void showAlert(@StringRes int titleRes, String message, YZDialogBuilder.OnPositiveClickListener positiveListener, YZDialogBuilder.OnNegativeClickListener negativeListener);

    void showAlert(@StringRes int titleRes, @StringRes int messageRes, YZDialogBuilder.OnPositiveClickListener listener);

    void showAlert(CharSequence message);

    void showError(@StringRes int errorMessageRes);

    void showError(CharSequence errorMessage);

    void showError();

    /**
     * BasePresenter.getStringRes resolves string resources through this Context.
     */
    Context context();

}
