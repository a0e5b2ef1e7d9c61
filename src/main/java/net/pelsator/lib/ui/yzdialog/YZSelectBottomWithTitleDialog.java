/*
 * A bottom-sheet dialog that, apart from what it inherits, only decides whether the back key may
 * close it.
 */
package net.pelsator.lib.ui.yzdialog;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class YZSelectBottomWithTitleDialog extends BottomSheetDialog {


    /**
     * Nothing in this class sets backable, so it stays false and onBackPressed never closes the
     * dialog.
     */
    private boolean backable = false;

    /**
     * This dialog can only be created from this package or a subclass.
     */
    protected YZSelectBottomWithTitleDialog(@NonNull Context context) {
        super(context);
    }


    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        return super.onTouchEvent(event);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }




    @Override
    public void onBackPressed() {
        if (backable) {
            super.onBackPressed();
        }
    }
}
