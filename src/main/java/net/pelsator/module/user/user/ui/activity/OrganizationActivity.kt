/*
 * Shows an organization tree as a horizontal trail of node names above a vertical list of the
 * current node's contents, loaded by the presenter and refreshed by swipe. The starting node id
 * and the trail, a JSON list of VoNodeName, come from intent extras, both at launch and again in
 * onNewIntent. Tapping an OrganizationNode moves the tree adapter to that node, adds it to the
 * trail and scrolls the trail to its end; tapping a trail entry jumps back to it, and the
 * "ROOT_ID" entry closes the screen. Tapping a phone number first goes through a permission check,
 * then a confirm dialog, and then dials with ACTION_CALL. initView reads the fields that
 * initIntent sets, so both must be filled first.
 */
package net.pelsator.module.user.user.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View

import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import kotlinx.android.synthetic.main.user_activity_organization.*

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.ui.YZEmptyView
import net.pelsator.lib.ui.search.YZSearchView
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.ui.yzadater.BaseTreeNodeAdapter
import net.pelsator.lib.ui.yzadater.entity.Node
import net.pelsator.lib.ui.yzadater.entity.OrganizationNode
import net.pelsator.lib.ui.yzadater.entity.VoNodeName
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.module.user.R
import net.pelsator.module.user.user.adapter.OrganizationAdapter
import net.pelsator.module.user.user.adapter.OrganizationNameAdapter
import net.pelsator.module.user.user.contract.IUserContract
import net.pelsator.module.user.user.presenter.OrganizationPresenter

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/**
 * @Description:  组织架构界面
 */

@RuntimePermissions
class OrganizationActivity : BaseActivity<OrganizationPresenter>(), IUserContract.IOrganizationView {
    /**
     * Supplies the presenter that BaseActivity holds as `presenter` and that answers through this
     * view's render and progress callbacks.
     */
    override fun createPresenter(): OrganizationPresenter {
        return OrganizationPresenter()
    }
    private lateinit var organizationNameAdapter: OrganizationNameAdapter
    private lateinit var organizationAdapter: OrganizationAdapter
    /**
     * Both lateinit fields are set only in initIntent and read once in initView; onNewIntent reads
     * its extras into local values and leaves these unchanged.
     */
    private lateinit var currentNodeId: String
    private lateinit var voNodeNames: List<VoNodeName>

    companion object {
        // Extra keys shared by getCallingIntent, initIntent and onNewIntent.
        val KEY_CURRENT_ID = "CURRENT_ID"
        val KEY_CURRENT_NODE = "CURRENT_NODE"

        // currentName is stored under KEY_CURRENT_NODE and later parsed as a JSON list of
        // VoNodeName, so callers must pass the serialized trail of node names, not a single plain
        // name.
        fun getCallingIntent(context: Context, currentNodeId: String, currentName: String): Intent {
            val intent = Intent(context, OrganizationActivity::class.java)
            intent.putExtra(KEY_CURRENT_ID,currentNodeId)
            intent.putExtra(KEY_CURRENT_NODE,currentName)
            return intent
        }
    }

