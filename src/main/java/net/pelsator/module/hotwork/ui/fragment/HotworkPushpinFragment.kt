/*
 * A bottom-sheet screen, reached through its router path, that lists the hotworks for the model
 * ids passed in its arguments and opens a hotwork's detail page when a row is tapped. On view
 * creation it reads the arguments and hands the pushpin id to the presenter, then builds the list
 * and asks the presenter for the hotworks. The presenter answers through renderHotworksList, which
 * switches between the empty view and the list.
 */
package net.pelsator.module.hotwork.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.base.ui.BaseBootomSheetFragment
import net.pelsator.lib.ui.YZEmptyView
import net.pelsator.module.baseService.entity.hotwork.NetHotwork
import net.pelsator.module.hotwork.R
import net.pelsator.module.hotwork.contract.IHotworkContract
import net.pelsator.module.hotwork.presenter.HotworkPushpinPresenter
import net.pelsator.module.hotwork.ui.activity.HotworkDetailActivity
import net.pelsator.module.hotwork.ui.adapter.HotworksAdapter

@Route(path = "/hotwork/pushpin/fragment")
class HotworkPushpinFragment : BaseBootomSheetFragment<IHotworkContract.IHotworksPushpinPresenter>(), IHotworkContract.IHotworksPushpinView {
    private lateinit var adapter: HotworksAdapter
    /**
     * Starts empty and is replaced from the arguments, so without arguments the presenter is asked
     * for an empty id list.
     */
    private var modelIds = ArrayList<String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return View.inflate(context, R.layout.hotwork_fragment_hotworks_pushpin, null)
    }

    override fun createPresenter(): IHotworkContract.IHotworksPushpinPresenter {
        return HotworkPushpinPresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: arguments fill modelIds before initData sends them. The lateinit adapter
        // must also exist before any renderHotworksList call, or that call throws
        // UninitializedPropertyAccessException.
        this.initIntentData()
        this.initView()
        this.initData()
    }

    private fun initIntentData() {
        val arguments = arguments
        if (arguments != null) {
            // Precondition: when arguments exist they must carry this list, because the !! throws
            // NullPointerException otherwise.
            modelIds = arguments.getStringArrayList("KEY_HOTWORK_MODEL_IDS")!!
            val pushpinId = arguments.getString("KEY_HOTWORK_PUSHPIN_ID")
            // The pushpin id may be null if the key is absent, and it is passed on as is.
            presenter.setHotwork(pushpinId)
        }
    }

    private fun initView() {
        adapter = HotworksAdapter(context())
        val hotworkHeadersRv = requireView().findViewById<RecyclerView>(R.id.hotwork_rv_hotworks)
        hotworkHeadersRv.setLayoutManager(LinearLayoutManager(context()))
        // This is the same RecyclerView looked up above by the same id.
        val hotworksRvPushpin = requireView().findViewById<RecyclerView>(R.id.hotwork_rv_hotworks)
        hotworksRvPushpin.setAdapter(adapter)
        adapter.setOnItemClickListener { hotwork, position ->
            if (hotwork == null) {
                return@setOnItemClickListener
            }
            // The !! on _id throws if a tapped hotwork has no id.
            startActivity(HotworkDetailActivity.getCallingIntent(context(), hotwork!!._id!!))
        }
    }

    private fun initData() {
        presenter.getHotworks(modelIds)
    }

    override fun renderHotworksList(voHotworks: List<NetHotwork>) {
        if (voHotworks.isEmpty()) {
            val emptyView = requireView().findViewById<YZEmptyView>(R.id.hotwork_ev_hotworks)
            emptyView.visibility = View.VISIBLE
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.hotwork_rv_hotworks)
            recyclerView.visibility = View.GONE
        } else {
            val emptyView = requireView().findViewById<YZEmptyView>(R.id.hotwork_ev_hotworks)
            emptyView.visibility = View.GONE
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.hotwork_rv_hotworks)
            recyclerView.visibility = View.VISIBLE
        }
        // The adapter is updated in both branches, so an empty result also clears rows from an
        // earlier load.
        adapter.setObjectList(voHotworks)
    }

}
