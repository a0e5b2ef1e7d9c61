/*
 * Declares the signature-editing contracts: the presenter accepts a signature Bitmap, and the view
 * accepts a String id.
 */
package net.pelsator.module.baseService.contract

import android.graphics.Bitmap

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView

/**
 * <pre>
 * Description: 签名编辑 契约类.
 *
 * </pre>
 */
interface IBaseServiceContract {

    interface ISignEditView : IBaseView {
        fun renderSignId(signId: String)
    }

    interface ISignEditPresenter : IBasePresenter<ISignEditView> {
        fun uploadSign(signBitmap: Bitmap)
    }

    /**
     * Generic over the view type, so presenters for different views share the category setter.
     */
    interface IBaseCategoryPresenter<V : IBaseView> : IBasePresenter<V> {
        fun setCategory(category: String)
    }

}
