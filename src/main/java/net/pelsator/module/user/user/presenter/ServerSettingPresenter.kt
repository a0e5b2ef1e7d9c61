/*
 * Manages saved server addresses: it loads the history for display, saves or removes entries
 * through UserManager, and switches the active address on YZNetServer.
 */
package net.pelsator.module.user.user.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.user.user.contract.IUserContract
import net.pelsator.module.user.user.model.manager.UserManager
import rx.functions.Action1

class ServerSettingPresenter : BasePresenter<IUserContract.IServerSettingView>(),IUserContract.IServerSettingPresenter{

    private val userManager = UserManager()

    fun getServerHis() {
        view.showProgress()
        subscribe(userManager.getServerHis(),
                Action1 {
                    data ->
                    view.hideProgress()
                    view.renderServerHis(data)
                },Action1 {
                    e ->
                    view.hideProgress()
                    e.printStackTrace()
                })
    }

    fun setServerAddress(address: String) {
        YZNetServer.getInstance().setServerAddress(address)
    }

    fun saveServer(address: String) {
        // Saving stores the address in the history and then makes it the active server;
        // removeServer only drops it from the history and leaves YZNetServer's address as it is.
        userManager.saveServer(address)
        setServerAddress(address)
    }

    fun removeServer(address: String) {
        userManager.removeServer(address)
    }

}
