/*
 * Lets the user pick members or organizations from a tree loaded by the presenter. The tree
 * adapter shows one level at a time, a horizontal breadcrumb of node names tracks the current
 * path, and a second horizontal strip lists what is selected. Intent extras set the mode, single
 * or multi selection, whether a unit is returned, and JSON lists of preselected and excluded
 * nodes. Selection changes in the tree are copied into the strip, and tapping a strip entry
 * removes it from both. Confirming, or receiving a UserSearchEvent from the search screen, puts
 * the selection as JSON under "result" (plus "unit" when requested) and finishes.
 */
package net.pelsator.module.user.user.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.facade.annotation.Route

import kotlinx.android.synthetic.main.user_activity_organization_select.*

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.ui.yzadater.BaseTreeNodeAdapter
import net.pelsator.lib.ui.yzadater.entity.Node
import net.pelsator.lib.ui.yzadater.entity.OrganizationNode
import net.pelsator.lib.ui.yzadater.entity.VoNodeName
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.module.user.R
import net.pelsator.module.user.event.UserSearchEvent
import net.pelsator.module.user.user.adapter.OrganizationAdapter
import net.pelsator.module.user.user.adapter.OrganizationNameAdapter
import net.pelsator.module.user.user.adapter.OrganizationSelectAdapter
import net.pelsator.module.user.user.contract.IUserContract
import net.pelsator.module.user.user.presenter.OrganizationPresenter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/user/select")
class OrganizationSelectActivity : BaseActivity<OrganizationPresenter>(), IUserContract.IOrganizationView {
    /**
     * A value of 1 means member selection and anything else organization selection. It picks the
     * title and is the flag sent to getOrganization. It defaults to 1 when the extra is missing.
     */
    private var selectType = 1
    /**
     * Preselected nodes parsed from the intent. They seed both the tree adapter's selected ids and
     * the selected strip in initView.
     */
    private var selectNodes = mutableListOf<VoSelectNode>()
    /**
     * Nodes whose ids the tree adapter is told to exclude. The same list is forwarded to the
     * search screen.
     */
    private var excludedNodes = mutableListOf<VoSelectNode>()
    /**
     * Changes how isChanged updates the strip: in single mode an addition first clears the strip.
     */
    private var singleSelect: Boolean = false
    /**
     * When true, the result intent also carries the tree adapter's selectedOrganization under
     * "unit".
     */
    private var needUnit: Boolean = false

    private lateinit var organizationSelectAdapter: OrganizationSelectAdapter
    private lateinit var organizationNameAdapter: OrganizationNameAdapter
    private lateinit var organizationAdapter: OrganizationAdapter

    /**
     * Request code passed to startActivityForResult when opening the search screen.
     */
    private val KEY_REQUEST_SEARCH = 153

