/*
 * Presenter tied to the deal view through BasePresenter; its dealViolation override runs no
 * statements and calls nothing on the view.
 */
package net.pelsator.module.violation.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.violation.contract.IViolateContract

class DealPresent :BasePresenter<IViolateContract.IDealView>(),IViolateContract.IDealPreseter{
    override fun dealViolation(id: String) {
    }
}
