/*
 * Fetches the organization tree for the belongto id held in AppBaseCache through
 * OrganizationManager and passes it to the view, with a progress indicator shown while the request
 * runs.
 */
package net.pelsator.module.user.user.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.module.user.user.contract.IUserContract
import net.pelsator.module.user.user.model.manager.OrganizationManager
import rx.functions.Action1

class OrganizationPresenter : BasePresenter<IUserContract.IOrganizationView>(),IUserContract.IOrganizationPresenter{

    private val organizationManager : OrganizationManager = OrganizationManager()

    fun getOrganization(refresh: Boolean) {
        view.showProgress()
        var belongtoId = AppBaseCache.getInstance().getBelongtoId()
        // The refresh flag goes to the manager unchanged; on failure progress is hidden and the
        // stack trace printed, but the view is not asked to render anything, so it keeps whatever
        // tree it already shows.
        subscribe(organizationManager.getOrganization(refresh,belongtoId), Action1 {
            organizationTree ->
            view.hideProgress()
            view.renderOrganization(organizationTree)
        }, Action1 {
            throwable ->
            view.hideProgress()
            throwable.printStackTrace()
        })
    }

}
