package net.pelsator.module.user.user.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.user.user.contract.IUserContract
import net.pelsator.module.user.user.model.manager.UserManager

class CountryAreaSelectPresenter: BasePresenter<IUserContract.ICountryAreaSelectView>(), IUserContract.ICountryAreaSelectPresenter {

    private val userManager: UserManager = UserManager()

    override fun getCountryCodes() {
        view.showProgress()
        subscribe(userManager.countryCodes, {
            view.hideProgress()
            view.renderCountryCode(it)
        },{
            it.printStackTrace()
            view.hideProgress()
        })
    }
}
