/*
 * Shows a pull-to-refresh list of contact sheets with a search box, a collapsible filter panel and
 * a hook for an auth-driven menu. Subclasses supply the filter options, the handling of a chosen
 * filter, the search target and a page type. On view creation it wires the views, loads the list
 * through the presenter, registers with EventBus and requests the create permission for the
 * "contactsheet" module. The presenter reports back through setContactSheetList, showRefresh and
 * hideRefresh. Auth results arrive as AuthEvent and go to the UpdateMenuByAuth callback, and a
 * ContactSheetReadEvent triggers a reload.
 */
package net.pelsator.module.contactsheet.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter

import kotlinx.android.synthetic.main.contactsheet_fragment_list.*

import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.module.baseService.auth.AuthControlCenter
import net.pelsator.module.baseService.auth.enum_.AuthEnum
import net.pelsator.module.baseService.auth.event.AuthEvent
import net.pelsator.module.contactsheet.R
import net.pelsator.module.contactsheet.contract.IContactSheetContract
import net.pelsator.module.contactsheet.event.ContactSheetReadEvent
import net.pelsator.module.contactsheet.model.entity.VoContactSheetInfo
import net.pelsator.module.contactsheet.model.entity.VoContactSheetScreen
import net.pelsator.module.contactsheet.model.entity.sheetenum.ContactSheetScreenTypeEnum
import net.pelsator.module.contactsheet.presenter.BaseContactSheetlistPresenter
import net.pelsator.module.contactsheet.ui.adapter.ContactSheetScreenAdapter
import net.pelsator.module.contactsheet.ui.adapter.ContactSheetsAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 类的描述：联系单列表公共页面
 */

abstract class BaseContactSheetsFragment<T : BaseContactSheetlistPresenter<out IContactSheetContract.IContactSheetListView>> : BaseFragment<T>(), IContactSheetContract.IContactSheetListView {

    /**
     * Both adapters are created in initView and stay non-null from then on, which the later !!
     * uses rely on.
     */
    private var adapter:ContactSheetsAdapter ? = null
    private var screenAdapter:ContactSheetScreenAdapter ? = null
    /**
     * Optional host callback; while it is unset, onAuthEvent drops every matching result.
     */
    private var updateMenuByAuth: UpdateMenuByAuth ? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, bundle: Bundle?): View {
        return createView(inflater, container,R.layout.contactsheet_fragment_list)
    }

    override fun onViewCreated(view: View?, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        initView()
        // Registered after initView, so event handlers can rely on the views and adapter existing.
        // Unregistered in onDestroyView.
        EventBus.getDefault().register(this)
        // Runs after registration, so the AuthEvent that answers this request can be received
        // here.
        initAuth()
    }

    fun setUpdateMenuByAuth(updateMenuByAuth: UpdateMenuByAuth){
        this.updateMenuByAuth = updateMenuByAuth
    }

    private fun initAuth(){
        // Asks for the AUTH_CREATE permission of the "contactsheet" module; onAuthEvent picks out
        // the answer by the same module key and permission.
        AuthControlCenter.requestModuleAuth("contactsheet", "/api/v1/", "worksheet-service/", "default", AuthEnum.AUTH_CREATE)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAuthEvent(authEvent: AuthEvent){
        // AuthEvent is shared by other modules and permission kinds, so only results for this
        // module's create permission reach the menu callback.
        if("contactsheet" != authEvent.moduleKey){
            return
        }
        if(authEvent.authEnum != AuthEnum.AUTH_CREATE){
            return
        }
        updateMenuByAuth?.updateMenu(authEvent.value)

    }


    private fun initView() {
        // A pull refresh reloads the list and also re-requests the create permission, so the menu
        // follows permission changes.
        contactsheet_sp_refresh.setOnRefreshListener {
            presenter.getContactSheetList()
            initAuth()
        }
        // The search box does not take focus; a tap opens the subclass's search screen instead of
        // allowing typing in place.
        contactsheet_sv.setEditTextFoucs(false)
        contactsheet_sv.setEditTextClickListener {
            moveToSearch()
        }
        adapter = ContactSheetsAdapter(context())
        contactsheet_rv_list.layoutManager =LinearLayoutManager(context())
        contactsheet_rv_list.adapter = adapter
        contactsheet_rv_list.addItemDecoration(YZRecyclerViewDivider.create())
        // The subclass's page type is handed to the adapter before any data is loaded.
        adapter!!.setPageType(getPageType())
        adapter!!.setOnItemClickListener { voContactSheetInfo, _ -> moveToDetail(voContactSheetInfo.id) }
        initScreenView()
        presenter.getContactSheetList()
    }

    private fun initScreenView(){
        contactsheet_screen.setShrinkViewAndMark(contactsheet_list_rv_screen_type,contactsheet_list_v_mark)
        screenAdapter = ContactSheetScreenAdapter(context())
        // Choosing a filter marks it selected in the panel, passes its type to the subclass and
        // folds the panel back.
        screenAdapter!!.setOnItemClickListener {
            voContactSheetScreen, _ ->
            screenAdapter!!.select(voContactSheetScreen)
            setScreen(voContactSheetScreen.type)
            contactsheet_screen.collapsed()
        }
        contactsheet_list_rv_screen_type.addItemDecoration(YZRecyclerViewDivider.create())
        contactsheet_list_rv_screen_type.layoutManager =LinearLayoutManager(context())
        contactsheet_list_rv_screen_type.adapter = screenAdapter
        // The subclass's option list also sets the initial selection, for example an ALL entry
        // constructed with true.
        screenAdapter!!.setObjectList(initScreen())
    }

    protected abstract fun setScreen(type: ContactSheetScreenTypeEnum?)

    protected abstract fun moveToSearch()

    protected abstract fun getPageType():Int

    private fun moveToDetail(id:String?){
        // The presenter marks the sheet as read before the detail route opens, with the id under
        // KEY_ID and request code 17.
        presenter.setContactSheetRead(id!!)
        ARouter.getInstance().build("/contactsheet/detail").withString("KEY_ID",id).navigation(activity,17)
    }


    protected abstract fun initScreen():List<VoContactSheetScreen>

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContactSheetReadEvent(event: ContactSheetReadEvent?) {
        if (event != null){
            presenter.getContactSheetList()
        }
    }

    private fun showData(){
        contactsheet_rv_list.visibility = View.VISIBLE
        contactsheet_ev_contactsheets.visibility = View.GONE
    }

    private fun showEmpty(){
        contactsheet_rv_list.visibility = View.GONE
        contactsheet_ev_contactsheets.visibility = View.VISIBLE
    }

    override fun setContactSheetList(voContactSheetInfos: List<VoContactSheetInfo>) {
        // An empty result only swaps in the empty view; the adapter keeps its previous rows,
        // hidden.
        if (voContactSheetInfos.isEmpty()){
            showEmpty()
        }else{
            showData()
            adapter!!.setObjectList(voContactSheetInfos)
        }

    }

    override fun hideRefresh() {
        contactsheet_sp_refresh.isRefreshing = false
    }

    override fun showRefresh() {
        contactsheet_sp_refresh.isRefreshing = true
    }

    override fun onDestroyView() {
        // Unregisters before super, so no event handler runs against views that are being torn
        // down.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Lets the host react to the create permission, receiving the value carried by the matching
     * AuthEvent.
     */
    interface UpdateMenuByAuth{
        fun updateMenu(value:Boolean)
    }
}
