/*
 * Fills the shared chart with weight data. getDataByType asks the presenter for weight statistics,
 * and renderWeight hands the result to setChartData.
 */
package net.pelsator.module.carstatistic.ui.fragment

import net.pelsator.module.carstatistic.contract.ICarManagerContract
import net.pelsator.module.carstatistic.model.entity.VoScaleStatisticScreen
import net.pelsator.module.carstatistic.model.entity.VoWeightAndVehicle

class WeightFragment : BaseCarStatisticFragment(), ICarManagerContract.ICarManagerView {

    /**
     * 重量柱状图数据
     */
    override fun renderWeight(list: List<VoWeightAndVehicle>) {
        setChartData(list)
    }

    override fun getDataByType(data: VoScaleStatisticScreen?) {
        presenter.getWeightStatistic(data)
    }
}
