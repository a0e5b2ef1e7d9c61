/*
 * Single-choice picker for viewport groups built on BaseSelectActivity. getData asks the presenter
 * for the groups. The presenter calls renderViewportGroup, which fills the shared select adapter
 * and then re-marks the incoming selection string. getCallingIntent passes that selection string
 * and turns single mode on.
 */
package net.pelsator.module.model.ui.activity.viewport

import net.pelsator.module.baseService.yzselectitemview.VoBaseSelectItem
import android.content.Context
import android.content.Intent

import net.pelsator.module.baseService.yzselectitemview.BaseSelectActivity
import net.pelsator.module.model.R
import net.pelsator.module.model.constant.ModelConstant
import net.pelsator.module.model.contract.IViewportContract
import net.pelsator.module.model.data.entity.VoViewPortGroup
import net.pelsator.module.model.presenter.viewport.ModelViewportyGroupPresenter

class ModelViewportGroupActivity : BaseSelectActivity<ModelViewportyGroupPresenter>(), IViewportContract.IViewPortGroupView {

    override fun renderViewportGroup(voViewPortGroups: List<VoViewPortGroup>) {
        // An empty result returns early and leaves whatever the adapter already shows.
        if (voViewPortGroups.isEmpty()) return
        // The groups are cast to the base item type that the shared select adapter holds.
        adapter!!.setObjectList(voViewPortGroups as MutableList<VoBaseSelectItem>)
        // Selection is applied after the list is set, so the marks land on the new items.
        adapter!!.setSelected(selectString)
    }

    override fun getData() {
         presenter.getViewportGroup()
    }

    override fun addTitle() {
        setTitle(R.string.model_select_viewport_group_title)
    }

    override fun createPresenter(): ModelViewportyGroupPresenter   = ModelViewportyGroupPresenter()

    companion object {
        fun getCallingIntent(context: Context,selectString:String): Intent {
            val intent=Intent(context,  ModelViewportGroupActivity::class.java)
            intent.putExtra(ModelConstant.KEY_SELECT_STRING,selectString)
            // True here, which is the one difference from the screen-filter variant of this
            // picker.
            intent.putExtra("KEY_SINGLE_MODE",true)
            return intent
        }
    }
}
