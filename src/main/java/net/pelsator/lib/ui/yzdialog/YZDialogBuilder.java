/*
 * Collects settings for an alert or progress dialog through chained with-methods, then hands the
 * whole builder to the dialog class picked at build time. Instances come only from create, whose
 * constructor fills theme-based and fixed defaults so every setting has a value before any
 * with-call. Each with-method stores one value on the same builder and returns it; the builder
 * itself applies nothing to any view. The listener interfaces carry the dialog, or an item
 * position, back to the caller.
 */
package net.pelsator.lib.ui.yzdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDialog;

import java.util.ArrayList;
import java.util.List;

import net.pelsator.lib.common.util.YZMeasureUtils;
import net.pelsator.lib.ui.R;

public class YZDialogBuilder {

    protected DialogInterface.OnCancelListener onCancelListener;

    protected Context context;
    protected String title;
    protected String content;
    protected String positiveString;
    protected String negativeString;
    protected OnPositiveClickListener onPositiveClickListener;
    protected OnNegativeClickListener onNegativeClickListener;
    protected boolean cancleble;
    protected boolean autoDismiss;
    protected boolean canceledOnTouchOutside;
    protected float titleSize;
    protected float contentSize;
    protected float buttonTextSize;
    protected int primaryColor;
    protected int buttonTextColor;
    protected int titleColor;
    protected int contentColor;
    protected int backgroundColor;
    protected float radius;
    protected int dividerColor;

    protected List<String> itemOptions;

    protected View view;
    protected float progress;

    /**
     * Private so that create is the only entry point. primaryColor is read from the theme's
     * colorPrimary attribute with references resolved, and it also seeds buttonTextColor, so
     * buttons follow the theme unless changed.
     */
    private YZDialogBuilder(Context context) {
        this.context = context;
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        primaryColor = typedValue.data;
        buttonTextColor = primaryColor;
        titleSize = 17f;
        contentSize = 14f;
        buttonTextSize = 16f;
        // Defaults: back press cancels, dialogs dismiss themselves after a button, and touches
        // outside the window do not cancel.
        cancleble = true;
        autoDismiss = true;
        canceledOnTouchOutside = false;
        titleColor = Color.BLACK;
        contentColor = Color.BLACK;
        backgroundColor = Color.WHITE;
        dividerColor = 0xFFE2E2E2;
        // The corner radius goes through YZMeasureUtils.dp2px with 2f, so the pixel value depends
        // on this context.
        radius = YZMeasureUtils.dp2px(context, 2f);
        // Starts as an empty list rather than null.
        itemOptions = new ArrayList<>();
    }

    public static YZDialogBuilder create(Context context) {
        return new YZDialogBuilder(context);
    }

    /**
     * The resource is resolved once, right now, through the builder's context; unlike the
     * CharSequence overload, its text is not trimmed.
     */
    public YZDialogBuilder withTitle(@StringRes int title) {
        this.title = context.getString(title);
        return this;
    }

    public YZDialogBuilder withTitle(CharSequence title) {
        // Leading and trailing whitespace is dropped. A null title throws NullPointerException at
        // toString.
        this.title = title.toString().trim();
        return this;
    }

    public YZDialogBuilder withContent(@StringRes int content) {
        this.content = context.getString(content);
        return this;
    }

    public YZDialogBuilder withContent(CharSequence content) {
        this.content = content.toString().trim();
        return this;
    }

    public YZDialogBuilder withView(View view) {
        this.view = view;
        return this;
    }

    public YZDialogBuilder withCancleble(boolean cancleble) {
        this.cancleble = cancleble;
        return this;
    }

    public YZDialogBuilder withCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
        return this;
    }

    /**
     * The label is looked up immediately. The listener is stored as given and may be null.
     */
    public YZDialogBuilder withNegative(@StringRes int negative, OnNegativeClickListener listener) {
        this.negativeString = context.getString(negative);
        this.onNegativeClickListener = listener;
        return this;
    }

    public YZDialogBuilder withPositive(@StringRes int positive, OnPositiveClickListener listener) {
        this.positiveString = context.getString(positive);
        this.onPositiveClickListener = listener;
        return this;
    }

    public YZDialogBuilder withAutoDissmiss(boolean auto) {
        this.autoDismiss = auto;
        return this;
    }

    public YZDialogBuilder withOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.onCancelListener = listener;
        return this;
    }

    /**
     * Each call makes a new dialog from the same builder, so one builder can produce several
     * dialogs with identical settings.
     */
    public YZAlertDialog buildAlert() {
        return new YZAlertDialog(this);
    }

    public YZProgressDialog buildProgress() {
        return new YZProgressDialog(this);
    }


    /**
     * Receives the dialog as an AppCompatDialog, so the caller can act on it directly from the
     * click.
     */
    public interface OnPositiveClickListener {
        void onClick(AppCompatDialog dialog);
    }

    public interface OnNegativeClickListener {
        void onClick(AppCompatDialog dialog);
    }

    /**
     * Separate from YZOptionsAdapter.OnOptionItemClickListener, which declares onItemClick instead
     * of onClick.
     */
    public interface OnOptionItemClickListener {
        void onClick(int pos);
    }
}
