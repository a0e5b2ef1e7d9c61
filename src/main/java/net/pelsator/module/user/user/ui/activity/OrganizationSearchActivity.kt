/*
 * Runs fuzzy searches over an organization tree and, in select mode, lets the user pick members or
 * organizations, shown in a horizontal strip of chosen names. Intent extras parsed in initIntent
 * set the mode, the search type and the preselected and excluded nodes. Query text goes to the
 * presenter, which answers through renderOrganization to fill the search adapter. The search
 * adapter's select-change callback copies picks into the strip adapter, and taps on the strip
 * remove them from both adapters by id. Results leave as a UserSearchEvent on the default EventBus
 * carrying the strip's list as JSON; dialing goes through PermissionsDispatcher's CALL_PHONE
 * handling.
 */
package net.pelsator.module.user.user.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View

import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.user_activity_organization_search.*

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.search.YZSearchView
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.ui.yzadater.BaseTreeNodeAdapter
import net.pelsator.lib.ui.yzadater.entity.MemberNode
import net.pelsator.lib.ui.yzadater.entity.Node
import net.pelsator.lib.ui.yzadater.entity.OrganizationNode
import net.pelsator.lib.ui.yzadater.entity.VoNodeName
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.module.user.R
import net.pelsator.module.user.event.UserSearchEvent
import net.pelsator.module.user.user.adapter.OrganizationAdapter
import net.pelsator.module.user.user.adapter.OrganizationSearchAdapter
import net.pelsator.module.user.user.adapter.OrganizationSelectAdapter
import net.pelsator.module.user.user.contract.IUserContract
import net.pelsator.module.user.user.presenter.OrganizationSearchPresenter

import org.greenrobot.eventbus.EventBus

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/**
 * PermissionsDispatcher generates callPhoneWithPermissionCheck and the two-argument
 * onRequestPermissionsResult from the annotated methods below.
 */
@RuntimePermissions
class OrganizationSearchActivity : BaseActivity<OrganizationSearchPresenter>(), IUserContract.IOrganizationSearchView {

    private lateinit var organizationAdapter: OrganizationSearchAdapter
    private lateinit var organizationSelectAdapter: OrganizationSelectAdapter

    /**
     * When false, tapping an organization opens it instead of returning a result.
     */
    private var selectMode: Boolean = false
    private var singleSelect: Boolean = false

    /**
     * Nodes already chosen by the caller; they seed the strip and the search adapter's checked
     * ids.
     */
    private val selectNodes = mutableListOf<VoSelectNode>()
    /**
     * Ids of these nodes are handed to the search adapter as excluded ids in initData.
     */
    private val excludeNodes = mutableListOf<VoSelectNode>()

    /**
     * 1 搜索用户；2 搜索组织
     */
    private var selectType = 1

    override fun createPresenter(): OrganizationSearchPresenter {
        return OrganizationSearchPresenter()
    }

