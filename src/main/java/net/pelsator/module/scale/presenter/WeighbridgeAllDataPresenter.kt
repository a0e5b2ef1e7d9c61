/*
 * Fixes the shared weighbridge presenter to DailyEnum.ALL_DATA, so every request it sends uses
 * that enum's ordinal as the daily value.
 */
package net.pelsator.module.scale.presenter

import net.pelsator.module.scale.contract.IWeighbridgeContract
import net.pelsator.module.scale.model.entity.DailyEnum

class WeighbridgeAllDataPresenter : BaseWeighbridgePrensenter<IWeighbridgeContract.IDelayedTopicsView>(), IWeighbridgeContract.ITopicsDelayedPresenter {
    override fun getWeighbridgeDaliyType(): DailyEnum {
        return DailyEnum.ALL_DATA
    }
}
