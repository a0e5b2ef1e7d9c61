/*
 * Pairs the view and presenter interfaces for saving a previewed image; the view adds a
 * saveSuccess callback to IBaseView.
 */
package net.pelsator.module.baseService.ui.imagepreview;

import net.pelsator.lib.base.IBasePresenter;
import net.pelsator.lib.base.IBaseView;

public class IImageDownloadContract {

    public interface IImageDownloadView extends IBaseView {

        void saveSuccess();

    }

    public interface IImageDownloadPresenter extends IBasePresenter<IImageDownloadView> {
    }
}