    /**
     * Only the first key and first value are used, so the map must hold at least one entry;
     * first() throws on an empty map.
     */
    override fun renderOrganization(organization: Map<List<Node>, List<Node>>) {
        organizationAdapter.setSearchNodeData(organization.keys.first(), organization.values.first())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.user_activity_organization_search, "", false)
        lightStatusBar()
        // initView must run before initData, which uses the lateinit adapters created there.
        initView()
        initData()
    }

    override fun initIntent() {
        selectMode = intent.getBooleanExtra(KEY_SELECT_MODE, false)
        // A missing extra falls back to 1, a user search.
        selectType = intent.getIntExtra(KEY_SELECT_TYPE, 1)
        singleSelect = intent.getBooleanExtra(KEY_SINGLE_SELECT, false)

        val selectNodesJson = intent.getStringExtra(KEY_SELECT_NODES)
        // Parsing is skipped when YZTextUtils.isNull rejects the JSON, leaving selectNodes empty.
        if (!YZTextUtils.isNull(selectNodesJson)) {
            val selectNodes = JsonSerializer.getInstance().fromJsonList(selectNodesJson, VoSelectNode::class.java)
            this.selectNodes.addAll(selectNodes)
        }
        val voSelectNodesJson = intent.getStringExtra(KEY_EXCLUDE_NODES)
        if (!YZTextUtils.isNull(voSelectNodesJson)) {
            val excludeNodes = JsonSerializer.getInstance().fromJsonList(voSelectNodesJson, VoSelectNode::class.java)
            // A null or empty parsed list leaves excludeNodes unchanged.
            excludeNodes?.run {
                if (isEmpty()) return@run
                this@OrganizationSearchActivity.excludeNodes.addAll(excludeNodes)
            }
        }
    }

    private fun initView() {
        organizationAdapter = OrganizationSearchAdapter(context())
        organizationSelectAdapter = OrganizationSelectAdapter(context())

        user_rv_organization_search.adapter = organizationAdapter
        // Mode flags are set before any search result arrives, so the first render already uses
        // them.
        organizationAdapter.setSelectMode(selectMode)
        organizationAdapter.setSingleSelect(this.singleSelect)
        organizationAdapter.setNeedRefreshChild(false)
        organizationAdapter.setSelectType(selectType)

        user_rv_organization_search.layoutManager = LinearLayoutManager(context())
        user_sv_organization_search.setOnQueryTextListener(object : YZSearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning false for a blank query sends nothing to the presenter and keeps the
                // current results.
                if (YZTextUtils.isNull(query)) return false
                // The boolean is true for type 1 (users) and false for type 2 (organizations); any
                // other type queries nothing but still returns true.
                if (selectType == 1) {
                    presenter.fuzzyQueryOrganization(query!!, true)
                } else if (selectType == 2) {
                    presenter.fuzzyQueryOrganization(query!!, false)
                }
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Every non-blank edit starts a new query, so results follow the typing.
                if (YZTextUtils.isNull(newText)) return false
                if (selectType == 1) {
                    presenter.fuzzyQueryOrganization(newText!!, true)
                } else if (selectType == 2) {
                    presenter.fuzzyQueryOrganization(newText!!, false)
                }
                return true
            }
        })
        user_sv_organization_search.setOnCancelListner(object : YZSearchView.OnCancelListener {
            override fun onCancel() {
                // Calling the superclass directly skips this class's onBackPressed, so cancelling
                // posts no UserSearchEvent.
                super@OrganizationSearchActivity.onBackPressed();
            }
        })
        organizationAdapter.setOnPhoneClickListener(object : OrganizationAdapter.OnPhoneClickListener {
            override fun clickPhone(phoneNum: String) {
                // The generated wrapper runs callPhone at once if CALL_PHONE is granted and
                // otherwise requests it first.
                this@OrganizationSearchActivity.callPhoneWithPermissionCheck(phoneNum)
            }

        })
        organizationAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<Node> {
            override fun onItemClick(node: Node, position: Int) {
                if (node is OrganizationNode) {
                    // The resolved names are serialized to JSON so they can travel as a string,
                    // either as an extra or inside the event.
                    val voNodeNames = VoNodeName.getNodeNames(node, getString(R.string.user_contact_text_title))
                    val nodeNameListString = JsonSerializer.getInstance().serialize(voNodeNames)
                    if (!selectMode) {
                        startActivity(OrganizationActivity.getCallingIntent(context(), node.id, nodeNameListString))
                    } else {
                        // Posts the strip's selection together with the organization's id and
                        // names; node.id!! throws if the id is null.
                        setSearchResult(node.id!!, nodeNameListString)
                    }
                    // The screen closes after an organization tap in both modes.
                    finish()
                } else if (node is MemberNode) {
                    //单选的点击事件时设置结果；
                    //多选的点击事件不应该设置结果；
                    if (selectMode && singleSelect) {
                        setSearchResult()
                        finish()
                    }
                }
            }

        })

        organizationAdapter.setOnSelectChangedListener(object : BaseTreeNodeAdapter.OnSelectChangedListener{
            override fun isChanged(list: MutableList<VoSelectNode>?, selected: Boolean) {
                if (selected) {
                    // Clearing first keeps a single-select strip at just the newly picked list.
                    if (singleSelect) organizationSelectAdapter.removeAllSelect()
                    organizationSelectAdapter.addSelect(list)
                } else {
                    organizationSelectAdapter.removeSelect(list)
                }
            }

        })
        //==============选人界面选中列表
        organizationSelectAdapter = OrganizationSelectAdapter(context())
        // The strip starts with the caller's preselected nodes.
        organizationSelectAdapter.addSelect(selectNodes)
        user_rv_organization_select_name_search.layoutManager = LinearLayoutManager(context(), LinearLayoutManager.HORIZONTAL, false)
        user_rv_organization_select_name_search.adapter = organizationSelectAdapter
        organizationSelectAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoSelectNode> {
            override fun onItemClick(item: VoSelectNode, position: Int) {
                // Removing from the strip also unchecks the id in the search adapter, keeping the
                // two lists in step.
                organizationSelectAdapter.removeSelect(item)
                organizationAdapter.removeSelectId(item.id)
            }
        })
        user_tv_organization_select_ensure_search.setOnClickListener {
            setSearchResult()
            // The superclass call avoids onBackPressed posting the same event a second time.
            super@OrganizationSearchActivity.onBackPressed();
        }
    }

    private fun setSearchResult() {
        // The strip's list is the single source of the selection in both overloads.
        val selectList = organizationSelectAdapter.getObjectList()
        val selectListJson = JsonSerializer.getInstance().serialize(selectList)
        EventBus.getDefault().post(UserSearchEvent(selectListJson))
    }

    /**
     * Used for organization taps in select mode; adds the node id and serialized names to the same
     * selection JSON.
     */
    private fun setSearchResult(nodeId: String, nodeNameList: String) {
        val selectList = organizationSelectAdapter.getObjectList()
        val selectListJson = JsonSerializer.getInstance().serialize(selectList)
        EventBus.getDefault().post(UserSearchEvent(selectListJson, nodeId, nodeNameList))
    }

    override fun onBackPressed() {
        // Back always posts the current selection, even outside select mode, so listeners receive
        // a result on every back press.
        setSearchResult()
        super.onBackPressed()
    }

    @NeedsPermission(Manifest.permission.CALL_PHONE)
    fun callPhone(phoneNum: String) {
        // The number is shown for confirmation, and only the positive button places the call.
        YZDialogBuilder.create(context()).withContent(phoneNum).withPositive(R.string.common_call_phone_ensure, object : YZDialogBuilder.OnPositiveClickListener {
            override fun onClick(dialog: AppCompatDialog?) {
                val uri = Uri.parse("tel:" + phoneNum)
                // ACTION_CALL dials without further user input and needs the CALL_PHONE permission
                // granted above.
                val intent = Intent(Intent.ACTION_CALL, uri)
                startActivity(intent)
            }

        }).withNegative(R.string.ui_cancel, object : YZDialogBuilder.OnNegativeClickListener {
            // Intentionally empty: declining leaves the screen as it is.
            override fun onClick(dialog: AppCompatDialog?) {
            }
        }).buildAlert().show()
    }
    @OnShowRationale(Manifest.permission.CALL_PHONE)
    fun showRationaleForCallPhone(request: PermissionRequest) {
        showAlert(R.string.ui_attention, R.string.common_permission_phone_need, object :
                YZDialogBuilder.OnPositiveClickListener {
            override fun onClick(dialog: AppCompatDialog?) {
                // proceed continues the pending permission request, and cancel abandons it.
                request.proceed()
            }
        }, object : YZDialogBuilder.OnNegativeClickListener {
            override fun onClick(dialog: AppCompatDialog?) {
                request.cancel()
            }
        })

    }

    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    fun showDeniedForCallPhone() {
        // Shown after a plain denial, when the system can still ask again later.
        showShort(R.string.common_permission_phone_denied)
    }

    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    fun showNeverAskForCallPhone() {
        // The system will no longer show the permission prompt, so the dialog sends the user to
        // this app's settings page instead.
        showAlert(R.string.ui_attention, R.string.common_permission_phone_never_ask_agin, object :
                YZDialogBuilder.OnPositiveClickListener {
            override fun onClick(dialog: AppCompatDialog?) {
                val intent = Intent()
                // NEW_TASK starts the settings screen in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val localPackageName = context().packageName
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // The package: URI selects this app's details page.
                intent.data = Uri.fromParts("package", localPackageName, null)
                startActivity(intent)
            }

        })
    }

    /**
     * The lint check is suppressed because the generated dispatcher overload is called below.
     */
    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // The two-argument call is PermissionsDispatcher's generated helper, which routes the
        // result to the annotated handlers.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // NOTE: delegate the permission handling to generated method
        onRequestPermissionsResult(requestCode, grantResults)
    }

    private fun initData() {
        // Preselected ids show as checked; excluded ids are passed as the excluded set.
        organizationAdapter.setSelectIds(VoSelectNode.getNodeListIds(selectNodes))
        organizationAdapter.setExcludedNodeIds(VoSelectNode.getNodeListIds(excludeNodes))
        // Replaces the strip contents with the same preselected nodes added in initView.
        organizationSelectAdapter.setObjectList(selectNodes)

        organizationAdapter.setOnDataChangedListener(object : BaseTreeNodeAdapter.OnDataChangedListener {
            override fun isEmpty(empty: Boolean) {
                // Swaps the empty view and the list so exactly one is visible.
                if (empty) {
                    user_ev_organization_search.visibility = View.VISIBLE
                    user_rv_organization_search.visibility = View.GONE
                } else {
                    user_rv_organization_search.visibility = View.VISIBLE
                    user_ev_organization_search.visibility = View.GONE
                }
            }
        })
    }

    companion object {
        /**
         * These keys are shared by getCallingIntent and initIntent and must match on both sides.
         */
        val KEY_SELECT_MODE = "SELECT_MODE"
        val KEY_SELECT_NODES = "SELECT_NODES"
        val KEY_EXCLUDE_NODES = "EXCLUDE_NODES"
        val KEY_SINGLE_SELECT = "SINGLE_SELECT"
        val KEY_SELECT_TYPE = "SELECT_TYPE"

        /**
         * 选人界面
         *
         * @param context
         * @param selectMode
         * @param selectNodes  已选人员列表
         * @param excludeNodes 要排除的人员
         * @return
         */
        fun getCallingIntent(context: Context, selectMode: Boolean, singleSelect: Boolean, selectType: Int,
                             selectNodes: List<VoSelectNode>, excludeNodes: List<VoSelectNode>): Intent {
            val intent = Intent(context, OrganizationSearchActivity::class.java)
            intent.putExtra(KEY_SELECT_MODE, selectMode)
            // Lists travel as JSON strings and are parsed back in initIntent; an empty list still
            // yields JSON that initIntent parses to an empty list.
            intent.putExtra(KEY_SELECT_NODES, JsonSerializer.getInstance().serialize(selectNodes))
            intent.putExtra(KEY_EXCLUDE_NODES, JsonSerializer.getInstance().serialize(excludeNodes))
            intent.putExtra(KEY_SINGLE_SELECT, singleSelect)
            intent.putExtra(KEY_SELECT_TYPE, selectType)
            return intent
        }

        /**
         * 选人界面
         *
         * @param context
         * @param selectMode
         * @return
         */
        fun getCallingIntent(context: Context, selectMode: Boolean): Intent {
            // Defaults are multi-select, a user search (type 1), and no preselected or excluded
            // nodes.
            return getCallingIntent(context, selectMode, false, 1, listOf<VoSelectNode>(), listOf<VoSelectNode>())
        }
    }
}
