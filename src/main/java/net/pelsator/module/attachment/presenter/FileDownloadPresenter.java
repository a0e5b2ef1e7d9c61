/*
 * Decides, for one attachment, whether to preview a local copy, hand it to another app, download
 * it, or report it missing, and tells the view which. initData must run first, because it stores
 * the ids, suffix, size and paths that autoDownload and pauseDownload read. autoDownload may ask
 * the user before a large download on 4G and then runs startDownload. startDownload checks the
 * converted copy (pdfView and pdfPath) first, then the original (fileId and filePath), then a bare
 * filePath. Downloads go through AttachManager, keyed by fileId or pdfView, and pauseDownload uses
 * the same keys.
 */
package net.pelsator.module.attachment.presenter;

import android.text.TextUtils;

import java.io.File;

import net.pelsator.lib.base.BasePresenter;
import net.pelsator.lib.base.cache.AppBaseCache;
import net.pelsator.lib.common.util.DocumentUtils;
import net.pelsator.lib.common.util.YZNetworkUtils;
import net.pelsator.lib.common.util.YZTextUtils;
import net.pelsator.module.attachment.R;
import net.pelsator.module.attachment.contract.IFileContract;
import net.pelsator.module.attachment.model.manager.AttachManager;

public class FileDownloadPresenter extends BasePresenter<IFileContract.IFileDownloadView> implements IFileContract.IFileDownloadPresenter {


    private String name;
    private String fileId;
    private String suffix;
    /**
     * Id of the converted copy. It is passed to AttachManager in place of fileId, and its local
     * file is pdfPath.
     */
    private String pdfView;
    private String filePath;
    private String pdfPath;
    /**
     * Compared against the 3141632 threshold in autoDownload and set only by initData.
     */
    private long fileSize;
    private final AttachManager manager = new AttachManager();
    /**
     * Supplies the setting that decides whether the user is warned before a large download on 4G.
     */
    private AppBaseCache appBaseCache = AppBaseCache.getInstance();

    public FileDownloadPresenter() {
        super();
    }

    @Override
    public void initData(String name, String fileId, String suffix, String pdfView, long filesize, String filePath, String pdfPath) {
        this.name = name;
        this.fileId = fileId;
        this.suffix = suffix;
        this.pdfView = pdfView;
        this.filePath = filePath;
        this.pdfPath = pdfPath;
        this.fileSize = filesize;
    }

    @Override
    public void autoDownload() {
        /* 如果超过约3M并且4G网络提示 */
        if (this.fileSize > 3141632L && YZNetworkUtils.is4G() && appBaseCache.isWifiDownloadHint()) {
            // startDownload runs from this callback only when the view invokes it, not right after
            // showAlert returns.
            view.showAlert(R.string.ui_attention, R.string.base_download_wifi_hint, dialog -> startDownload());
        } else {
            startDownload();
        }
    }

