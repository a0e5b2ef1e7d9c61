/*
 * Shows one document's details and takes it through download, in-app preview or hand-off to
 * another app, acting as the view for DocumentDownloadPresenter. initIntent fills the fields from
 * intent extras. onCreate then passes them to the presenter in initData, wires the widgets in
 * initView and picks a starting path in initDownload. The presenter reports back through
 * updateDownloadButton, updateDownloadProgress, the preview callbacks, the share callbacks and the
 * frequent-use callbacks, and each of these rewrites the visibility of the same few views. For
 * ppt, word and excel types a separate preview file is fetched and shown as pdf or html in place
 * of the original; other previewable types show the local file itself in a fragment under
 * document_fl_preview.
 */
package net.pelsator.module.document.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.FileProvider

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.bottomsheet.BottomSheetDialog

import java.io.File

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.DocumentIntentUtils
import net.pelsator.lib.common.util.DocumentUtils
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZFileUtils
import net.pelsator.lib.common.util.YZNetworkUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.share.ShareType
import net.pelsator.lib.share.ShareUtils
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.module.attachment.ui.activity.DwgViewActivity
import net.pelsator.module.document.R
import net.pelsator.module.document.contract.IDocumentContract
import net.pelsator.module.document.presenter.DocumentDownloadPresenter

/**
 * Routed under "/document/download"; the fields are read from the extra keys that getCallingIntent
 * writes, so any caller going through the route has to supply the same keys.
 */
@Route(path = "/document/download")
class DocumentDownloadActivity : BaseActivity<DocumentDownloadPresenter>(), IDocumentContract.IDocumentDownloadView {
    /**
     * Falls back to fileId in initData when YZTextUtils.isNull judges it null, and
     * initPreviewDescription hides the preview block while it is empty.
     */
    private var documentId: String? = ""
    private var name: String? = ""
    private var fileId: String? = ""
    private var parentId: String? = ""
    /**
     * Holds the current frequent-use state; setFrequent requests the opposite, and only the
     * presenter callbacks change this value.
     */
    private var isFrequent : Boolean = false
    private var isShowBar = false // 收藏，信息栏
    /**
     * When true, initNav adds an info menu icon; the shorter getCallingIntent overloads set it to
     * false.
     */
    private var isHistory = false
    private var uploadDate: String? = ""
    private var creator: String? = ""
    private var remark: String? = ""

    private var appBaseCache: AppBaseCache? = null

