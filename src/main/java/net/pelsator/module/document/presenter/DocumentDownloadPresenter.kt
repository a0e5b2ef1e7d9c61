/*
 * Drives the download screen for one document. initDownload stores the document's ids, paths, size
 * and history flag, and checkDownload, getUrl, downloadPreview, setRecentCheck and onDownloadEvent
 * all read that state, so initDownload has to run before them. Downloads start through the shared
 * YZDownloadClient with one of two tags, and onDownloadEvent turns the EventBus events with those
 * tags back into view updates. The presenter receives these events only between bindView and
 * unBindView. Favourite, recent-check and share requests go through BasePresenter's subscribe, and
 * the progress indicator is hidden on both success and failure.
 */
package net.pelsator.module.document.presenter

import com.alibaba.android.arouter.launcher.ARouter
import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.util.DocumentUtils
import net.pelsator.lib.common.util.YZNetworkUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.download.DownLoaderOptions
import net.pelsator.lib.download.DownloadEvent
import net.pelsator.lib.download.DownloadManager
import net.pelsator.lib.download.DownloadState
import net.pelsator.lib.download.YZDownloadClient
import net.pelsator.lib.net.YZNetServer
import net.pelsator.lib.router.provider.IShareProvider
import net.pelsator.lib.share.ShareType
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.document.constant.DocumentConstant
import net.pelsator.module.document.contract.IDocumentContract
import net.pelsator.module.document.model.manager.DocumentManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.functions.Action1

/**
 * 下载相关
 */
class DocumentDownloadPresenter : BasePresenter<IDocumentContract.IDocumentDownloadView>(), IDocumentContract.IDocumentDownloadPresenter {
    /**
     * These fields are empty until initDownload fills them; nothing in this class checks that it
     * was called.
     */
    private var documentId: String? = null
    private var fileId: String? = null
    private var suffix: String? = null
    private var filePath: String? = null
    private var previewPath: String? = null
    private var name: String? = null

    /**
     * Chooses between the file URL and the document URL in getUrl.
     */
    private var isHistory: Boolean = false
    /**
     * In bytes; compared against the size threshold for the 4G hint in checkDownload.
     */
    private var fileSize: Long = 0
    private var appBaseCache: AppBaseCache
    private var donwloadClient: YZDownloadClient
    private var downLoadManager: DownloadManager
    private var documentManager: DocumentManager? = null
    private var shareProvider: IShareProvider


    /**
     * The cast requires the share route to resolve to an IShareProvider; otherwise construction
     * throws.
     */
    init {
        appBaseCache = AppBaseCache.getInstance()
        donwloadClient = YZDownloadClient.getInstance()
        downLoadManager = DownloadManager.getInstance().init(appBaseCache.belongtoId, appBaseCache.userId)
        documentManager = DocumentManager()
        //获取分享模块
        shareProvider = ARouter.getInstance().build("/share/provider").navigation() as IShareProvider
    }

    fun initDownload(documentId: String?, name: String?,
                     fileId: String?, suffix: String?,
                     filePath: String?, previewPath: String?,
                     fileSize: Long,
                     isHistory: Boolean) {
        this.documentId = documentId
        this.name = name
        this.fileId = fileId
        this.suffix = suffix
        this.filePath = filePath
        this.previewPath = previewPath
        this.fileSize = fileSize
        this.isHistory = isHistory
    }

    override fun bindView(view: IDocumentContract.IDocumentDownloadView?) {
        super.bindView(view)
        // Registered after the view is bound, so main-thread download events always have a view to
        // update.
        EventBus.getDefault().register(this)
    }

    override fun unBindView() {
        super.unBindView()
        // Unregistering stops events from reaching a detached view.
        EventBus.getDefault().unregister(this)
    }


    /**
     * 检测下载
     *
     * @param isCheck
     */
    override fun checkDownload(isCheck: Boolean) {
        // Calls init again with the cache's current ids; the return value is discarded, and the
        // checks below use the manager stored at construction.
        DownloadManager.getInstance().init(appBaseCache.belongtoId, appBaseCache.userId)
        var isDownload = true
        // Returns only when both fileId and filePath are empty; if just one is present, the checks
        // below still run.
        if (YZTextUtils.isNull(fileId) && YZTextUtils.isNull(filePath)) {
            return
        }
        // With isCheck false, all checks are skipped and the download always starts.
        if (isCheck) {
            // A state of -1 skips this block. PAUSE shows button 2 and PENDING shows button 5, and
            // both block a new start; any other recorded state does not block.
            if (downLoadManager.getDownloadState(fileId) != -1) {
                val state = downLoadManager.getDownloadState(fileId)
                if (state == DownloadState.PAUSE.key) {
                    isDownload = false
                    view.updateDownloadButton(2)
                } else if (state == DownloadState.PENDING.key) {
                    isDownload = false
                    view.updateDownloadButton(5)
                }
            }
            //判断文件是否支持Api Available
            if (!isAvailable()) {
                // An empty suffix or an unsupported type only stops the start; the button is left
                // unchanged.
                isDownload = false

            }
            //判断是否为4G网络，是否开启WiFi提示
            //大于约3M才会有提示,进行wifi的判断
            if (fileSize > 3141632 && YZNetworkUtils.is4G() && appBaseCache.isWifiDownloadHint) {
                isDownload = false
            }
        }

        //开始下载
        if (isDownload) {
            // DOWNLOAD_TAG together with fileId is exactly what onDownloadEvent matches when
            // routing progress back to this screen.
            donwloadClient.startDownload(DownLoaderOptions(documentId, fileId, getUrl(), filePath, DocumentConstant.DOWNLOAD_TAG, true))
        }
    }

