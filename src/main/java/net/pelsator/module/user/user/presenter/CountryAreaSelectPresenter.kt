/*
 * Loads the country code list for the selection screen, showing progress while the request runs
 * and passing the result to the view as a mutable list. A failure only hides progress and prints
 * the stack trace.
 */
package net.pelsator.module.user.user.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.user.user.contract.IUserContract
import net.pelsator.module.user.user.model.manager.UserManager

class CountryAreaSelectPresenter: BasePresenter<IUserContract.ICountryAreaSelectView>(), IUserContract.ICountryAreaSelectPresenter {

    private val userManager: UserManager = UserManager()

    override fun getCountryCodes() {
        view.showProgress()
        subscribe(userManager.getCountryCodes(), {
            view.hideProgress()
            view.renderCountryCode(it.toMutableList())
        },{
            it.printStackTrace()
            view.hideProgress()
        })
    }
}
