/*
 * Finishes the given Activity when a dialog is cancelled, when a dialog button is clicked, or when
 * the object runs as a Runnable, because all three paths call run().
 */
package net.pelsator.module.scan.helper;

import android.app.Activity;
import android.content.DialogInterface;

public class FinishListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener, Runnable {

    private final Activity activityToFinish;

    public FinishListener(Activity activityToFinish) {
        this.activityToFinish = activityToFinish;
    }

    public void onCancel(DialogInterface dialogInterface) {
        run();
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        run();
    }

    public void run() {
        this.activityToFinish.finish();
    }
}
