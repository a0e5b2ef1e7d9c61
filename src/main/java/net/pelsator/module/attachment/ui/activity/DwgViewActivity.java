/*
 * Shows a DWG drawing in a YZCadView and offers to open it in another app from the nav menu.
 * initIntent reads the file path, title and suffix from the intent extras. onCreate opens the
 * drawing on a worker thread while a progress dialog is shown. When opening returns, a message to
 * mPdHandler calls mView.onLoad on the main thread. The activity's pause, resume and destroy
 * callbacks are forwarded to the view.
 */
package net.pelsator.module.attachment.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import java.io.File;

import net.sollavia.cad.YZCadView;
import net.pelsator.lib.base.IBasePresenter;
import net.pelsator.lib.base.ui.BaseActivity;
import net.pelsator.lib.common.util.DocumentIntentUtils;
import net.pelsator.module.attachment.R;

public class DwgViewActivity extends BaseActivity {

    private String mFileName;
    private String mFile;
    private LinearLayout mAttach_activity_dwgview;
    private YZCadView mView;

    private String suffix;

    /**
     * Connects the view's loading callbacks to the progress dialog: it shows the dialog on begin,
     * logs the progress value, and dismisses the dialog on finish.
     */
    class MyLoading implements YZCadView.YZLoadingCallback {
        ProgressDialog mpd;

        public MyLoading(ProgressDialog pd) {
            mpd = pd;
        }

        @Override
        public void onLoadBegin() {
            mpd.show();
        }

        @Override
        public void onLoading(float v) {
            Log.d("DWG", String.format("loading %f", v));
        }

        @Override
        public void onLoadFinish() {
            mpd.dismiss();
            mpd = null;
        }
    }

    /**
     * Built with the no-argument constructor while the activity is being constructed, so it is
     * bound to the main looper and runs onLoad on the UI thread.
     */
    private Handler mPdHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mView.onLoad();
        }
    };

    @Override
    protected void initIntent() {
        if (getIntent() != null) {
            // The 'file' extra is the local drawing path, used both to open the view and to build
            // the intent for other apps.
            mFile = getIntent().getExtras().getString("file");
            mFileName = getIntent().getExtras().getString("filename");
            suffix = getIntent().getExtras().getString("suffix");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lightStatusBar();

        mView = new YZCadView(getApplication());
        createView(R.layout.attach_activity_dwgview, mFileName, true, true);
        mAttach_activity_dwgview = (LinearLayout) findViewById(R.id.ll_attach_dwgview);
        mAttach_activity_dwgview.addView(mView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // The dialog is indeterminate and not cancelable, so the user cannot dismiss it while the
        // drawing opens. The same dialog is handed to MyLoading.
        final ProgressDialog dlg = ProgressDialog
                .show(this, null, null, true, false);
        // 在后台线程加载图纸，完成后通知主线程
        Thread th = new Thread(new Runnable() {
            public void run() {
                // The message is sent only after yzOpenFile returns on this thread, so onLoad runs
                // after the open call has finished.
                mView.yzOpenFile(mFile, new MyLoading(dlg));
                mPdHandler.sendEmptyMessage(0);
            }
        });
        th.start();
        initNav();
    }

    private void initNav() {
        addImageMenu(R.drawable.base_ic_nav_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWithOther();
            }
        });
    }

    private void openWithOther() {

        // Below Android 7 getProviderUri returns null, so only the path and suffix carry the file
        // there.
        Intent intent = DocumentIntentUtils.getDwgFileIntent(mFile, suffix, getProviderUri(mFile));
        // Some installed app must be able to handle the intent; otherwise a short message is shown
        // instead of starting it.
        if (DocumentIntentUtils.isIntentAvailable(context(), intent)) {
            startActivity(intent);
        } else {
            showShort(R.string.base_no_other_software_open);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onPause() {
        // The view is paused before the activity's own onPause and resumed after super.onResume.
        mView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The CAD view is destroyed with the activity also when it is recreated, since onCreate
        // makes a new view and opens the drawing again.
        mView.onDestroy();
    }

    @Override
    public void finalize() {
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    private Uri getProviderUri(String filePath) {
        // Below Android 7.0 no content URI is built. From 7.0 on, the file goes through the
        // FileProvider whose authority is the package name plus '.provider', and getUriForFile
        // throws IllegalArgumentException for a file outside that provider's configured paths.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return null;
        }
        File file = new File(filePath);
        return FileProvider.getUriForFile(context(), context().getPackageName() + ".provider", file);
    }
}
