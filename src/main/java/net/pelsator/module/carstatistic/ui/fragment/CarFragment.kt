/*
 * Fills the shared chart with car-flow data. getDataByType asks the presenter for car statistics,
 * and renderCar hands the result to setChartData.
 */
package net.pelsator.module.carstatistic.ui.fragment

import net.pelsator.module.carstatistic.contract.ICarManagerContract
import net.pelsator.module.carstatistic.model.entity.VoScaleStatisticScreen
import net.pelsator.module.carstatistic.model.entity.VoWeightAndVehicle

class CarFragment : BaseCarStatisticFragment(), ICarManagerContract.ICarManagerView {

    /**
     * 车流柱状图数据
     */
    override fun renderCar(list: List<VoWeightAndVehicle>) {
        setChartData(list)
    }

    override fun getDataByType(data: VoScaleStatisticScreen?) {
        presenter.getCarStatistic(data)
    }
}
