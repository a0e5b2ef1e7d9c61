/*
 * Shows two lists of VoLink items, linked entities and viewports, each backed by its own
 * ModelAssociateAdapter. Data handed to setDatas is only stored in fields. onViewCreated then
 * builds both adapters from it, while addDatas and onActivityResult push into adapters that
 * already exist. Entities come in through a scan that starts from the model title, and viewports
 * through a selection screen opened from the viewport title. Each list is shown only while its
 * adapter has rows, and the data getter merges both adapters' contents.
 */
package net.pelsator.lib.associate.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.associate.R
import net.pelsator.lib.associate.loader.AssociateLoader
import net.pelsator.lib.associate.operation.AssociateEntityOperation
import net.pelsator.lib.associate.ui.adapter.ModelAssociateAdapter
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.ui.YZLabel
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.entity.link.VoLinkEntity
import net.pelsator.module.baseService.entity.link.VoLinkViewPort
import net.pelsator.module.baseService.entity.model.VoViewPort

/**
 * 模型关联列表和视点
 */
open class AssociateAddModelFragment : BaseFragment<IBasePresenter<IBaseView>>() {
    /**
     * Stores the flag in the arguments bundle under KEY_HIDE_VIEWPORT, which onViewCreated reads
     * back.
     */
    companion object {
        fun newInstance(hideViewport: Boolean): AssociateAddModelFragment =
                AssociateAddModelFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean("KEY_HIDE_VIEWPORT", hideViewport)
                    }
                }
    }

    private var hideViewport: Boolean = false
    private var modelViewportAdapter: ModelAssociateAdapter? = null
    /**
     * Public and assigned in initEntityList, which is open, so an override must set it or the
     * entity paths in this class skip their work.
     */
    var modelEntityAdapter: ModelAssociateAdapter? = null
    /**
     * These three fields are read only in initEntityList and initViewProtList, so they affect the
     * lists only if set before onViewCreated.
     */
    private var entities: List<VoLink>? = arrayListOf()
    private var viewports: List<VoLink>? = arrayListOf()
    private var selections: List<VoLink>? = arrayListOf()

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createView(inflater!!, container!!, R.layout.associate_fragment_model)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments hideViewport stays false and the viewport block is shown.
        if (arguments != null) {
            hideViewport = arguments!!.getBoolean("KEY_HIDE_VIEWPORT", false)
        }
        // initView runs first, and the two list builders read whatever setDatas stored before the
        // view existed.
        initView()
        initEntityList()
        initViewProtList()
    }

    private fun initViewProtList() {
        modelViewportAdapter = ModelAssociateAdapter(context())
        view!!.findViewById<RecyclerView>(R.id.associate_rv_viewport)
                .layoutManager = LinearLayoutManager(context())
        view!!.findViewById<RecyclerView>(R.id.associate_rv_viewport)
                .adapter = modelViewportAdapter
        view!!.findViewById<RecyclerView>(R.id.associate_rv_viewport).isNestedScrollingEnabled = false
        view!!.findViewById<RecyclerView>(R.id.associate_rv_viewport).isFocusable = false
        modelViewportAdapter!!.setOnModelItemClickListener(object : ModelAssociateAdapter.OnZoomItemClickListener {
            override fun onItemClick(link: VoLink?, position: Int) {

            }

            // After a row is removed, list visibility and the title's right action are recomputed.
            override fun onItemRemoved() {
                updateViewportLinks()
            }

        })
        // A null or empty list is ignored, so updateViewportLinks is not called here.
        setViewportDatas(viewports)
    }

    private fun initView() {
        view!!.findViewById<YZLabel>(R.id.associate_label_viewport_title).setRightClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Request code 21 matches the viewport branch of onActivityResult.
                ARouter.getInstance().build("/model/viewports/select")
                        .navigation(activity, 21)
            }
        })
        // Only the container is hidden; the viewport adapter is still built and still feeds the
        // data getter.
        if (hideViewport) {
            view!!.findViewById<LinearLayout>(R.id.associate_ll_viewport).visibility = View.GONE
        }
    }

    open fun initEntityList() {
        modelEntityAdapter = ModelAssociateAdapter(context())
        view!!.findViewById<RecyclerView>(R.id.associate_rv_model)
                .layoutManager = LinearLayoutManager(context())
        view!!.findViewById<RecyclerView>(R.id.associate_rv_model)
                .adapter = modelEntityAdapter
        view!!.findViewById<RecyclerView>(R.id.associate_rv_model)
                .isNestedScrollingEnabled = false
        view!!.findViewById<RecyclerView>(R.id.associate_rv_model)
                .isFocusable = false
        modelEntityAdapter!!.setOnModelItemClickListener(object : ModelAssociateAdapter.OnZoomItemClickListener {
            override fun onItemClick(link: VoLink?, position: Int) {

            }

            override fun onItemRemoved() {
                updateEntityLinks()
            }
        })
        // The whole model title label starts the scan, not just a right-side action.
        view!!.findViewById<YZLabel>(R.id.associate_label_model_title).setOnClickListener {
            moveToScan()
        }
        // When both lists are non-null they are concatenated, even when both are empty. Otherwise
        // a non-empty one is used alone. Example: entities [a] with selections [b] gives [a, b].
        // Entities [a] with selections null gives [a].
        val datas: List<VoLink>? =
                if (entities != null && selections != null) {
                    entities!! + selections!!
                } else if (entities?.isNotEmpty() == true) {
                    entities
                } else if (selections?.isNotEmpty() == true) {
                    selections
                } else {
                    arrayListOf()
                }
        setEntityDatas(datas)
    }

    protected fun updateEntityLinks() {
        // The list is shown only while it has rows, so it is hidden after the last row is removed.
        if (modelEntityAdapter != null && modelEntityAdapter!!.itemCount != 0) {
            view!!.findViewById<RecyclerView>(R.id.associate_rv_model).visibility = View.VISIBLE
        } else {
            view!!.findViewById<RecyclerView>(R.id.associate_rv_model).visibility = View.GONE
        }
    }

    private fun setEntityDatas(datas: List<VoLink>?) {
        // Null or empty input is ignored. Entities go through addData, while viewports go through
        // setObjectList.
        if (datas?.isNotEmpty() == true && modelEntityAdapter != null) {
            modelEntityAdapter!!.addData(datas)
            updateEntityLinks()
        }
    }

    private fun setViewportDatas(datas: List<VoLink>?) {
        if (datas?.isNotEmpty() == true && modelViewportAdapter != null) {
            // Null or empty input is ignored, so an empty selection result keeps the current
            // viewports.
            modelViewportAdapter!!.setObjectList(datas)
            updateViewportLinks()
        }
    }

    /**
     * Only stores the lists. It has an effect on screen only if called before onViewCreated builds
     * the adapters.
     */
    fun setDatas(entities: List<VoLink>?, viewports: List<VoLink>?, selections: List<VoLink>?) {
        this.entities = entities
        this.viewports = viewports
        this.selections = selections
    }

    /**
     * Goes straight to the adapters, and each call is ignored while an adapter is still null.
     * Entities are added before selections.
     */
    fun addDatas(entities: List<VoLink>?, viewports: List<VoLink>?, selections: List<VoLink>?) {
        setEntityDatas(entities)
        setEntityDatas(selections)
        setViewportDatas(viewports)
    }

    /**
     * Builds a new list on each read, with entity rows first and viewport rows after them.
     */
    val data: List<VoLink>
        get() {
            val list = arrayListOf<VoLink>()
            if (modelEntityAdapter != null) {
                list.addAll(modelEntityAdapter!!.objectList)
            }
            if (modelViewportAdapter != null) {
                list.addAll(modelViewportAdapter!!.objectList)
            }
            return list
        }

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without an intent are dropped before any request code is
        // checked.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        if (requestCode == 2453 && Activity.RESULT_OK == resultCode) {//扫描
            // A missing or empty scan result leaves the entity list unchanged.
            val entities: MutableList<VoLink>? = data.getParcelableArrayListExtra("SCAN_RESULT")
            if (entities == null || entities.isEmpty()) {
                return
            }
            setEntityDatas(entities)
        } else if (requestCode == 21 && resultCode == Activity.RESULT_OK) {
            // The selected VoViewPort items are converted to links before reaching the viewport
            // adapter.
            var fromDatas: List<VoViewPort>? = data.getParcelableArrayListExtra<VoViewPort>("MODEL_SELECT_VIEWPORT")
            setViewportDatas(VoLinkViewPort.fromViewoPorts(fromDatas))
        }
    }

    fun moveToScan() {
        // Only VoLinkEntity rows from the entity adapter are passed to the scan operation; rows of
        // other VoLink types are dropped.
        var entities: List<VoLink>? = arrayListOf()
        if (modelEntityAdapter != null) {
            entities = modelEntityAdapter!!.objectList
        }
        AssociateLoader.getInstance().operation(activity, AssociateEntityOperation(null, entities?.filterIsInstance<VoLinkEntity>())).associate()
    }

    private fun updateViewportLinks() {
        // With viewports present, the title's right action and text are hidden. With none, they
        // are shown, so the selector that initView attached is reachable again.
        if (modelViewportAdapter != null && modelViewportAdapter!!.itemCount != 0) {
            view!!.findViewById<YZLabel>(R.id.associate_label_viewport_title).setShowRightText(false)
            view!!.findViewById<YZLabel>(R.id.associate_label_viewport_title).setShowRight(false)
            view!!.findViewById<RecyclerView>(R.id.associate_rv_viewport).visibility = View.VISIBLE
        } else {
            view!!.findViewById<YZLabel>(R.id.associate_label_viewport_title).setShowRight(true)
            view!!.findViewById<YZLabel>(R.id.associate_label_viewport_title).setShowRightText(true)
            view!!.findViewById<RecyclerView>(R.id.associate_rv_viewport).visibility = View.GONE
        }
    }
}