    /**
     * name is used for the title here, so the extras must already be read by this point. initData
     * must run before initDownload because it hands the presenter the paths that downloadPreview
     * and checkDownload work on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.document_activity_download, YZTextUtils.judgeString(name, getString(R.string.document_text_document_download_title)), true)
        lightStatusBar()
        initData()
        initView()
        initDownload()
    }

    private fun initData() {
        // The resulting id is the one sent to the presenter and later used by the history button.
        if (YZTextUtils.isNull(documentId)) documentId = fileId
        presenter!!.initDownload(documentId, name, fileId, suffix, filePath, previewPath, fileSize, isHistory)
        appBaseCache = AppBaseCache.getInstance()
    }

    private fun setCheck() {
        presenter!!.setRecentCheck()
    }

    /**
     * Chooses what to show on open. A ppt, word or excel file whose preview already exists on disk
     * is shown as that preview, and nothing else happens. Otherwise an existing local file hides
     * the download info and, by type, is previewed in-app or handed to another app. Then, with
     * download rights, a missing office preview is fetched, or else a missing local file is
     * downloaded. The local-file branch runs before the rights check, so a file already on disk
     * opens even without rights.
     */
    private fun initDownload() {
        var isDownloadPreView = false
        if (!YZTextUtils.isNull(previewPath) && YZFileUtils.existFiles(previewPath) && checkToDownloadPreview(suffix)) {
            isDownloadPreView = true
            checkToMovePreview(previewPath, suffix)
        }
        // Example: a word file whose filePath exists but whose previewPath is set and missing is
        // first opened with another app here; then, with rights, the preview download below still
        // starts.
        if (!YZTextUtils.isNull(filePath) && YZFileUtils.existFiles(filePath)) {
            findViewById<LinearLayout>(R.id.document_ll_download_info).visibility = View.GONE
            findViewById<FrameLayout>(R.id.document_fl_download_buttons).visibility = View.VISIBLE
            findViewById<TextView>(R.id.document_tv_download_pause).visibility = View.GONE
            findViewById<TextView>(R.id.document_tv_download).visibility = View.GONE
            if (!TextUtils.isEmpty(suffix)) {
                // The type category rather than the raw suffix decides between in-app preview and
                // external opening.
                when (DocumentUtils.getTypeBySuffix(suffix)) {
                    "dwg", "pdf", "text", "image", "movie", "music" -> {
                        findViewById<TextView>(R.id.document_tv_open_with_other).visibility = View.GONE
                        if (!isDownloadPreView) {
                            //预览
                            checkToMovePreview(filePath, suffix)
                        }
                    }
                    "ppt", "word", "excel" -> {
                        findViewById<TextView>(R.id.document_tv_open_with_other).visibility = View.VISIBLE
                        if (!isDownloadPreView) {
                            //打开
                            openWithOther(filePath, suffix)
                        }
                    }
                    else -> {
                        findViewById<TextView>(R.id.document_tv_open_with_other).visibility = View.VISIBLE
                        if (!isDownloadPreView) {
                            //打开
                            openWithOther(filePath, suffix)
                        }
                    }
                }
            }
        }
        // A preview on disk ends the flow here, so neither the rights message nor any download is
        // triggered.
        if (isDownloadPreView) {
            return
        }
        // Without rights the download button keeps its place but is relabelled and disabled, and
        // the download checks below are skipped.
        if (!hasDownLoadAuth) {
            findViewById<TextView>(R.id.document_tv_download).setText(R.string.document_text_document_download_not_auth);
            findViewById<TextView>(R.id.document_tv_download).setEnabled(false);
            return
        }
        // At most one download starts here: a missing office preview is fetched instead of the
        // original, and the return keeps checkDownload from also running.
        if (!YZTextUtils.isNull(previewPath) && !YZFileUtils.existFiles(previewPath) && checkToDownloadPreview(suffix)) {
            presenter!!.downloadPreview()
            return
        }

        // Passes true on this automatic path, while the button click in initDownloadButton passes
        // false.
        if (!YZTextUtils.isNull(filePath) && !YZFileUtils.existFiles(filePath)) {
            presenter!!.checkDownload(true)
        }
    }

    /**
     * Runs once a download has finished (status 3). Directly previewable types open in-app at
     * once. Types outside the listed groups get the open-with-other button and are opened
     * externally. For ppt, word and excel only the button is shown and no viewer is launched.
     */
    private fun checkToMoveNother(filePath: String?, suffix: String?) {
        if (!TextUtils.isEmpty(suffix)) {
            when (DocumentUtils.getTypeBySuffix(suffix)) {
                "dwg", "pdf", "text", "image", "movie", "music" -> {
                    findViewById<TextView>(R.id.document_tv_open_with_other).visibility = View.GONE
                    checkToMovePreview(filePath, suffix)
                }
                "ppt", "word", "excel" -> {
                    findViewById<TextView>(R.id.document_tv_open_with_other).visibility = View.VISIBLE
                }
                else -> {
                    findViewById<TextView>(R.id.document_tv_open_with_other).visibility = View.VISIBLE
                    openWithOther(filePath, suffix)
                }
            }
        }
    }

    /**
     * True only for ppt, word and excel types, the ones that are previewed through a separate
     * file; a null or empty suffix gives false.
     */
    private fun checkToDownloadPreview(suffix: String?) = if (!YZTextUtils.isNull(suffix)) {
        when (DocumentUtils.getTypeBySuffix(suffix)) {
            "ppt", "word", "excel" -> true
            else -> false
        }
    } else {
        false
    }

    /**
     * Maps a type to the format its preview opens in: ppt and word as pdf, excel as html, and the
     * directly viewable types keep their own suffix. Any other type does nothing.
     */
    private fun checkToMovePreview(path: String?, suffix: String?) {
        if (!TextUtils.isEmpty(suffix)) {
            when (DocumentUtils.getTypeBySuffix(suffix)) {
                "ppt", "word" -> moveToPreview(path, "pdf")
                "excel" -> moveToPreview(path, "html")
                "dwg", "pdf", "text", "image", "movie", "music" -> moveToPreview(path, suffix)
                else -> {
                }
            }
        }
    }