    /**
     * get Url
     */
    private fun getUrl(): String {
        // History entries are fetched by fileId; all others are fetched by documentId.
        return if (isHistory) YZNetServer.getInstance().getFileUrl(fileId) else YZNetServer.getInstance().getDocumentUrl(documentId)
    }

    /**
     * 暂停下载
     * @param fileId
     */
    override fun pauseDownload(fileId: String) {
        // An empty id is ignored rather than sent to the client.
        if (YZTextUtils.isNull(fileId)) {
            return
        }
        donwloadClient.pauseDownload(fileId)
    }


    /**
     * 设置为最新操作
     */
    override fun setRecentCheck() {
        // The result is ignored. documentId!! throws if initDownload left it null.
        subscribe(
                documentManager!!.updateRecentCheck(documentId!!),
                Action1 { resultEnum -> },
                Action1 { throwable -> throwable.printStackTrace() }
        )
    }

    /**
     * 开启预览文件下载
     */
    override fun downloadPreview() {
        if (YZTextUtils.isNull(previewPath)) {
            return
        }
        // documentId is used as both ids here, which is why preview events are matched against
        // documentId rather than fileId.
        donwloadClient.startDownload(DownLoaderOptions(documentId, documentId, YZNetServer.getInstance().getDocumentPreviewUrl(documentId), previewPath, DocumentConstant.DOWNLOAD_PREVIEW_TAG, true))
    }

    //设置或取消常用
    override fun setFrequent(isFrequent: Boolean) {
        // hideProgress runs in both the success and error callbacks, so the indicator never stays
        // on.
        view.showProgress()
        subscribe(documentManager!!.updateFavorite(documentId!!, isFrequent), { resultEnum ->
            if (resultEnum === ResultEnum.SUCCESS) {
                if (isFrequent) {
                    view.setFrequentSuccess()
                } else {
                    view.cancelFrequentSuccess()
                }
            } else {
                if (isFrequent) {
                    view.setFrequentFail()
                } else {
                    view.cancelFrequentFail()
                }
            }
            view.hideProgress()
        }, { error ->
            error.printStackTrace()
            view.hideProgress()
        })
    }

    /**
     * The URL is built from the cache's belongtoId plus fileId, linkPoint and isDown. On success
     * it goes to doShare with the chosen shareType; on error shareFail is called after the
     * progress indicator is hidden.
     */
    override fun createFileUrl(fileId: String, name: String, suffix: String, type: Int, linkPoint: Int, shareType: ShareType, isDown: Boolean) {
        view.showProgress()
        val belongtoId = appBaseCache.belongtoId
        subscribe(
                shareProvider.createShareFileUrl(belongtoId, fileId, linkPoint, isDown),
                { url ->
                    view.doShare(url, shareType)
                    view.hideProgress()
                },
                { error ->
                    view.hideProgress()
                    view.shareFail()
                    error.printStackTrace()
                }
        )
    }

    /*
       通过后缀判断文件是否支持Api
     */
    private fun isAvailable(): Boolean {
        if (YZTextUtils.isNull(suffix)) {
            return false
        }
        // A null type, or any type outside the nine listed, returns false.
        val type = DocumentUtils.getTypeBySuffix(suffix)
        type?.let {
            when (it!!) {
                "word" -> return true
                "ppt" -> return true
                "text" -> return true
                "excel" -> return true
                "music" -> return true
                "movie" -> return true
                "pdf" -> return true
                "dwg" -> return true
                "image" -> return true
                else -> return false
            }
        }
        return false
    }

    /**
     * 下载事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadEvent(event: DownloadEvent) {
        // Events with another tag or another fileId fall through to the preview check or are
        // ignored.
        if (event.tag == DocumentConstant.DOWNLOAD_TAG && event.fileId == fileId) {
            when (event.state) {
                // Button codes used here: 0 normal, 1 downloading, 2 paused, 3 complete, 4 error,
                // 5 pending or warning.
                DownloadState.PENDING -> view.updateDownloadButton(5)
                DownloadState.PROGRESS -> {
                    view.updateDownloadButton(1)
                    // Integer percent; for example, 512 of 2048 bytes gives 512*100/2048 = 25.
                    val progress = (event.soFarBytes * 100 / event.totalBytes).toInt()
                    val speed = event.speed
                    view.updateDownloadProgress(progress, speed)
                }
                DownloadState.COMPLETE -> {
                    view.updateDownloadButton(3)
                    // Progress is forced to 100 on completion, whatever the last PROGRESS event
                    // reported.
                    view.updateDownloadProgress(100, event.speed)
                }
                // WARN uses the same button as PENDING.
                DownloadState.WARN -> view.updateDownloadButton(5)
                DownloadState.ERROR -> view.updateDownloadButton(4)
                DownloadState.PAUSE -> view.updateDownloadButton(2)
                DownloadState.NORMAL -> view.updateDownloadButton(0)
                else -> view.updateDownloadButton(0)
            }
        } else if (event.tag == DocumentConstant.DOWNLOAD_PREVIEW_TAG && event.fileId == documentId) {
            // Only COMPLETE, ERROR and PROGRESS affect the preview; all other states are ignored.
            when (event.state) {
                DownloadState.COMPLETE -> view.downloadPreview()
                DownloadState.ERROR -> view.downloadPreviewError()
                DownloadState.PROGRESS -> {
                    val percent = event.soFarBytes * 100 / event.totalBytes
                    view.updatePreViewProgress(percent.toInt())
                }
                else -> {
                }
            }
        }
    }

}
