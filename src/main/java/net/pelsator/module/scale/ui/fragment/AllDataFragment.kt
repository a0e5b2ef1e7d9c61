/*
 * Defines the all-data weighbridge page. newInstance stores the scale category in the fragment
 * arguments under KEY_SCALE_WEIGHBRIDGE_CATEGORY, and createPresenter supplies a
 * WeighbridgeAllDataPresenter.
 */
package net.pelsator.module.scale.ui.fragment

import android.os.Bundle

import net.pelsator.module.scale.contract.IWeighbridgeContract
import net.pelsator.module.scale.presenter.WeighbridgeAllDataPresenter
import net.pelsator.module.topic.ui.fragment.BaseWeighbridgeFragment

public class AllDataFragment : BaseWeighbridgeFragment<WeighbridgeAllDataPresenter>(), IWeighbridgeContract.IDelayedTopicsView {
    companion object {
        fun newInstance(scaleCategory: String): AllDataFragment {
            val fragment = AllDataFragment()
            val bundle = Bundle()
            bundle.putString("KEY_SCALE_WEIGHBRIDGE_CATEGORY", scaleCategory)
            fragment.arguments = bundle
            return fragment

        }
    }



    override fun createPresenter(): WeighbridgeAllDataPresenter {

        // The new presenter is stored in the inherited presenter field and that same instance is
        // returned. The cast holds because the field was just assigned.
        presenter = WeighbridgeAllDataPresenter()
        return presenter as WeighbridgeAllDataPresenter
    }

}
