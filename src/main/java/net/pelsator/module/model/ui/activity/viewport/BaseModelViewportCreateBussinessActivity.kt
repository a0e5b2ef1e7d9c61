/*
 * Shared base for viewport screens that can link a viewport to other business items. On creation
 * it asks the presenter for permissions and builds one AssociateCreateWithViewportOperation.
 * showCreateBussiness later fills that operation with the viewport and hands it to AssociateLoader
 * to start association. Permission results are copied into a private select-item list. Request
 * code 20 closes the screen unless the callee returns RESULT_FIRST_USER.
 */
package net.pelsator.module.model.ui.activity.viewport

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import net.pelsator.lib.associate.loader.AssociateLoader
import net.pelsator.lib.associate.operation.AssociateCreateWithViewportOperation
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.router.entity.IAuthFunction
import net.pelsator.lib.ui.select.BaseSelectItem
import net.pelsator.lib.ui.select.YZSelectItem
import net.pelsator.module.baseService.entity.link.VoLinkViewPort
import net.pelsator.module.baseService.entity.model.VoViewPort
import net.pelsator.module.model.R
import net.pelsator.module.model.contract.IViewportContract
import net.pelsator.module.model.data.entity.VoViewPortGroup
import net.pelsator.module.model.presenter.viewport.BaseModelViewPortCreateBussinessPresenter

abstract class BaseModelViewportCreateBussinessActivity<P : BaseModelViewPortCreateBussinessPresenter<out IViewportContract.IBaseModelCreateBussinessViewPortView>> : BaseActivity<P>(), IViewportContract.IBaseModelCreateBussinessViewPortView {
    /**
     * Empty by default, so subclasses without a group list need not override it.
     */
    override fun renderGroupInfo(group: List<VoViewPortGroup>) {

    }

    private var auths: List<IAuthFunction>? = null

    /**
     * Holds one item per permission, in the order renderAuth receives them.
     */
    private val list: MutableList<YZSelectItem> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Permission results come back through renderAuth, which may run after this method has
        // returned.
        presenter.requestAuth()
        initCreateAuth()
    }

    private var associateCreateWithEntityOperation: AssociateCreateWithViewportOperation? = null

    private fun initCreateAuth() {
        // Built once with an empty data list and the function routes it may link to. Later calls
        // reuse it and only rerun initCreateAuth.
        if (associateCreateWithEntityOperation == null) {
            associateCreateWithEntityOperation = AssociateCreateWithViewportOperation(ArrayList(),
                    "/topic/function",
                    "/task/function",
                    "/contactsheet/function",
                    "/inspect/function",
                    "/form/function")
        }

        AssociateLoader.getInstance().operation(this, associateCreateWithEntityOperation!!).initCreateAuth()
    }

    fun showCreateBussiness(voViewPort: VoViewPort) {
        // The data list is replaced by just this one linked viewport. This must only be called
        // after onCreate has built the operation, because the !! calls throw on null, as they do
        // if the conversion returns null.
        val linkViewport = VoLinkViewPort.CREATOR.fromViewoPort(voViewPort)
        if (associateCreateWithEntityOperation!=null){
            associateCreateWithEntityOperation!!.setData(arrayListOf(linkViewport!!))
        }
        AssociateLoader.getInstance().operation(this, associateCreateWithEntityOperation!!).associate()
    }

    /**
     * An empty list is ignored and keeps the earlier permissions. Otherwise the list is cleared
     * and refilled, each item taking category, name and key with a fixed text colour.
     */
    override fun renderAuth(authFunctions: List<IAuthFunction>) {
        if (authFunctions.isEmpty())
            return
        auths = authFunctions
        list.clear()
        for (item in authFunctions){
            list.add(BaseSelectItem(item.category,item.name,item.key,R.color.common_text_color_black_2))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result except RESULT_FIRST_USER closes this screen, so RESULT_OK and RESULT_CANCELED
        // both finish it.
        if (requestCode == 20 && resultCode != Activity.RESULT_FIRST_USER) {
            finish()
        }
    }
}