    override fun initIntent() {
        super.initIntent()
        // Without extras both lateinit fields stay unset, and the first read of them in initView
        // throws UninitializedPropertyAccessException, so callers must start this screen through
        // getCallingIntent.
        if(intent.extras == null){
           return
        }
        currentNodeId = intent.getStringExtra(KEY_CURRENT_ID)
        voNodeNames = JsonSerializer.getInstance().fromJsonList(intent.getStringExtra(KEY_CURRENT_NODE),VoNodeName::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because the synthetic view references look up
        // views in it.
        createView(R.layout.user_activity_organization, R.string.user_contact_text_title, true)
        lightStatusBar()
        initView()
        initData()
    }

    private fun initData() {
        presenter.getOrganization(true)
    }

    private fun initView() {
        organizationNameAdapter = OrganizationNameAdapter(context())
        organizationAdapter = OrganizationAdapter(context())
        user_srl_organization.setOnRefreshListener(object :SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                presenter.getOrganization(true)
            }
        })
        // The trail scrolls sideways and the tree scrolls down; each list gets its own adapter.
        user_rv_organization_title.layoutManager = LinearLayoutManager(context(), LinearLayoutManager.HORIZONTAL, false)
        user_rv_organization_structures.layoutManager = LinearLayoutManager(context())
        user_rv_organization_title.adapter = organizationNameAdapter
        user_rv_organization_structures.adapter = organizationAdapter
        organizationNameAdapter.setOnItemClickListener(object :BaseRecyclerViewAdapter.OnItemClickListener<VoNodeName>{
            override fun onItemClick(node: VoNodeName, position: Int) {
                // The "ROOT_ID" entry stands for the level above this screen, so it returns to the
                // caller; any other entry sets that node as the tree adapter's current node.
                if ("ROOT_ID" == node.id) {
                    finish()
                } else {
                    organizationAdapter.setCurrentNodeId(node.id)
                }
            }
        })
        organizationAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<Node> {
            override fun onItemClick(node: Node, position: Int) {
                // Only OrganizationNode entries lead deeper; a tap on any other Node type does
                // nothing here.
                if (node is OrganizationNode) {
                    organizationAdapter.setCurrentNodeId(node.id)
                    organizationNameAdapter.setNode(node)
                    moveToBottom()
                }
            }
        })
        organizationAdapter.setOnDataChangedListener(object :BaseTreeNodeAdapter.OnDataChangedListener{
            override fun isEmpty(empty: Boolean) {
                // Shows the empty view in place of the list whenever the tree adapter reports no
                // data, and swaps them back once data arrives.
                if (empty) {
                    user_ev_organization.visibility = View.VISIBLE
                    user_rv_organization_structures.visibility = View.GONE
                } else {
                    user_rv_organization_structures.visibility = View.VISIBLE
                    user_ev_organization.visibility = View.GONE
                }
            }
        })
        organizationAdapter.setOnPhoneClickListener(object : OrganizationAdapter.OnPhoneClickListener {
            override fun clickPhone(phoneNum: String) {
                // Goes through callPhoneWithPermissionCheck rather than calling callPhone
                // directly, so the dialer opens only after the phone permission is held.
                this@OrganizationActivity.callPhoneWithPermissionCheck(phoneNum)
            }
        })
        // Fills the trail from the extras and scrolls it so the deepest entry is visible.
        organizationNameAdapter.setObjectList(voNodeNames)
        moveToBottom()
        organizationAdapter.setCurrentNodeId(currentNodeId)
        // The search field takes no focus here; a tap opens OrganizationSearchActivity instead.
        user_sv_organization_search.setEditTextFoucs(false)
        user_sv_organization_search.setEditTextClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                startActivity(OrganizationSearchActivity.getCallingIntent(context(), false))
            }
        })
    }

    fun moveToBottom() {
        // Posting the scroll waits until the list has laid out the latest adapter change, so
        // itemCount - 1 points at the last entry, e.g. index 2 for a trail of three names.
        user_rv_organization_title.post(Runnable {
            user_rv_organization_title.scrollToPosition(organizationNameAdapter.itemCount - 1)
        })
    }

    override fun renderOrganization(data: List<Node>?) {
        // The list may be null and is passed to the adapter unchanged.
        organizationAdapter.setNodeData(data)
    }

    override fun showProgress() {
        // Progress is shown only by the swipe-refresh spinner.
        user_srl_organization.isRefreshing = true
    }

    override fun hideProgress() {
        user_srl_organization.isRefreshing = false
    }

    /**
     * Runs only once the phone permission is held, and asks the user to confirm before dialing.
     */
    @NeedsPermission
    fun callPhone(phoneNum:String){
       YZDialogBuilder.create(context())
                .withContent(phoneNum)
                .withPositive(R.string.common_call_phone_ensure, object : YZDialogBuilder.OnPositiveClickListener {
                    override fun onClick(dialog: AppCompatDialog) {
                        // The number is appended to the scheme as given, e.g. "123" gives
                        // "tel:123"; ACTION_CALL dials at once, without the dialer screen.
                        val uri = Uri.parse("tel:"+phoneNum)
                        val intent = Intent(Intent.ACTION_CALL, uri)
                        startActivity(intent)
                    }
                })
                .withNegative(R.string.ui_cancel, object : YZDialogBuilder.OnNegativeClickListener {
                    // Cancel takes no action of its own.
                    override fun onClick(dialog: AppCompatDialog) {
                    }
                })
                .buildAlert()
                .show()
    }

    @OnShowRationale
    fun showRationaleForCallPhone(request: PermissionRequest){
        // Explains why the permission is needed: confirming calls request.proceed() to ask the
        // system again, and declining calls request.cancel().
        showAlert(R.string.ui_attention,
                R.string.common_permission_phone_need,
                object : YZDialogBuilder.OnPositiveClickListener {
                    override fun onClick(dialog: AppCompatDialog) {
                        request.proceed()
                    }
                },
                object : YZDialogBuilder.OnNegativeClickListener {
                    override fun onClick(dialog: AppCompatDialog) {
                        request.cancel()
                    }
                }
        )
    }

    @OnPermissionDenied
    fun showDeniedForCallPhone(){
        showShort(R.string.common_permission_phone_denied)
    }

    @OnNeverAskAgain
    fun showNeverAskForCallPhone(){
        // Once the user has chosen not to be asked again, the permission can only be granted in
        // system settings, so confirming opens this app's details page there.
        showAlert(R.string.ui_attention,R.string.common_permission_phone_never_ask_agin,object :YZDialogBuilder.OnPositiveClickListener{
            override fun onClick(dialog: AppCompatDialog) {
                val intent = Intent()
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val packageName = context().packageName
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.fromParts("package", packageName, null)
                startActivity(intent)
            }

        })
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults)
        // Hands the result to the two-argument onRequestPermissionsResult, which routes it to
        // callPhone or to the denied or never-ask handler.
        onRequestPermissionsResult(requestCode,grantResults)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Runs when an existing instance receives a new intent; the same extras move the tree and
        // replace the trail, without a new load from the presenter.
        if (intent == null || intent.extras == null) {
            return
        }
        val currentNodeId = intent.getStringExtra(KEY_CURRENT_ID)
        val nodeNames = JsonSerializer.getInstance().fromJsonList<VoNodeName>(intent.getStringExtra(KEY_CURRENT_NODE), VoNodeName::class.java)
        organizationAdapter.setCurrentNodeId(currentNodeId)
        organizationNameAdapter.setObjectList(nodeNames)
        moveToBottom()
    }
}
