/*
 * Shows the violation list: once the base class has set up the shared list, it makes sure filter
 * data exists and asks the presenter for violations, which return through renderViolate.
 */
package net.pelsator.module.violation.ui.fragment

import net.pelsator.module.violation.model.entity.VoViolateScreenData
import net.pelsator.module.violation.ui.adapter.ViolateAdapter

/**
 * 功能：违章信息
 */
class ViolateFragment : BaseViolationFragment() {

    override fun initData() {
        super.initData()
        // Default filter data is created only when none was assigned earlier, so preset filters
        // are kept.
        voViolateScreenData ?: let {
            voViolateScreenData = VoViolateScreenData()
        }
        presenter.getViolate(voViolateScreenData)
    }

    override fun initAdapter() {
        violateAdapter = ViolateAdapter(context())
        violateAdapter!!.setOnItemClickListener { _, _ ->

        }
    }
}
