/*
 * Saves a remote image to a local JPEG and registers it with the system gallery, reporting the
 * outcome to the preview view. savePhoto checks that a URL is given, then looks for a file saved
 * earlier at the same derived path, then checks connectivity, and only then starts downloadImage.
 * downloadImage shows progress, and the work it wraps in an Observable writes the file, inserts a
 * MediaStore row and broadcasts a media scan.
 */
package net.pelsator.module.baseService.ui.imagepreview;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

import net.pelsator.lib.base.BasePresenter;
import net.pelsator.lib.common.constant.YZCommonConstants;
import net.pelsator.lib.common.util.YZFileUtils;
import net.pelsator.lib.common.util.YZImageUtils;
import net.pelsator.lib.common.util.YZNetworkUtils;

import rx.Observable;

/**
 * Description: 图片下载保存类
 * 1.判断文件是否存在，存在直接提示
 * 2.不存在，判断是否能联网，不能联网直接提示
 * 3.能联网下载图片并保存到本地，提示
 */
public class ImageDownloadPresenter extends BasePresenter<IImageDownloadContract.IImageDownloadView> implements IImageDownloadContract.IImageDownloadPresenter {


    public void savePhoto(String url) {

        if(TextUtils.isEmpty(url)){
            view.showError("保存失败");
            return;
        }
        // 文件存在直接提示
        if (YZFileUtils.existFiles(getSaveFilePath(url))) {
            view.saveSuccess();
        } else {
            // 文件不存在，判断是否联网
            if (YZNetworkUtils.isConnected()) {
                // 开始下载并保存
                downloadImage(url);
            } else {
                view.showError("暂无网络");
            }
        }
    }


    private void downloadImage(String url) {
        view.showProgress();
        Observable<String> observable = Observable.create(subscriber -> {
            // Fetches the bitmap and writes it as JPEG to the derived path; an empty returned path
            // is treated as a failed save.
            final String savePath = YZFileUtils.saveBitmap(YZImageUtils.getNetBitmap(url), getSaveFilePath(url), Bitmap.CompressFormat.JPEG);
            if (TextUtils.isEmpty(savePath)) {
                view.showError("保存失败");
            } else {
                // 图片回图库
                view.context().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, getImageContentValues(savePath));
                //发送广播通知更新图库，这样系统图库可以找到这张图片
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(savePath)));
                view.context().sendBroadcast(intent);
                view.saveSuccess();
            }
            view.hideProgress();
        });
        // Both the result and the error handler hide the progress indicator; only the error
        // handler also reports the failure.
        subscribe(observable,(o)->{
            view.hideProgress();
        }, (errorMessage)->{
            view.hideProgress();
            view.showError("保存失败");
        });
    }


    private String getSaveFilePath(String url) {
        // Example: a URL ending in /photos/cat.png gives the name cat.png and the path <image
        // dir>/cat.png.jpg, because .jpg is appended to the name as it is.
        return YZCommonConstants.getImageSaveFileDir() + File.separator + getSaveFileName(url) + ".jpg";
    }

    private String getSaveFileName(String url) {
        // If the URL has no separator, lastIndexOf returns -1, so the substring starts at 0 and
        // the whole string becomes the name.
        return url.substring(url.lastIndexOf(File.separator) + 1);
    }


    public static ContentValues getImageContentValues(String path) {
        long time = System.currentTimeMillis();
        File file = new File(path);
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile reads only the header and fills outWidth and
        // outHeight without loading any pixels.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, file.getName());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The taken, modified and added dates all use the same current time in milliseconds.
        values.put(MediaStore.Images.Media.DATE_TAKEN, time);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, time);
        values.put(MediaStore.Images.Media.DATE_ADDED, time);
        values.put(MediaStore.Images.Media.ORIENTATION, 0);
        values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.ImageColumns.WIDTH, opt.outWidth);
        values.put(MediaStore.Images.ImageColumns.HEIGHT, opt.outHeight);
        return values;
    }
}
