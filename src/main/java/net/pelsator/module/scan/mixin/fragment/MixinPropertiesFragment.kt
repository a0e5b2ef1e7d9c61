/*
 * Shows one mixin's name, creator, creation time, mark and property list, all loaded through
 * MixinPresenter.getMixin with the id passed in the fragment arguments. newInstance stores the id
 * in the Bundle and initIntent reads it back into mixinId. Once the view exists, initView wires
 * the list and pull-to-refresh before initData asks for the first load. Results arrive through
 * renderMixinData, and the swipe refresh spinner serves as the progress indicator for every load.
 */
package net.pelsator.module.scan.mixin.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.scan_fragment_entity_mixin_properties.*

import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.module.scan.R
import net.pelsator.module.scan.mixin.activity.MixinActivity
import net.pelsator.module.scan.mixin.adapter.MixinPropertiesAdapter
import net.pelsator.module.scan.mixin.contract.IMixinContract
import net.pelsator.module.scan.mixin.model.entity.VoMixin
import net.pelsator.module.scan.mixin.presenter.MixinPresenter

class MixinPropertiesFragment : BaseFragment<MixinPresenter>(), IMixinContract.IMixinView<VoMixin> {
    private var mixinId = ""
    private lateinit var mixinPropertiesAdapter: MixinPropertiesAdapter

    companion object {
        /**
         * Puts mixinId into the arguments Bundle under MixinActivity.KEY_MIXIN_ID so that
         * initIntent can read it back, and so the value survives with the fragment's arguments
         * when the system recreates it.
         */
        fun newInstance(mixinId: String): MixinPropertiesFragment {
            val fragment = MixinPropertiesFragment()
            val args = Bundle()
            args.putString(MixinActivity.KEY_MIXIN_ID, mixinId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun createPresenter(): MixinPresenter {
        return MixinPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createView(inflater!!, container!!, R.layout.scan_fragment_entity_mixin_properties)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    /**
     * Copies the id that newInstance stored into mixinId; every getMixin call in this fragment
     * passes this stored value.
     */
    override fun initIntent() {
        mixinId = arguments.getString(MixinActivity.KEY_MIXIN_ID)
    }

    private fun initData() {
        presenter.getMixin(mixinId)
    }

    private fun initView() {
        // The layout manager refuses vertical scrolling, so the RecyclerView never scrolls its
        // rows by itself.
        val layoutManager = object : LinearLayoutManager(context()) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        scan_mixins_rv_properties.layoutManager = layoutManager
        mixinPropertiesAdapter = MixinPropertiesAdapter(context())
        scan_mixins_rv_properties.adapter = mixinPropertiesAdapter

        // Pull-to-refresh re-runs the same fetch as initData; the spinner only stops when
        // hideProgress is called.
        scan_mixins_srl_properties.setOnRefreshListener { presenter.getMixin(mixinId) }
    }

    override fun updatePropertiesSuccess() {
    }

    /**
     * Fills the header labels from the mixin and replaces the adapter's rows with its properties;
     * createdAt is passed through YZDateUtils.formatGMTWithMinute instead of being shown as the
     * raw string.
     */
    override fun renderMixinData(mixinData: VoMixin) {
        // Info Property
        scan_label_properties_name.text = mixinData.name
        scan_label_properties_create.text = mixinData.createdBy
        scan_label_properties_create_time.text = YZDateUtils.formatGMTWithMinute(mixinData.createdAt)
        scan_label_properties_mark.text = mixinData.mark
        // List Property
        mixinPropertiesAdapter.setObjectList(mixinData.properties)
    }

    /**
     * Public hook that reloads the same mixin by id, exactly as a pull-to-refresh does.
     */
    fun refresh() {
        presenter.getMixin(mixinId)
    }

    /**
     * Showing progress sets the swipe refresh spinner, so the first load and later refreshes share
     * one indicator.
     */
    override fun showProgress() {
        scan_mixins_srl_properties.isRefreshing = true
    }

    override fun hideProgress() {
        scan_mixins_srl_properties.isRefreshing = false
    }
}
