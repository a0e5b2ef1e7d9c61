/*
 * Turns a drawn signature bitmap into a stored user signature. The bitmap is written to a new
 * image file and uploaded as media through BaseRepository. The first returned picture's thumbnail
 * is then passed to the user provider, and its result goes to the view. Progress is shown before
 * the work starts and hidden on both success and error.
 */
package net.pelsator.module.baseService.presenter

import android.graphics.Bitmap

import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.common.constant.YZCommonConstants
import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.lib.yzcomponet.imageedit.ImageUtils
import net.pelsator.module.baseService.contract.IBaseServiceContract
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.model.BaseRepository

import rx.Observable

class SignEditPresenter : BasePresenter<IBaseServiceContract.ISignEditView>(), IBaseServiceContract.ISignEditPresenter {
    private val baseDataRepository = BaseRepository()

    override fun uploadSign(signBitmap: Bitmap) {
        // The provider is looked up by route path before progress is shown, so a failed lookup or
        // cast throws before the view changes.
        val provider = ARouter.getInstance().build("/user/provider").navigation() as IUserProvider
        view.showProgress()
        val signFile = YZCommonConstants.getImageFile()
        val signMedia: VoMedia
        ImageUtils.writeImage(signBitmap, signFile, 100)
        signMedia = VoMedia(signFile,
                signFile,
                0,
                true)
        val mediaSubscriber = baseDataRepository.postMedias(arrayListOf(signMedia), null, null)
                .flatMap({ t ->
                    val fileInfo = t?.pictures
                    // When the upload returns no pictures, the provider is skipped and the chain
                    // emits a fixed empty result instead, so the view is still rendered.
                    if (fileInfo != null && fileInfo.isNotEmpty())
                        provider.uploadUserSign(fileInfo[0].thumbnail!!)
                    else
                        Observable.just("")
                })
        // Success renders the id before hiding progress, while an error only hides progress and
        // prints the trace.
        subscribe(mediaSubscriber, {
            view.renderSignId(it!!)
            view.hideProgress()
        }, {
            view.hideProgress()
            it.printStackTrace()
        })
    }

}
