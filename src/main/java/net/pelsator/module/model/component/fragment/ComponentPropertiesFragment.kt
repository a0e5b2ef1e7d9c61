/*
 * Shows a component's properties in a pull-to-refresh list. initIntent reads the component and
 * model ids from the arguments. onViewCreated builds the list and calls getData, which asks
 * ComponentPropertiesPresenter for properties. The presenter toggles the spinner through
 * showProgress/hideProgress and returns results through renderComponentProperties into the
 * adapter. getData is open, so a subclass can request different data using the same list and
 * spinner.
 */
package net.pelsator.module.model.component.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import kotlinx.android.synthetic.main.model_fragment_component_properties.*

import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.model.R
import net.pelsator.module.model.component.activity.ComponentActivity
import net.pelsator.module.model.component.adapter.ComponentPropertiesAdapter
import net.pelsator.module.model.component.contract.IComponentContract
import net.pelsator.module.model.component.model.entity.VoProperty
import net.pelsator.module.model.component.presenter.ComponentPropertiesPresenter

open class ComponentPropertiesFragment : BaseFragment<ComponentPropertiesPresenter>(), IComponentContract.IComponentPropertiesView {

    /**
     * Created in initView, so it is ready only after the view exists.
     */
    private lateinit var componentPropertiesAdapter: ComponentPropertiesAdapter

    private var componentId: String? = ""
    private var modelId: String? = ""

    override fun createPresenter() = ComponentPropertiesPresenter()

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates the layout through the base class's createView, with inflater and container
        // forced non-null.
        return createView(inflater!!, container!!, R.layout.model_fragment_component_properties)
    }

    override fun initIntent() {
        if (arguments != null) {
            componentId = arguments.getString(ComponentActivity.KEY_COMPONENT_ID, "")
            modelId = arguments.getString(ComponentActivity.KEY_MODEL_ID, "")
        }
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views must exist before getData, since getData may call hideProgress on the refresh
        // layout, and results need the adapter.
        initView()
        getData()
    }

    private fun initView() {
        // A pull gesture simply re-runs getData, so subclasses get refresh for free.
        model_srl_component_properties.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                getData()
            }
        })
        componentPropertiesAdapter = ComponentPropertiesAdapter(context())
        model_rv_component_properties.adapter = componentPropertiesAdapter
        // Stops the list from passing nested scroll events up to its parent.
        model_rv_component_properties.isNestedScrollingEnabled = false
        model_rv_component_properties.layoutManager = LinearLayoutManager(context())
    }

    open fun getData() {
        // If either id is reported missing, the spinner is stopped and no request is sent.
        if (YZTextUtils.isNull(componentId, modelId)) {
            hideProgress()
            return
        }
        // The ids were checked just above, so they are asserted non-null here.
        presenter.getComponentProperties(componentId!!, modelId!!)
    }

    /**
     * Progress is shown only through the swipe-refresh spinner, not a separate dialog.
     */
    override fun showProgress() {
        model_srl_component_properties.isRefreshing = true
    }

    override fun hideProgress() {
        model_srl_component_properties.isRefreshing = false
    }

    override fun renderComponentProperties(componentProperties: List<VoProperty>) {
        // Each result replaces the adapter's contents through setObjectList.
        componentPropertiesAdapter.setObjectList(componentProperties)
    }

    companion object {
        /**
         * Null or empty ids are left out of the bundle, so initIntent falls back to its
         * empty-string default for them.
         */
        fun newInstance(componentId: String?, modelId: String?): ComponentPropertiesFragment {
            val fragment = ComponentPropertiesFragment()
            val bundle = Bundle()
            if (!TextUtils.isEmpty(componentId)) {
                bundle.putString(ComponentActivity.KEY_COMPONENT_ID, componentId)
            }
            if (!TextUtils.isEmpty(modelId)) {
                bundle.putString(ComponentActivity.KEY_MODEL_ID, modelId)
            }

            fragment.arguments = bundle
            return fragment
        }
    }
}
