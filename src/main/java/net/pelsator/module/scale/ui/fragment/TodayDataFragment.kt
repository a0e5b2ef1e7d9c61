/*
 * Defines the today-data weighbridge page. It stores the scale category under the same argument
 * key as AllDataFragment and pairs the page with a WeighbridgeTodayPresenter.
 */
package net.pelsator.module.scale.ui.fragment

import android.os.Bundle

import net.pelsator.module.scale.contract.IWeighbridgeContract
import net.pelsator.module.scale.presenter.WeighbridgeTodayPresenter
import net.pelsator.module.topic.ui.fragment.BaseWeighbridgeFragment

class TodayDataFragment : BaseWeighbridgeFragment<WeighbridgeTodayPresenter>(), IWeighbridgeContract.IDelayedTopicsView {
    companion object {
        fun newInstance(scaleCategory: String): TodayDataFragment {
            val fragment = TodayDataFragment()
            val bundle = Bundle()
            bundle.putString("KEY_SCALE_WEIGHBRIDGE_CATEGORY", scaleCategory)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun createPresenter(): WeighbridgeTodayPresenter {
        // The presenter field is assigned first, so the cast on the next line always succeeds and
        // returns this same instance.
        presenter = WeighbridgeTodayPresenter()
        return presenter as WeighbridgeTodayPresenter
    }

}
