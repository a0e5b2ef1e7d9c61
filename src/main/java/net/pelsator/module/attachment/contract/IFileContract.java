package net.pelsator.module.attachment.contract;

import net.pelsator.lib.base.IBasePresenter;
import net.pelsator.lib.base.IBaseView;

/**
 * MVP contracts of the attachment screens: downloading an attachment before it is shown, and the
 * preview screen.
 */
public interface IFileContract {

    interface IFileDownloadView extends IBaseView {
        /** Shows the downloaded file (or its converted copy) in the preview of its type. */
        void preview(String path, String suffix);

        /** Hands a file that has no preview here to another app. */
        void openWithOther(String path, String suffix);
    }

    interface IFileDownloadPresenter extends IBasePresenter<IFileDownloadView> {
        void initData(String name, String fileId, String suffix, String pdfView, long filesize, String filePath, String pdfPath);

        void autoDownload();

        void pauseDownload();
    }

    interface IShareView extends IBaseView {
    }

    interface ISharePresenter extends IBasePresenter<IShareView> {
    }
}