    /**
     * Called from onCreate before initDownload, so the listeners and labels set here exist when
     * initDownload changes visibility.
     */
    fun initView() {
        initIcon()
        initPreview()
        initDownloadButton()
        initNav()
        initOpen()
        initOther()
    }

    /**
     * Wires the bottom bar: the frequent-use toggle, the share sheet, the history screen for
     * documentId and the info dialog.
     */
    private fun initOther() {
        findViewById<TextView>(R.id.document_tv_download_often).setOnClickListener { setFrequent() }
        findViewById<TextView>(R.id.document_tv_download_share).setOnClickListener {
            // The sheet receives hasDownLoadAuth and reports the chosen share class, type and
            // rights, which go to createFileUrl; the presenter answers later through doShare or
            // shareFail.
            ShareUtils.showDocumentShare(this@DocumentDownloadActivity, hasDownLoadAuth, object : ShareUtils.ShareCallBack {
                override fun onShare(dialog: BottomSheetDialog?, shareType: ShareType?, shareClass: Int, downLoadAuth: Boolean) {
                    createFileUrl(shareClass, shareType!!, downLoadAuth)
                }
            })
        }
        findViewById<TextView>(R.id.document_tv_download_history).setOnClickListener { startActivity(DocumentHistoryActivity.getCallingIntent(context(), documentId!!)) }
        findViewById<TextView>(R.id.document_tv_download_information).setOnClickListener { showDocumentInfo() }
    }

    /**
     * Builds the share-link request from the intent data; fileId, name and suffix are asserted
     * with !!, so a null value throws here.
     */
    internal fun createFileUrl(shareClass: Int, shareType: ShareType, downLoadAuth: Boolean) {
        presenter!!.createFileUrl(fileId!!, name!!, suffix!!, fileSize.toInt(), shareClass, shareType, downLoadAuth)
    }

    /**
     * Re-checks the file at click time: a missing file gives the missing-file toast, and an
     * unknown suffix gives the unknown-info toast.
     */
    private fun initOpen() {
        findViewById<TextView>(R.id.document_tv_open_with_other).setOnClickListener {
            if (!TextUtils.isEmpty(filePath) && YZFileUtils.existFiles(filePath)) {
                if (TextUtils.isEmpty(suffix)) {
                    showShort(R.string.base_unknow_file_info);
                } else {
                    openWithOther(filePath, suffix)
                }
            } else {
                showShort(R.string.base_file_missing)
            }
        }
    }

    /**
     * Called from initView and again from every frequent-use callback. The null checks on
     * ivShowInfo and ivOpenOther keep repeated calls from adding the menu icons twice. When
     * isShowBar is false the bar is hidden, and the return skips the icon refresh.
     */
    private fun initNav() {
        if (isHistory && ivShowInfo == null)
            ivShowInfo = addImageMenu(R.drawable.document_information, { showDocumentInfo() })

        if (ivOpenOther == null)
            // The lambda reads filePath and suffix when tapped, not when the icon is added.
            ivOpenOther = addImageMenu(net.pelsator.module.attachment.R.drawable.base_ic_nav_more, { openWithOther(filePath, suffix) })

        if (!isShowBar) {
            findViewById<LinearLayout>(R.id.document_ll_download_nav).visibility = View.GONE
            return
        }
        if (isFrequent) {
            // setCompoundDrawables draws nothing without bounds, so the intrinsic size is set
            // first.
            val drawable = resources.getDrawable(R.drawable.document_often_icon_used)
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            findViewById<TextView>(R.id.document_tv_download_often).setCompoundDrawables(null, drawable, null, null)
        } else {
            val drawable = resources.getDrawable(R.drawable.document_often_icon_default)
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            findViewById<TextView>(R.id.document_tv_download_often).setCompoundDrawables(null, drawable, null, null)
        }
    }

