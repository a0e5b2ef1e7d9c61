/*
 * Opens media previews. Both image methods route to the same ARouter path "/base/image_preview"
 * with the list and start index, and differ only in typeKey: 0 for local images, 1 for network
 * images. Video preview instead starts VideoPreviewActivity directly through its calling Intent.
 */
package net.pelsator.module.baseService.media

import android.content.Context

import com.alibaba.android.arouter.launcher.ARouter

import java.util.ArrayList

import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.baseService.ui.video.VideoPreviewActivity

/**
 * Description:  多媒体跳转工具类
 */
object MediaNavigationUtils {


    /**
     * 跳转预览本地图片
     */
    fun moveToImagePreview(images: ArrayList<String>?, index: Int) {
        // The images list may be null and is passed unchanged as the imagesKey extra.
        ARouter.getInstance()
                .build("/base/image_preview")
                .withInt("typeKey", 0)
                .withStringArrayList("imagesKey", images)
                .withInt("indexKey", index)
                .navigation()
    }

    /**
     * 跳转预览网络图片
     */
    fun moveToNetImagePreview(images: ArrayList<String>?, index: Int) {
        ARouter.getInstance()
                .build("/base/image_preview")
                .withInt("typeKey", 1)
                .withStringArrayList("imagesKey", images)
                .withInt("indexKey", index)
                .navigation()
    }

    /**
     * 预览视频
     * @param path
     * isLocal 是否是本地
     */
    fun moveToVideoPreview(context: Context, path: String, isLocal: Boolean) {
        var fileIds = path
        if (!isLocal) {
            // A remote path is first turned into a full file URL by YZNetServer. A local path is
            // launched as given, so fileIds keeps the original value.
            fileIds = YZNetServer.getInstance().getFileUrl(fileIds)
        }
        context.startActivity(VideoPreviewActivity.getCallingIntent(context, fileIds, isLocal))
    }

}
