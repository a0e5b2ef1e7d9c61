package provider

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Opens a document's download and preview screen for a result, as DocumentDownloadUtils does for a
 * whole VoFile. The class was missing; its callers (contact sheet attachments, topic attachments)
 * give it the name, suffix, id, preview path and size of the document.
 */
object DownloadFileProvider {

    fun navigationToPreview(activity: Activity, name: String?, suffix: String?, documentId: String?, previewPath: String?,
                            fileSize: Int, requestCode: Int) {
        ARouter.getInstance().build("/document/download")
                .withString("documentId", documentId)
                .withString("name", name)
                .withString("suffix", suffix)
                .withString("previewPath", previewPath)
                .withLong("fileSize", fileSize.toLong())
                .withBoolean("hasAuth", true)
                .navigation(activity, requestCode)
    }
}