    //开始下载 此处进行操作 如果存在本地数据就展示出来 不存在就进行下载
    private void startDownload() {
        // With no converted id, no file id and no path there is nothing to show or fetch, so it
        // returns without telling the view anything.
        if (TextUtils.isEmpty(this.pdfView) && TextUtils.isEmpty(this.fileId) && TextUtils.isEmpty(this.filePath)) {//判空
            return;
        }
        //如果存在pdfview就直接预览pdf
        if (!TextUtils.isEmpty(this.pdfView) && !TextUtils.isEmpty(this.pdfPath)) {
            // A converted copy already on disk is previewed: excel conversions as html, every
            // other type as pdf.
            if (new File(pdfPath).exists()) {
                if (DocumentUtils.getTypeBySuffix(this.suffix).equals("excel")) {
                    view.preview(pdfPath, "html");
                } else {
                    view.preview(pdfPath, "pdf");
                }
            } else {
                // Text files are downloaded as the original to filePath under fileId, while other
                // types fetch the conversion to pdfPath under pdfView.
                if (DocumentUtils.getTypeBySuffix(this.suffix).equals("text")) {//txt文件不要转译
                    manager.startDownlaod(this.fileId, this.filePath);
                } else {//分开出来方便处理txt文件
                    manager.startDownlaod(this.pdfView, this.pdfPath);
                }
            }
            // While pdfView and pdfPath are both set, this return keeps control from falling
            // through to the original-file branches, even when a download was just started.
            return;
        }
        //如果fileId不为空并且path不为空
        if (!TextUtils.isEmpty(this.fileId) && !TextUtils.isEmpty(this.filePath)) {
            File file = new File(this.filePath);
            // An existing original is routed by its type. A type outside the listed cases matches
            // nothing, so neither a preview nor an error is shown.
            if (file.exists()) {
                String typeBySuffix = DocumentUtils.getTypeBySuffix(this.suffix);
                switch (typeBySuffix) {
                    case "pdf":
                    case "image":
                    case "movie":
                    case "text":
                    case "music":
                        view.preview(this.filePath, this.suffix);
                        break;
                    case "excel":
                    case "word":
                    case "ppt":
                    case "dwg":
                        // Office and drawing files prefer the converted pdfPath when pdfView and
                        // pdfPath are set; otherwise they go to another app.
                        if (!TextUtils.isEmpty(this.pdfView) && !TextUtils.isEmpty(this.pdfPath)) {
                            if (DocumentUtils.getTypeBySuffix(suffix).equals("excel")) {
                                view.preview(pdfPath, "html");
                            } else {
                                view.preview(this.pdfPath, "pdf");
                            }
                        } else {
                            view.openWithOther(this.filePath, this.suffix);
                        }
                        break;
                }
            } else {
                // A missing original is downloaded to filePath under the fileId key, which is the
                // key pauseDownload uses in this case.
                manager.startDownlaod(this.fileId, this.filePath);
            }
            return;
        }

        // This is reached when neither the converted pair nor the fileId/filePath pair is
        // complete, so a path alone can still open a local file.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(this.filePath);
            // The suffix field is overwritten with the one taken from filePath, and the switch
            // below uses that value.
            this.suffix = YZTextUtils.getSuffix(this.filePath);
            if (file.exists()) {
                String typeBySuffix = DocumentUtils.getTypeBySuffix(this.suffix);
                switch (typeBySuffix) {
                    case "pdf":
                    case "image":
                    case "movie":
                    case "text":
                    case "music":
                        view.preview(this.filePath, this.suffix);
                        break;
                    case "excel":
                    case "word":
                    case "ppt":
                    case "dwg":
                        if (!TextUtils.isEmpty(this.pdfView) && !TextUtils.isEmpty(this.pdfPath)) {
                            if (DocumentUtils.getTypeBySuffix(suffix).equals("excel")) {
                                view.preview(pdfPath, "html");
                            } else {
                                view.preview(this.pdfPath, "pdf");
                            }
                        } else {
                            view.openWithOther(this.filePath, this.suffix);
                        }
                        break;
                }
                // Only an existing file returns here; a missing one falls through to the not-found
                // error.
                return;
            }
        }

        // For example, a fileId without a filePath, or a filePath with no file behind it and no
        // fileId, ends here.
        view.showError(R.string.base_file_not_find);
    }

    /**
     * 暂停当前下载
     */
    @Override
    public void pauseDownload() {
        // Follows the same order as startDownload, so the download started there is paused first
        // when both pdfView and pdfPath are set.
        if (!TextUtils.isEmpty(pdfView) && !TextUtils.isEmpty(pdfPath)) {
            // The key matches the one startDownload used: fileId for text files, pdfView for every
            // other type.
            if (DocumentUtils.getTypeBySuffix(this.suffix).equals("text")) {
                manager.pauseDownload(this.fileId);
            } else {
                manager.pauseDownload(this.pdfView);
            }
        } else if (!TextUtils.isEmpty(this.fileId) && !TextUtils.isEmpty(this.filePath)) {
            // With neither pair complete, no download is paused.
            manager.pauseDownload(this.fileId);
        }
    }
}
