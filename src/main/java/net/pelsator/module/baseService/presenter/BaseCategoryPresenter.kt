/*
 * Presenter base that keeps a category string, starting at "default", which callers change through
 * setCategory while only this class can write it.
 */
package net.pelsator.module.baseService.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.module.baseService.contract.IBaseServiceContract

open class BaseCategoryPresenter<V : IBaseView> : BasePresenter<V>(),
        IBaseServiceContract.IBaseCategoryPresenter<V> {

    /**
     * Subclasses read this value; it is never null and keeps "default" until setCategory is
     * called.
     */
    var category : String = "default"
        private set

    override fun setCategory(category: String) {
        this.category  = category
    }
}
