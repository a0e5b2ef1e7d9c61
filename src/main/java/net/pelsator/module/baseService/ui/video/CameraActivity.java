/*
 * Runs a full-screen, portrait camera screen that takes either a photo or a video and returns a
 * file path to its caller. A photo is saved from its bitmap and sent to ImageEditActivity under
 * request code 19, and the edited path is returned from onActivityResult. A video's recorded path
 * is returned directly. Both kinds of result use the "path" extra with RESULT_OK. onStart,
 * onResume and onPause each pass the activity lifecycle on to the camera layout, and a recording
 * error closes the screen with result code 103.
 */
package net.pelsator.module.baseService.ui.video;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;

import net.pelsator.lib.base.IBasePresenter;
import net.pelsator.lib.base.ui.BaseActivity;
import net.pelsator.lib.common.constant.YZCommonConstants;
import net.pelsator.lib.common.util.YZFileUtils;
import net.pelsator.lib.ui.yzcamera.listener.YZCameraListener;
import net.pelsator.lib.ui.yzcamera.view.YzCameraLayout;
import net.pelsator.lib.yzcomponet.imageedit.ImageEditActivity;
import net.pelsator.module.baseService.R;

public class CameraActivity extends BaseActivity {


    /**
     * Set in initCameraView during onCreate, which must happen before onStart calls into it.
     */
    YzCameraLayout cameraLayout;
    /**
     * Read from the BUTTON_STATE extra and passed unchanged to the camera layout.
     */
    private int buttonState;

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    public static Intent getCallingIntent(Context context, int buttonState) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("BUTTON_STATE", buttonState);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The layout has to be inflated before initCameraView looks up the camera view.
        createView(R.layout.base_activity_video_camera, 0, false);
        if (getIntent() != null) {
            // getInt gives 0 when the key is absent. This line needs the intent to carry extras.
            buttonState = getIntent().getExtras().getInt("BUTTON_STATE");
        }
        // Runs after buttonState is read, because initCameraView passes that value to the layout.
        initCameraView();
    }

    private void initCameraView() {
        cameraLayout = (YzCameraLayout) findViewById(R.id.base_video_camera);

        //初始化拍摄界面
        cameraLayout.setButtonState(buttonState);
        //设置视频保存路径
        cameraLayout.setSavePath(YZCommonConstants.getVideoBimCameraFileDir());
        //视频质量
        cameraLayout.setMediaQuality(1200000);
        //录制错误监听
        cameraLayout.setErrorListener(new YZCameraListener.ErrorListener() {
            @Override
            public void onError() {
                //错误监听
                // 返回
                Intent intent = new Intent();
                // The result intent carries no path.
                setResult(103, intent);
                finish();
            }

            @Override
            public void AudioPermissionError() {
                // Only shows a toast, and the screen stays open.
                Toast.makeText(CameraActivity.this, R.string.ui_camara_no_permission, Toast.LENGTH_SHORT).show();
            }
        });

        cameraLayout.setCameraListener(new YZCameraListener.CameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                //获取图片bitmap
                String url = YZFileUtils.saveBitmap(bitmap);
                Intent intent = ImageEditActivity.getCallingIntent(context(), url,
                        YZCommonConstants.getImageFile(), true);

                // Request code 19 is the code that onActivityResult matches to take the edited
                // image path.
                startActivityForResult(intent, 19);
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame, long duration) {
                //获取视频路径
                backWithPath(url);
            }
        });

        //左边按钮点击事件
        cameraLayout.setLeftClickListener(this::finish);
    }

    private void backWithPath(String path) {
        Intent intent = new Intent();
        intent.putExtra("path", path);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        cameraLayout.onStart(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit, or one that returns no data, leaves the camera open for another shot.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 19) {
                String path = data.getStringExtra("IMAGE_EDIT_RESULT_PICPATH");
                Intent intent = new Intent();
                // The edited path is copied into "path", so the caller reads the same key for
                // photos and videos.
                intent.putExtra("path", path);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraLayout.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraLayout.onResume();
    }

    @Override
    public void onBackPressed() {
        // Closes without a result, the same as the left button.
        finish();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
