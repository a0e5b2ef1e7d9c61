/*
 * Wraps a YZCameraView that it inflates from ui_camera_layout into itself, and passes every
 * setting and lifecycle call on to it. Each setter checks for null first, so if the layout holds
 * no view with camera_layout the calls do nothing. The host must call onResume and onPause from
 * its own lifecycle, since the layout does not watch the Activity. onStart only changes the
 * Activity's window flags.
 */
package net.pelsator.lib.ui.yzcamera.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import net.pelsator.lib.ui.R;
import net.pelsator.lib.ui.yzcamera.listener.YZCameraListener;

public class YzCameraLayout extends LinearLayout {
    private Context context;
    /**
     * Assigned once in initView. Every public method tests it for null before forwarding.
     */
    private YZCameraView cameraView;

    public YzCameraLayout(Context context) {
        this(context,null);
    }


    public YzCameraLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public YzCameraLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the layout's children to this LinearLayout, so the
        // returned view is this layout itself and the lookup searches the new children.
        View view = inflater.inflate(R.layout.ui_camera_layout, this);
        cameraView = (YZCameraView) view.findViewById(R.id.camera_layout);
    }

    /**
     * 设置录像or拍摄or录像与拍摄
     */
    public void setButtonState(int state) {
        if (cameraView != null) {
            cameraView.setFeatures(state);
        }
    }

    /**
     * 设置录像保存路径
     */
    public void setSavePath(String savePath) {
        if (cameraView != null) {
            cameraView.setSaveVideoPath(savePath);
        }
    }

    /**
     * 设置视频质量
     */
    public void setMediaQuality(int quality) {
        if (cameraView != null) {
            cameraView.setMediaQuality(quality);
        }
    }


    /**
     * 设置错误监听
     */
    public void setErrorListener(YZCameraListener.ErrorListener errorLisenter) {
        if (cameraView != null) {
            cameraView.setErrorLisenter(errorLisenter);
        }
    }


    /**
     * 设置拍摄回调监听
     */
    public void setCameraListener(YZCameraListener.CameraListener cameraListener) {
        if (cameraView != null) {
            cameraView.setCameraLisenter(cameraListener);
        }
    }

    /**
     * 设置左边按钮回调监听
     */
    public void setLeftClickListener(YZCameraListener.ClickListener clickListener) {
        if (cameraView != null) {
            cameraView.setLeftClickListener(clickListener);
        }
    }

    /**
     * Only the Activity's decor view flags change here, not the camera. API 19 and above gets
     * sticky immersive mode with the navigation bar hidden; older versions only hide the status
     * bar.
     */
    public void onStart(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /**
     * Forwards the host's resume. Without this call the camera view never gets its own resume.
     */
    public void onResume() {
        if (cameraView != null) {
            cameraView.onResume();
        }
    }

    public void onPause() {
        if (cameraView != null) {
            cameraView.onPause();
        }
    }


}