    override fun createPresenter(): OrganizationPresenter = OrganizationPresenter()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The title depends on selectType: 1 gives the member title, anything else the
        // organization title.
        createView(R.layout.user_activity_organization_select, if (selectType == 1) R.string.user_contact_select_member else R.string.user_contact_select_organization, true)
        // Registration lets onSearchEvent receive UserSearchEvent. It is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this)
        lightStatusBar()
        // initView runs before initData, so the lateinit adapters exist before the presenter can
        // call renderOrganization.
        initView()
        initData()
    }

    override fun initIntent() {
        super.initIntent()
        // Without extras every field keeps its default: member mode, multi select, no unit and
        // empty lists.
        if (intent.extras != null) {
            selectType = intent.getIntExtra("user_select_type", 1)
            singleSelect = intent.getBooleanExtra("user_select_single", false)
            needUnit = intent.getBooleanExtra("user_select_unit", false)
            val selectJson = intent.getStringExtra("user_select_list")
            val excludeJson = intent.getStringExtra("user_exclude_list")
            // A list is parsed only when its JSON string is not null per YZTextUtils. A null or
            // empty parse result leaves the list unchanged.
            if (!YZTextUtils.isNull(selectJson)) {
                val selects = JsonSerializer.getInstance().fromJsonList(selectJson, VoSelectNode::class.java)
                selects?.let {
                    if (it.isNotEmpty())
                        selectNodes.addAll(it)
                }
            }
            if (!YZTextUtils.isNull(excludeJson)) {
                val selects = JsonSerializer.getInstance().fromJsonList(excludeJson, VoSelectNode::class.java)
                selects?.let {
                    if (it.isNotEmpty())
                        excludedNodes.addAll(it)
                }
            }
        }
    }

    private fun initData() {
        // Passes true when in member mode, so the presenter knows which tree to load.
        presenter.getOrganization(selectType == 1)
    }

    private fun initView() {
        organizationNameAdapter = OrganizationNameAdapter(context())
        organizationAdapter = OrganizationAdapter(context())
        // The tree adapter is configured with mode and id sets before it is attached, so the first
        // render already shows checked and excluded nodes.
        organizationAdapter.setSelectMode(true)
        organizationAdapter.setSingleSelect(singleSelect)
        organizationAdapter.setSelectType(selectType)
        organizationAdapter.setSelectIds(VoSelectNode.getNodeListIds(selectNodes))
        organizationAdapter.setExcludedNodeIds(VoSelectNode.getNodeListIds(excludedNodes))
        //refresh listening
        user_srl_organization.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                presenter.getOrganization(selectType == 1)
            }
        })
        //init recyclerView
        user_rv_organization_title.layoutManager = LinearLayoutManager(context(), LinearLayoutManager.HORIZONTAL, false)
        user_rv_organization_structures.layoutManager = LinearLayoutManager(context())
        user_rv_organization_title.adapter = organizationNameAdapter
        user_rv_organization_structures.adapter = organizationAdapter
        //listening
        organizationNameAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoNodeName> {
            override fun onItemClick(voNodeName: VoNodeName, position: Int) {
                organizationAdapter.setCurrentNodeId(voNodeName.id)
            }
        })
        // Drilling into a child makes it the current node and adds it to the breadcrumb. Only
        // OrganizationNode is handled, so other node types do nothing here.
        organizationAdapter.setOnTreeClickListener(object : OrganizationAdapter.OnTreeClickListener {
            override fun moveToChild(node: Node, position: Int) {
                if (node is OrganizationNode) {
                    organizationAdapter.setCurrentNodeId(node.id)
                    organizationNameAdapter.setNode(node)
                    moveToBottom()
                }
            }
        })
        // A row click drills down exactly like moveToChild, again only for OrganizationNode.
        organizationAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<Node> {
            override fun onItemClick(node: Node, position: Int) {
                if (node is OrganizationNode) {
                    organizationAdapter.setCurrentNodeId(node.id)
                    organizationNameAdapter.setNode(node)
                    moveToBottom()
                }
            }
        })
        // Shows the empty view instead of the list whenever the tree adapter reports no data.
        organizationAdapter.setOnDataChangedListener(object : BaseTreeNodeAdapter.OnDataChangedListener {
            override fun isEmpty(isEmpty: Boolean) {
                if (isEmpty) {
                    user_ev_organization.visibility = View.VISIBLE
                    user_rv_organization_structures.visibility = View.GONE
                } else {
                    user_rv_organization_structures.visibility = View.VISIBLE
                    user_ev_organization.visibility = View.GONE
                }
            }
        })
        // Keeps the strip in step with the tree. For example, with the strip holding [A] in single
        // mode, adding B clears the strip, then adds [B]. In multi mode it would become [A, B].
        organizationAdapter.setOnSelectChangedListener(object : BaseTreeNodeAdapter.OnSelectChangedListener {
            override fun isChanged(changedNodes: List<VoSelectNode>, isAdd: Boolean) {
                if (!singleSelect) {
                    if (isAdd) {
                        organizationSelectAdapter.addSelect(changedNodes)
                    } else {
                        organizationSelectAdapter.removeSelect(changedNodes)
                    }
                } else {
                    if (isAdd) {
                        organizationSelectAdapter.removeAllSelect()
                        organizationSelectAdapter.addSelect(changedNodes)
                    } else {
                        organizationSelectAdapter.removeSelect(changedNodes)
                    }
                }
            }
        })
        //selected recyclerView
        organizationSelectAdapter = OrganizationSelectAdapter(context())
        organizationSelectAdapter.addSelect(selectNodes)
        user_rv_organization_select_name.layoutManager = LinearLayoutManager(context(), LinearLayoutManager.HORIZONTAL, false)
        user_rv_organization_select_name.adapter = organizationSelectAdapter
        //click a selected item to deselect it
        organizationSelectAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoSelectNode> {
            override fun onItemClick(voSelectNode: VoSelectNode, position: Int) {
                organizationSelectAdapter.removeSelect(voSelectNode)
                organizationAdapter.removeSelectId(voSelectNode.id)
            }
        })
        //selectListener
        user_tv_organization_select_ensure.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent()
                // The result is the strip's current list, not the tree adapter's ids.
                intent.putExtra("result", JsonSerializer.getInstance().serialize(organizationSelectAdapter.objectList))
                if (needUnit) {
                    intent.putExtra("unit", organizationAdapter.selectedOrganization)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
        // The search field takes no focus. A tap instead opens the search screen with the current
        // selection, exclusions and modes.
        user_sv_organization_search.setEditTextFoucs(false)
        user_sv_organization_search.setEditTextClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivityForResult(OrganizationSearchActivity.getCallingIntent(context(), true, singleSelect, selectType, organizationSelectAdapter.objectList, excludedNodes), KEY_REQUEST_SEARCH)
            }

        })
    }

    /**
     * Posting defers the scroll until the breadcrumb has laid out its new items, then shows the
     * last, deepest entry.
     */
    fun moveToBottom() {
        user_rv_organization_title.post(object : Runnable {
            override fun run() {
                user_rv_organization_title.scrollToPosition(organizationNameAdapter.itemCount - 1)
            }
        })
    }

    /**
     * Replaces the selection with the search screen's result. A null or empty string clears both
     * the strip and the tree adapter. Otherwise the parsed list becomes the strip's list and its
     * ids become the tree's selection.
     */
    private fun updateSelect(selectResult: String?) {
        if (YZTextUtils.isNull(selectResult)) {
            organizationSelectAdapter.objectList = mutableListOf<VoSelectNode>()
            organizationAdapter.removeAllSelect()
        } else {
            val selects = JsonSerializer.getInstance().fromJsonList(selectResult, VoSelectNode::class.java)
            organizationSelectAdapter.objectList = selects
            val selectIds = VoSelectNode.getNodeListIds(selects)
            organizationAdapter.setSelectIds(selectIds)
        }
    }

    /**
     * Called by the presenter with the loaded tree. The list, possibly null, is handed straight to
     * the adapter.
     */
    override fun renderOrganization(organizations: List<Node>?) {
        organizationAdapter.setNodeData(organizations)
    }

    override fun showProgress() {
        user_srl_organization.isRefreshing = true
    }

    override fun hideProgress() {
        user_srl_organization.isRefreshing = false
    }

    /**
     * Delivered on the main thread, so view updates are allowed. It syncs the breadcrumb and
     * selection from the search screen, then returns the same result as the confirm button and
     * finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchEvent(userSearchEvent: UserSearchEvent) {
        val currentNodeId = userSearchEvent.currentNodeId
        val selectResult = userSearchEvent.selectResult
        updateNodeName(currentNodeId, userSearchEvent.voNodeNames)
        updateSelect(selectResult)
        val intent = Intent()
        intent.putExtra("result", JsonSerializer.getInstance().serialize(organizationSelectAdapter.objectList))
        if (needUnit) {
            intent.putExtra("unit", organizationAdapter.selectedOrganization)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * With no current id nothing changes. With an id but no names, the tree moves to that node
     * while the breadcrumb stays as it was. With both, the breadcrumb is replaced by the parsed
     * names and scrolled to its end.
     */
    private fun updateNodeName(currentNodeId: String?, nodeNames: String?) {
        if (YZTextUtils.isNull(currentNodeId)) {
            return
        }
        organizationAdapter.setCurrentNodeId(currentNodeId)
        if (YZTextUtils.isNull(nodeNames)) {
            return
        }
        val nameList = JsonSerializer.getInstance().fromJsonList(nodeNames, VoNodeName::class.java)
        organizationNameAdapter.setObjectList(nameList)
        moveToBottom()
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so no event is delivered to a destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {
        private val KEY_CURRENT_ID = "CURRENT_ID"
        private val KEY_CURRENT_NODE = "CURRENT_NODE"
    }
}