    /**
     * A size above zero shows the download button labelled with the formatted size. An empty
     * filePath then hides the info and buttons and returns before any click listener is set, so
     * neither download nor pause can start from those buttons.
     */
    private fun initDownloadButton() {
        if (fileSize > 0) {
            findViewById<TextView>(R.id.document_tv_download).text = getString(R.string.document_format_document_download_text, YZTextUtils.byteToString(fileSize))
            findViewById<FrameLayout>(R.id.document_fl_download_buttons).visibility = View.VISIBLE
            findViewById<TextView>(R.id.document_tv_download).visibility = View.VISIBLE
        }
        if (YZTextUtils.isNull(filePath)) {
            findViewById<LinearLayout>(R.id.document_ll_download_info).visibility = View.GONE
            findViewById<FrameLayout>(R.id.document_fl_download_buttons).visibility = View.GONE
            return
        }
        findViewById<TextView>(R.id.document_tv_download).setOnClickListener {
            // At or above 3141632 bytes, when YZNetworkUtils.is4G() is true and the
            // isWifiDownloadHint flag is set, the user confirms first. The positive button makes
            // the same checkDownload(false) call, and cancel does nothing.
            if (fileSize >= 3141632 && YZNetworkUtils.is4G()) {
                val isNotDownloadHint = AppBaseCache.getInstance().isWifiDownloadHint
                if (isNotDownloadHint) {
                    YZDialogBuilder.create(context()).withTitle(R.string.ui_attention).withContent(R.string.base_download_wifi_hint).withPositive(R.string.ui_sure) { dialog -> presenter!!.checkDownload(false) }.withNegative(R.string.ui_cancel) { dialog -> }.buildAlert().show()
                    return@setOnClickListener
                }
            }
            presenter!!.checkDownload(false)
        }

        findViewById<TextView>(R.id.document_tv_download_pause).setOnClickListener { presenter!!.pauseDownload(fileId!!) }
    }

