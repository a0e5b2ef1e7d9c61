/*
 * Shows the alarm list: once the base class has set up the shared list, it makes sure filter data
 * exists and asks the presenter for alarms, which return through renderAlarm.
 */
package net.pelsator.module.violation.ui.fragment

import net.pelsator.module.violation.model.entity.VoAlarmScreenData
import net.pelsator.module.violation.ui.adapter.AlarmAdapter

/**
 * 功能：预警信息
 */
class AlarmFragment : BaseViolationFragment() {

    override fun initData() {
        super.initData()
        // Default filter data is created only when none was assigned earlier, so preset filters
        // are kept.
        voAlarmScreenData ?: let {
            voAlarmScreenData = VoAlarmScreenData()
        }
        presenter.getAlarm(voAlarmScreenData)
    }

    override fun initAdapter() {
        alarmAdapter = AlarmAdapter(context())
        alarmAdapter!!.setOnItemClickListener { _, _ ->

        }
    }
}
