/*
 * Contract for a scan host that exposes crop dimensions, views, offsets and a Handler, and
 * receives decoded text through handleDecode or handleBitMapDecode.
 */
package net.pelsator.module.scan.helper;

import android.os.Handler;
import android.view.View;

/**
 * Desc:CaptureActivity 解码结果回调
 */


public interface CapturedDecoder {
    int getCropHeight();

    int getCropWidth();

    Handler getHandler();

    View getScanContainer();

    View getScanCropView();//截取图像View

    int getStatusBarHeight();

    int getX();

    int getY();

    void handleBitMapDecode(String result);//bitmap解码失败

    void handleDecode(String result);

    boolean isNeedCapture();//是否需要展示扫描区
}
