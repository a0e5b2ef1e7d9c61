/*
 * Opens the document download route through ARouter for a VoFile. Both overloads first fill in an
 * empty path and preview path from the file's own getters, keyed by the cached belongtoId, and
 * write them back into the passed VoFile. They then copy the file's fields into route extras, with
 * hasAuth always true. The second overload also requests a result when the context is an Activity.
 */
package net.pelsator.module.baseService.document

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.module.baseService.entity.file.VoFile

/**
 * <pre>
 * Description: 传入没有默认路径的VoFile，跳转到文档管理。有默认路径但是参数类型不确定的，需要另外加方法进行跳转。
 *
 *
 * </pre>
 */

object DocumentDownloadUtils {

    /**
     * 跳转到文档下载
     */
    fun moveToDocumentDownload(context: Context, voFile: VoFile) {
        // A null or empty path is rebuilt from belongtoId and stored on the caller's VoFile, so
        // the caller sees the filled value afterwards.
        if (TextUtils.isEmpty(voFile.path)) {
            voFile.path = voFile.getPath(AppBaseCache.getInstance().belongtoId )
        }
        if (TextUtils.isEmpty(voFile.pdfPath)) {
            voFile.pdfPath = voFile.getPdfPath(AppBaseCache.getInstance().belongtoId )
        }

        // fileSize is force-unwrapped below, so a VoFile with a null fileSize throws a
        // NullPointerException before any navigation.
        ARouter.getInstance().build("/document/download")
                .withString("documentId", voFile.documentId)
                .withString("name", voFile.name)
                .withString("suffix", voFile.suffix)
                .withString("fileId", voFile.fileId)
                .withString("filePath", voFile.path)
                .withString("previewPath", voFile.pdfPath)
                .withLong("fileSize", voFile.fileSize!!.toLong())
                .withBoolean("hasAuth", true)
                .navigation(context)
    }


    /**
     * 跳转到文档下载
     */
    fun moveToDocumentDownload(context: Context, voFile: VoFile, requestCode: Int) {
        if (TextUtils.isEmpty(voFile.path)) {
            voFile.path = voFile.getPath(AppBaseCache.getInstance().belongtoId)
        }
        if (TextUtils.isEmpty(voFile.pdfPath)) {
            voFile.pdfPath = voFile.getPdfPath(AppBaseCache.getInstance().belongtoId )
        }

        val postcard = ARouter.getInstance().build("/document/download")
                .withString("documentId", voFile.documentId)
                .withString("name", voFile.name)
                .withString("suffix", voFile.suffix)
                .withString("fileId", voFile.fileId)
                .withString("filePath", voFile.path)
                .withString("previewPath", voFile.pdfPath)
                .withLong("fileSize", voFile.fileSize!!.toLong())
                .withBoolean("hasAuth", true)
        // Navigating with a request code needs an Activity to start for result; any other Context
        // falls back to plain navigation, so no result comes back.
        if (context is Activity) {
            postcard.navigation(context, requestCode)
        } else {
            postcard.navigation(context)
        }
    }


}
