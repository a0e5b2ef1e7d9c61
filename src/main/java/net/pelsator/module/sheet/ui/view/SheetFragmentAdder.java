/*
 * Runnable that adds the owner's sheetMediaFragment into the container whose id is
 * owner.contentId, using the activity's framework fragment manager.
 */
package net.pelsator.module.sheet.ui.view;

import androidx.appcompat.app.AppCompatActivity;

class SheetFragmentAdder implements Runnable {
    YZSheetPictureInputView owner;
    AppCompatActivity activity;

    @Override
    public void run() {
        activity.getFragmentManager()
                .beginTransaction().add(owner.contentId,owner.sheetMediaFragment).commit();
    }
}
