/*
 * Bottom sheet dialog fragment that applies R.style.TransBottomSheetDialogStyle with STYLE_NORMAL
 * when created; onStart only calls the superclass and doclick does nothing.
 */
package net.pelsator.lib.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class YzDialogFragment extends BottomSheetDialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only if called before the dialog is created, which onCreate
        // precedes.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TransBottomSheetDialogStyle);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void doclick(View view) {
        //为所有的dialog设置通用的点击事件
    }

}
