/*
 * Opens a bottom sheet holding a new YZRecordView and relays its callbacks to the given listener.
 * The sheet is dismissed before a result is forwarded, so it is already closing when onSuccess
 * runs.
 */
package net.pelsator.lib.ui.record;

import android.app.Activity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class YZRecordUtils {
    public static void showRecordDialog(Activity activity, YZRecordView.RecordListener listener) {
        BottomSheetDialog record = new BottomSheetDialog(activity);
        YZRecordView recordView = new YZRecordView(activity);
        // A null listener is allowed; events are then dropped, though the sheet still closes on a
        // result.
        recordView.setRecordLister(new YZRecordView.RecordListener() {
            @Override
            public void startRecord() {
                if (null != listener) {
                    listener.startRecord();
                }
            }

            @Override
            public void onSuccess(String wavPath) {
                record.dismiss();
                if (null != listener) {
                    listener.onSuccess(wavPath);
                }
            }

        });
        record.setContentView(recordView);
        record.setCancelable(false);
        record.setCanceledOnTouchOutside(true);
        record.setOwnerActivity(activity);
        record.show();
    }
}
