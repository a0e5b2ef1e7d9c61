/*
 * Shows the organization structure as a tree list, with a horizontal row of node names above it,
 * and loads the data through OrganizationPresenter. The presenter returns results through
 * renderOrganization and drives the pull-to-refresh spinner. Tapping an OrganizationNode pushes it
 * onto the name row and opens OrganizationActivity with the node id and the row's list serialized
 * to JSON. Tapping a name in the row moves the tree to that node. Phone taps go through
 * callPhoneWithPermissionCheck, whose CALL_PHONE flow ends in one of the annotated callbacks
 * below.
 */
package net.pelsator.module.user.user.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route

import kotlinx.android.synthetic.main.user_fragment_organization.*

import net.pelsator.lib.base.ui.BaseBarFragment
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZStatusBarUtil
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
import net.pelsator.module.user.user.ui.activity.OrganizationActivity
import net.pelsator.module.user.user.ui.activity.OrganizationSearchActivity

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/**
 * @describe user module organization view
 */
@RuntimePermissions
@Route(path = "/user/contact")
class OrganizationFragment : BaseBarFragment<OrganizationPresenter>(), IUserContract.IOrganizationView {
    override fun createPresenter() = OrganizationPresenter()
    /**
     * Adapter for the horizontal name row; it receives each tapped OrganizationNode through
     * setNode, and its getObjectList result is what gets serialized for OrganizationActivity.
     */
    private lateinit var organizationNameAdapter: OrganizationNameAdapter
    /**
     * Adapter for the vertical tree; it takes the presenter's nodes in renderOrganization and
     * reports emptiness, node taps and phone taps through the listeners set in initView.
     */
    private lateinit var organizationAdapter: OrganizationAdapter
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // container is force-unwrapped, so a null parent makes this throw.
        return createView(inflater, container!!, R.layout.user_fragment_organization,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initStatusBar()
        setTitle(R.string.user_contact_text_title)
        // initView must run before initData because both adapters are lateinit and assigned there,
        // so a result reaching renderOrganization earlier would throw
        // UninitializedPropertyAccessException.
        initView()
        initData()
    }

    private fun initStatusBar() {
        YZStatusBarUtil.fitTransparencyBar(this.activity)
        YZStatusBarUtil.fitScreenLightMode(this.activity,true)
    }
    private fun initData() {
        // The pull-to-refresh listener makes the same call with true, so the first load and a
        // manual refresh share one path.
        presenter.getOrganization(true)
    }

