/*
 * Presenter for the alarm detail view: getAlarmDetail builds a list locally and hands it to the
 * view in one call, keeping no state between calls.
 */
package net.pelsator.module.violation.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.violation.contract.IViolateContract
import net.pelsator.module.violation.model.entity.VoAlarmDetail

class AlarmInfoPresenter :BasePresenter<IViolateContract.IAlarmDetailView>(),IViolateContract.IAlarmDetailPresenter{
    override fun getAlarmDetail(id: String) {
        val results = arrayListOf<VoAlarmDetail>()

        // Ten identical entries with fixed values are built, and the id argument is not read, so
        // every id produces the same list.
        for (i in 1..10) {
            results.add(VoAlarmDetail("最大幅度限位提醒",
                    "2019-10-05 13:24:25",
                    "2019-10-05 13:24:37",
                    "3.17t",
                    "51.3m",
                    "2.64t",
                    "120.2%",
                    "未处理",
                    "张三", "2019-10-05 13:24:37"))
        }

        view.renderAlarmDetail(results)
    }
}
