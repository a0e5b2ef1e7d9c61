package net.pelsator.lib.ui.yzdialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import net.pelsator.lib.ui.R;

/**
 * Base of the bottom sheets that bring their own layout: the sheet itself is transparent, so the
 * layout's own background and corners show.
 */
public class YZBaseBottomSheetDialog extends BottomSheetDialog {

    public YZBaseBottomSheetDialog(@NonNull Context context) {
        super(context, R.style.TransBottomSheetDialogStyle);
    }
}
