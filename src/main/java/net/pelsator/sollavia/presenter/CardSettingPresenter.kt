/*
 * Loads the card group for the card settings view behind a progress indicator, and hands the split
 * of added and other cards to HomeManager to save.
 */
package net.pelsator.sollavia.presenter

import net.pelsator.sollavia.contract.IHomeContract
import net.pelsator.sollavia.model.manager.HomeManager
import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.router.entity.ICard

class CardSettingPresenter: BasePresenter<IHomeContract.ICardSettingView>(), IHomeContract.ICardSettingPresenter {
    private val homeManager = HomeManager()

    override fun getCardGroup() {
        view.showProgress()
        subscribe(homeManager.getCardGroup(), {cardGroup ->
            view.hideProgress()
            view.renderCardGroup(cardGroup)
        },{ throwable ->
            view.hideProgress()
            throwable.printStackTrace()
        })
    }

    override fun saveCardGroup(addedCardList: List<ICard>, otherCardList: List<ICard>) {
        homeManager.saveCardGroup(addedCardList, otherCardList)
    }

}
