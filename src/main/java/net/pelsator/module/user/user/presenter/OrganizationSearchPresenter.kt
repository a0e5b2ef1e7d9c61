/*
 * Runs a fuzzy organization search for a word through OrganizationManager and renders the
 * resulting map in the search view, without any progress indicator.
 */
package net.pelsator.module.user.user.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.user.user.contract.IUserContract
import net.pelsator.module.user.user.model.manager.OrganizationManager
import rx.functions.Action1

class OrganizationSearchPresenter : BasePresenter<IUserContract.IOrganizationSearchView>(),IUserContract.IOrganizationSearchPresenter{

    private val organizationManager : OrganizationManager = OrganizationManager()

    fun fuzzyQueryOrganization(word: String,local : Boolean) {
        // The local flag is forwarded as is; errors are only printed, so a failed search leaves
        // the view's current results untouched.
        subscribe(organizationManager.fuzzyQueryOrganization(word,local), Action1 {
            map ->
            view.renderOrganization(map)
        }, Action1 {
            throwable -> throwable.printStackTrace()
        })
    }

}