    /**
     * Maps presenter status codes to the views. 0 shows only the download button, 1 shows progress
     * info and pause, and 2 shows the button with the continue label. 3 sets RESULT_OK, hides
     * download and pause, and opens the file through checkToMoveNother. 4 shows the button with
     * the full-size label plus an error line, and 5 shows progress info, pause and the wait label.
     * Any other code changes nothing.
     */
    override fun updateDownloadButton(status: Int) {
        when (status) {
            0 -> {
                //button
                findViewById<LinearLayout>(R.id.document_ll_download_info).visibility = View.GONE
                findViewById<FrameLayout>(R.id.document_fl_download_buttons).visibility = View.VISIBLE
                findViewById<TextView>(R.id.document_tv_download_pause).visibility = View.GONE
                findViewById<TextView>(R.id.document_tv_open_with_other).visibility = View.GONE
                findViewById<TextView>(R.id.document_tv_download).visibility = View.VISIBLE
            }
            1 -> {
                findViewById<LinearLayout>(R.id.document_ll_download_info).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.document_fl_download_buttons).visibility = View.VISIBLE
                findViewById<TextView>(R.id.document_tv_download_pause).visibility = View.VISIBLE
                findViewById<TextView>(R.id.document_tv_open_with_other).visibility = View.GONE
                findViewById<TextView>(R.id.document_tv_download).visibility = View.GONE
            }
            2 -> {
                findViewById<FrameLayout>(R.id.document_fl_download_buttons).visibility = View.VISIBLE
                findViewById<TextView>(R.id.document_tv_download_pause).visibility = View.GONE
                findViewById<TextView>(R.id.document_tv_download).visibility = View.VISIBLE
                findViewById<TextView>(R.id.document_tv_download).setText(R.string.document_text_document_download_text_continue)
                findViewById<TextView>(R.id.document_tv_open_with_other).visibility = View.GONE
            }
            3 -> {
                // Marks the result as OK for a caller that started this screen for a result.
                setResult(Activity.RESULT_OK)
                findViewById<LinearLayout>(R.id.document_ll_download_info).visibility = View.GONE
                findViewById<FrameLayout>(R.id.document_fl_download_buttons).visibility = View.VISIBLE
                findViewById<TextView>(R.id.document_tv_download_pause).visibility = View.GONE
                findViewById<TextView>(R.id.document_tv_download).visibility = View.GONE
                checkToMoveNother(filePath, suffix)
            }
            4 -> {
                findViewById<LinearLayout>(R.id.document_ll_download_info).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.document_fl_download_buttons).visibility = View.VISIBLE
                findViewById<TextView>(R.id.document_tv_download_pause).visibility = View.GONE
                findViewById<TextView>(R.id.document_tv_download).visibility = View.VISIBLE
                findViewById<TextView>(R.id.document_tv_open_with_other).visibility = View.GONE
                findViewById<TextView>(R.id.document_tv_download).text = getString(R.string.document_format_document_download_text, YZTextUtils.byteToString(fileSize))
                // Reads the bar's current value, so the error line keeps the percentage last set
                // by updateDownloadProgress.
                findViewById<TextView>(R.id.document_tv_progress).text = getString(R.string.document_format_document_download_text_progress_error, findViewById<ProgressBar>(R.id.document_pb_progress).progress)
                showError(R.string.document_format_document_download_text_progress_error_hint)
            }
            5 -> {
                findViewById<LinearLayout>(R.id.document_ll_download_info).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.document_fl_download_buttons).visibility = View.VISIBLE
                findViewById<TextView>(R.id.document_tv_download_pause).visibility = View.VISIBLE
                findViewById<TextView>(R.id.document_tv_download).visibility = View.GONE
                findViewById<TextView>(R.id.document_tv_open_with_other).visibility = View.GONE
                findViewById<TextView>(R.id.document_tv_progress).setText(R.string.document_format_document_download_text_progress_wait)
            }
        }
    }

    /**
     * The same progress goes to the bar and, together with the speed text, to the label; status 4
     * later reads it back from the bar.
     */
    override fun updateDownloadProgress(progress: Int, speed: String) {
        findViewById<ProgressBar>(R.id.document_pb_progress).progress = progress
        findViewById<TextView>(R.id.document_tv_progress).text = getString(R.string.document_format_document_download_text_progress, progress, speed)
    }

    /**
     * Shows a local file inside this screen. The presenter's setRecentCheck is called before any
     * check, even when the suffix is empty. The suffix "html" (excel previews) first picks the
     * html fragment. The type of the suffix then picks dwg or one of the viewer fragments, and it
     * overwrites fragment only when a branch matches. With no fragment a not-supported toast
     * appears; otherwise the details block is hidden and the fragment fills document_fl_preview.
     */
    fun moveToPreview(path: String?, suffix: String?) {
        setCheck()
        if (TextUtils.isEmpty(suffix)) {
            return
        }
        var fragment: Fragment? = null
        when (suffix) {
            "html" -> {
                fragment = ARouter.getInstance().build("/attach/preview/html").withString("path", path).navigation(context()) as Fragment
            }
        }

        when (DocumentUtils.getTypeBySuffix(suffix)) {
            "dwg" -> {
                // dwg opens in a separate activity with path, name and suffix as extras, and the
                // return keeps any fragment from being added.
                val intent = Intent(context(), DwgViewActivity::class.java)
                intent.putExtra("file", path)
                intent.putExtra("filename", name);
                intent.putExtra("suffix", suffix);
                startActivity(intent)
                return
            }
            "pdf" -> fragment = ARouter.getInstance().build("/attach/preview/pdf").withString("path", path).navigation(context()) as Fragment
            "text" -> fragment = ARouter.getInstance().build("/attach/preview/text").withString("path", path).navigation(context()) as Fragment
            "image" -> fragment = ARouter.getInstance().build("/attach/preview/image").withString("path", path).navigation(context()) as Fragment
            "movie" -> fragment = ARouter.getInstance().build("/attach/preview/video").withString("path", path).navigation(context()) as Fragment
            "music" -> fragment = ARouter.getInstance().build("/attach/preview/voice").withString("path", path).navigation(context()) as Fragment
        }

        if (fragment == null) {
            showShort(R.string.document_text_document_download_not_support_preview)
            return
        } else {
            findViewById<LinearLayout>(R.id.document_ll_download_content).visibility = View.GONE
            findViewById<FrameLayout>(R.id.document_fl_preview).visibility = View.VISIBLE
            addFragment(R.id.document_fl_preview, fragment)
        }
    }

    /**
     * 用其他应用打开文件
     *
     * @param filePath
     */
    fun openWithOther(filePath: String?, suffix: String?) {
        // Does nothing when either argument is empty. The type picks a DocumentIntentUtils
        // builder, which gets the path and a FileProvider URI that is null below Android N. An
        // unmatched type such as "unknown" gives the unknown-type toast. setCheck runs only when
        // some app can handle the intent, just before it starts.
        if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(suffix)) {
            var intent: Intent? = null
            when (DocumentUtils.getTypeBySuffix(suffix)) {
                "dwg" -> intent = DocumentIntentUtils.getDwgFileIntent(filePath!!, suffix!!, getProviderUri(filePath))
                "pdf" -> intent = DocumentIntentUtils.getPdfFileIntent(filePath!!, getProviderUri(filePath))
                "ppt" -> intent = DocumentIntentUtils.getPptFileIntent(filePath, getProviderUri(filePath))
                "zip" -> intent = DocumentIntentUtils.getZipFileIntent(filePath!!, getProviderUri(filePath))
                "text" -> intent = DocumentIntentUtils.getTxtFileIntent(filePath, getProviderUri(filePath))
                "word" -> intent = DocumentIntentUtils.getWordFileIntent(filePath, getProviderUri(filePath))
                "excel" -> intent = DocumentIntentUtils.getExcelFileIntent(filePath, getProviderUri(filePath))
                "image" -> intent = DocumentIntentUtils.getImageFileIntent(filePath!!, getProviderUri(filePath))
                "movie" -> intent = DocumentIntentUtils.getVideoFileIntent(filePath!!, getProviderUri(filePath))
                "music" -> intent = DocumentIntentUtils.getAudioFileIntent(filePath!!, getProviderUri(filePath))
            }
            if (intent == null) {
                showShort(R.string.base_unknow_file_type);
                return
            }
            if (DocumentIntentUtils.isIntentAvailable(context(), intent)) {
                setCheck()
                startActivity(intent)
            } else {
                showShort(R.string.base_no_other_software_open);
            }
        }
    }

    /**
     * The percentage is first formatted with ui_format_seek_bar_progress and then placed into the
     * preview hint line.
     */
    override fun updatePreViewProgress(progress: Int) {
        findViewById<TextView>(R.id.document_tv_file_preview_progress).setText(getString(R.string.document_text_document_download_can_support_preview_download_hint_3, getString(R.string.ui_format_seek_bar_progress, progress)))
    }

    /**
     * Called when the preview file has arrived. RESULT_OK is set, the description is redrawn from
     * the file's presence on disk, and then the preview opens.
     */
    override fun downloadPreview() {
        setResult(Activity.RESULT_OK)
        initPreviewDescription()
        checkToMovePreview(previewPath, suffix)
    }

    /**
     * Only resets the hint to the not-downloaded text, so a later tap on the preview button
     * retries through onClickPreview.
     */
    override fun downloadPreviewError() {
        findViewById<TextView>(R.id.document_tv_file_preview_progress).setText(getString(R.string.document_text_document_download_can_support_preview_download_hint_3, getString(R.string.base_not_download)))
    }

    /**
     * A false result from ShareUtils.shareFile gives the link-copy error toast; true closes the
     * share sheet.
     */
    override fun doShare(fileUrl: String, shareType:ShareType) {
        if (!ShareUtils.shareFile(context(), fileUrl,
                shareType, appBaseCache!!.getUserName(),
                R.string.base_title_share_file, AppBaseCache.getInstance().getBelongtoName())) {
            showShort(R.string.base_url_copy_error);
        } else {
            ShareUtils.hideDialog();
        }
    }

    override fun shareFail() {
        showShort(R.string.base_url_copy_error);
    }

    /**
     * The preview block appears only for ppt, word and excel types; other types and an empty
     * suffix hide it.
     */
    private fun initPreview() {
        findViewById<TextView>(R.id.document_tv_file_size).text = YZTextUtils.byteToString(fileSize)
        findViewById<TextView>(R.id.document_tv_file_name).setText(name)

        if (TextUtils.isEmpty(suffix)) {
            findViewById<LinearLayout>(R.id.document_ll_file_preview).visibility = View.GONE
        } else {
            when (DocumentUtils.getTypeBySuffix(suffix)) {
                "ppt", "word", "excel" -> initPreviewDescription()
                else -> findViewById<LinearLayout>(R.id.document_ll_file_preview).visibility = View.GONE
            }
        }
    }

    /**
     * An empty documentId hides the preview block and shows the not-previewable text instead.
     * Otherwise the preview button is wired, and the hint shows whether previewPath already exists
     * on disk. Also called from downloadPreview to refresh that hint.
     */
    private fun initPreviewDescription() {
        if (TextUtils.isEmpty(documentId)) {
            findViewById<LinearLayout>(R.id.document_ll_file_preview).visibility = View.GONE
            findViewById<TextView>(R.id.document_tv_file_not_preview).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.document_ll_file_preview).visibility = View.VISIBLE
            findViewById<TextView>(R.id.document_tv_file_not_preview).visibility = View.GONE
            findViewById<TextView>(R.id.document_tv_file_preview).setOnClickListener { onClickPreview() }
            if(!YZTextUtils.isNull(previewPath) && YZFileUtils.existFiles(previewPath)) {
				findViewById<TextView>(R.id.document_tv_file_preview_progress).setText(getString(R.string.document_text_document_download_can_support_preview_download_hint_3, getString(R.string.base_downloaded)))
			} else {
				findViewById<TextView>(R.id.document_tv_file_preview_progress).setText(getString(R.string.document_text_document_download_can_support_preview_download_hint_3, getString(R.string.base_not_download)))
			}
        }
    }

    /**
     * A null preview path does nothing. An existing file opens at once, and a missing one starts
     * the presenter download, which ends in downloadPreview or downloadPreviewError.
     */
    private fun onClickPreview() {
        if(YZTextUtils.isNull(previewPath)) {
            return
        }
        if (YZFileUtils.existFiles(previewPath)) {
            checkToMovePreview(previewPath, suffix)
        } else {
            presenter!!.downloadPreview()
        }
    }

    /**
     * Requests the opposite of the current state; isFrequent changes only in the four callbacks
     * below.
     */
    private fun setFrequent() = presenter!!.setFrequent(!isFrequent)

    @SuppressLint("StringFormatMatches")
    private fun showDocumentInfo() {
        // Fills one format string with name, formatted size, upload date formatted by day, creator
        // and remark, then shows it in a start-aligned alert.
        val content = getString(R.string.document_format_document_info, name,
                YZTextUtils.byteToString(fileSize),
                YZDateUtils.formatGMTWithDay(uploadDate), creator, remark)
        YZDialogBuilder.create(context()).withTitle(R.string.base_information).withContent(content).withPositive(R.string.ui_sure) { dialog -> }.buildAlert().setContentGravity(Gravity.START).show()
        YZDialogBuilder.create(context()).buildAlert()
    }

    /**
     * Each of the four callbacks stores the resulting state and calls initNav so the frequent icon
     * matches it.
     */
    override fun setFrequentSuccess() {
        isFrequent = true
        initNav()
        showShort(R.string.document_edit_common_used_success)
    }

    /**
     * A failed set reverts the state to not frequent; cancelFrequentFail mirrors this, restoring
     * true after a failed cancel.
     */
    override fun setFrequentFail() {
        isFrequent = false
        initNav()
        showShort(R.string.document_edit_common_used_failure)
    }

    override fun cancelFrequentSuccess() {
        isFrequent = false
        initNav()
        showShort(R.string.document_cancel_common_used_success)
    }

    override fun cancelFrequentFail() {
        isFrequent = true
        initNav()
        showShort(R.string.document_cancel_common_used_failure)
    }

    /**
     * The icon comes from the type category of the suffix, not from the suffix itself.
     */
    private fun initIcon() {
        val mediaType = DocumentUtils.getTypeBySuffix(suffix)
        val icon = getIconRes(mediaType)
        findViewById<ImageView>(R.id.document_iv_file_type).setImageResource(icon)
    }

    /**
     * Below Android N no content URI is built and null is returned. From N on, the file is exposed
     * through a FileProvider whose authority is the package name plus ".provider", which has to
     * match the provider declared for the app.
     */
    private fun getProviderUri(filePath: String?): Uri? {
        var uri: Uri? = null
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return uri
        } else {
            uri = FileProvider.getUriForFile(context(), context().packageName + ".provider", File(filePath!!))
        }
        return uri
    }

    /**
     * Receives a type category such as "pdf" or "word" despite its parameter name; an empty value,
     * "unknown" and any unlisted value all give the unknown icon.
     */
    @DrawableRes
    fun getIconRes(suffix: String): Int {
        if (YZTextUtils.isNull(suffix)) {
            return R.drawable.document_ic_type_unknow
        }
        return when (suffix) {
            "unknown" -> R.drawable.document_ic_type_unknow
            "dwg" -> R.drawable.document_ic_type_dwg
            "pdf" -> R.drawable.document_ic_type_pdf
            "ppt" -> R.drawable.document_ic_type_ppt
            "zip" -> R.drawable.document_ic_type_zip
            "text" -> R.drawable.document_ic_type_text
            "word" -> R.drawable.document_ic_type_word
            "excel" -> R.drawable.document_ic_type_excel
            "image" -> R.drawable.document_ic_type_image
            "movie" -> R.drawable.document_ic_type_movie
            "music" -> R.drawable.document_ic_type_music
            else -> R.drawable.document_ic_type_unknow
        }
    }

    override fun createPresenter(): DocumentDownloadPresenter = DocumentDownloadPresenter()

    /**
     * Read from the "fileSize" extra; 0 keeps the download button hidden in initDownloadButton,
     * and the value is compared with the hint threshold on click.
     */
    internal var fileSize: Long = 0
    private var suffix: String? = ""
    private var filePath: String? = ""
    private var previewPath: String? = ""
    /**
     * Menu icons added by initNav, kept so that later initNav calls do not add them again.
     */
    private var ivShowInfo: ImageView? = null
    private var ivOpenOther: ImageView? = null

    /**
     * From the "hasAuth" extra; it gates the automatic downloads in initDownload and is passed to
     * the share sheet.
     */
    internal var hasDownLoadAuth = false

    /**
     * Each field comes from a named extra. A missing boolean reads as false, and a missing string
     * turns the field null rather than its empty start value. With no extras at all, every field
     * keeps its initial value. The creator is stored under the key "fileCreater".
     */
    override fun initIntent() {
        val bundle = intent.extras
        bundle?.let {
            documentId = it.getString("documentId")
            name = it.getString("name")
            fileId = it.getString("fileId")
            suffix = it.getString("suffix")
            filePath = it.getString("filePath")
            previewPath = it.getString("previewPath")
            fileSize = it.getLong("fileSize")
            uploadDate = it.getString("uploadDate")
            creator = it.getString("fileCreater")
            isFrequent = it.getBoolean("favorite")
            isShowBar = it.getBoolean("showbar");
            hasDownLoadAuth = it.getBoolean("hasAuth")
            parentId = it.getString("parentId")
            isHistory = it.getBoolean("isHistory")
            remark = it.getString("remark")
        }
    }
    companion object {
        /**
         * Shortest overload: grants download rights, uses an empty remark and, through the next
         * overload, sets isHistory to false.
         */
        fun getCallingIntent(context: Context, documentId: String, name: String, fileId: String, filePath: String, suffix: String, previewPath: String, fileSize: Long, uploadDate: String?, creator: String?, isFrequent: Boolean, showbar: Boolean): Intent {
            return getCallingIntent(context, documentId, name, fileId, filePath, suffix, previewPath, fileSize, uploadDate, creator, isFrequent, showbar, true, "");
        }

        /**
         * Same as the full builder with isHistory fixed to false, so the info menu icon is not
         * added.
         */
        fun getCallingIntent(context: Context, documentId: String, name: String, fileId: String, filePath: String, suffix: String, previewPath: String, fileSize: Long, uploadDate: String?, creator: String?, isFrequent: Boolean, showbar: Boolean, hasAuth: Boolean, remark: String?): Intent {
            return getCallingIntent(context, documentId, name, fileId, filePath, suffix, previewPath, fileSize, uploadDate, creator, isFrequent, showbar, hasAuth, false, remark);
        }

        /**
         * Writes each argument under the key initIntent reads; parentId has no parameter, so these
         * builders never set it.
         */
        fun getCallingIntent(context: Context, documentId: String, name: String, fileId: String, filePath: String, suffix: String, previewPath: String, fileSize: Long, uploadDate: String?, creator: String?, isFrequent: Boolean, showbar: Boolean, hasAuth: Boolean, isHistory: Boolean, remark: String?): Intent {
            val callingIntent = Intent(context, DocumentDownloadActivity::class.java);
            callingIntent.putExtra("documentId", documentId);
            callingIntent.putExtra("name", name);
            callingIntent.putExtra("fileId", fileId);
            callingIntent.putExtra("filePath", filePath);
            callingIntent.putExtra("fileSize", fileSize);
            callingIntent.putExtra("previewPath", previewPath);
            callingIntent.putExtra("suffix", suffix);
            callingIntent.putExtra("uploadDate", uploadDate);
            callingIntent.putExtra("fileCreater", creator);
            callingIntent.putExtra("favorite", isFrequent);
            callingIntent.putExtra("showbar", showbar);
            callingIntent.putExtra("hasAuth", hasAuth);
            callingIntent.putExtra("isHistory", isHistory);
            callingIntent.putExtra("remark", remark);
            return callingIntent;
        }
    }
}