    private fun initView() {
        organizationNameAdapter = OrganizationNameAdapter(context())
        organizationAdapter = OrganizationAdapter(context())
        user_srl_organization.setOnRefreshListener { presenter.getOrganization(true) }
        user_rv_organization_title.layoutManager = LinearLayoutManager(context(),LinearLayoutManager.HORIZONTAL,false)
        user_rv_organization_structures.layoutManager = LinearLayoutManager(context())
        user_rv_organization_title.adapter = organizationNameAdapter
        user_rv_organization_structures.adapter = organizationAdapter
        organizationNameAdapter.setOnItemClickListener(object: BaseRecyclerViewAdapter.OnItemClickListener<VoNodeName>{
            override fun onItemClick(data: VoNodeName, position: Int) {
                // Picking a name only changes the tree's current node id; the name row itself is
                // not altered here.
                organizationAdapter.setCurrentNodeId(data.id)
            }
        })
        organizationAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<Node> {
            override fun onItemClick(data: Node, position: Int) {
                // Taps on nodes that are not OrganizationNode are ignored, so only organization
                // entries update the name row and open a new screen.
                if (data is OrganizationNode) {
                    organizationNameAdapter.setNode(data)
                    // setNode runs before getObjectList, so the list read here already reflects
                    // the tapped node.
                    val objectList = organizationNameAdapter.getObjectList()
                    startActivity(OrganizationActivity.getCallingIntent(context(), data.id,
                            JsonSerializer.getInstance().serialize(objectList)))
                }
            }
        })
        organizationAdapter.setOnDataChangedListener(object : BaseTreeNodeAdapter.OnDataChangedListener{
            override fun isEmpty(isEmpty: Boolean) {
                if(isEmpty){
                    user_ev_organization.visibility = View.VISIBLE
                    user_rv_organization_structures.visibility = View.GONE
                }else{
                    user_rv_organization_structures.visibility = View.VISIBLE
                    user_ev_organization.visibility = View.GONE
                }
            }
        })
        organizationAdapter.setOnPhoneClickListener(object : OrganizationAdapter.OnPhoneClickListener {
            override fun clickPhone(phoneNum: String) {
                // The qualified call reaches the extension in the dispatcher file, which checks
                // CALL_PHONE before callPhone runs.
                this@OrganizationFragment.callPhoneWithPermissionCheck(phoneNum)
            }
        })
        // The search box is given no edit focus; a tap opens OrganizationSearchActivity instead of
        // typing here.
        user_sv_organization_search.setEditTextFoucs(false)
        user_sv_organization_search.setEditTextClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                startActivity(OrganizationSearchActivity.getCallingIntent(context(),false))
            }
        })
    }
    /**
     * Reached only once CALL_PHONE is held, either directly from callPhoneWithPermissionCheck or
     * through the pending request's grant; it asks for confirmation before dialing.
     */
    @NeedsPermission(android.Manifest.permission.CALL_PHONE)
    open fun callPhone(phoneNum: String) {
        YZDialogBuilder.create(context())
                .withContent(phoneNum)
                .withPositive(R.string.common_call_phone_ensure,
                        object : YZDialogBuilder.OnPositiveClickListener {
                            override fun onClick(dialog: AppCompatDialog?) {
                                // For example, phoneNum 12345 gives tel:12345; ACTION_CALL places
                                // the call without opening the dialer, which is why CALL_PHONE is
                                // needed.
                                val uri = Uri.parse("tel:" + phoneNum)
                                val intent = Intent(Intent.ACTION_CALL, uri)
                                startActivity(intent)
                            }
                        })
                .withNegative(R.string.ui_cancel,
                        object : YZDialogBuilder.OnNegativeClickListener {
                            override fun onClick(dialog: AppCompatDialog?) {}
                        })
                .buildAlert()
                .show()
    }

    @OnShowRationale(android.Manifest.permission.CALL_PHONE)
    open fun showRationaleForCallPhone(request: PermissionRequest) {
        // Shown when a rationale is due; proceed asks for CALL_PHONE again, and cancel ends in
        // showDeniedForCallPhone through the request object.
        showAlert(R.string.ui_attention, R.string.common_permission_phone_need,
                object : YZDialogBuilder.OnPositiveClickListener{
                    override fun onClick(dialog: AppCompatDialog?) {
                        request.proceed()
                    }
                },
                object : YZDialogBuilder.OnNegativeClickListener{
                    override fun onClick(dialog: AppCompatDialog?) {
                        request.cancel()
                    }
                }
        )
    }

    @OnPermissionDenied(android.Manifest.permission.CALL_PHONE)
    open fun showDeniedForCallPhone() {
        showShort(R.string.common_permission_phone_denied)
    }

    @OnNeverAskAgain(android.Manifest.permission.CALL_PHONE)
    open fun showNeverAskForCallPhone() {
        // Only a positive action is offered; it opens this app's page in system settings, the
        // remaining way to grant CALL_PHONE after the user has chosen not to be asked again.
        showAlert(R.string.ui_attention, R.string.common_permission_phone_never_ask_agin,
                object : YZDialogBuilder.OnPositiveClickListener {
                    override fun onClick(dialog: AppCompatDialog?) {
                        val intent = Intent()
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        val packName = context().packageName;
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        intent.data = Uri.fromParts("package", packName, null)
                        startActivity(intent)
                    }
                }
        )
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // This calls the two-argument extension in the dispatcher file, not this override, so
        // there is no recursion; super runs first so the base class still sees the result.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun renderOrganization(result: List<Node>?) {
        // The result, possibly null, is handed unchanged to the tree adapter.
        organizationAdapter.setNodeData(result)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // initStatusBar runs only on view creation, so light status-bar mode is applied again each
        // time this fragment is shown after being hidden.
        if(!hidden){
            YZStatusBarUtil.fitScreenLightMode(activity,true)
        }
    }

    override fun showProgress() {
        // Presenter progress drives the pull-to-refresh spinner, so an automatic load looks the
        // same as one started by a pull.
        user_srl_organization.isRefreshing = true
    }

    override fun hideProgress() {
        user_srl_organization.isRefreshing = false
    }

}
