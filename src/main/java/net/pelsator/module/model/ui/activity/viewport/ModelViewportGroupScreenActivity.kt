/*
 * Viewport-group picker for the screen filter, identical to the single-choice group picker except
 * that it opens with single mode off. The presenter's group list flows into renderViewportGroup,
 * which loads the base adapter and restores the selections named in the passed selection string.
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

 class ModelViewportGroupScreenActivity : BaseSelectActivity<ModelViewportyGroupPresenter>(), IViewportContract.IViewPortGroupView {

    override fun renderViewportGroup(voViewPortGroups: List<VoViewPortGroup>) {
        // With no groups, nothing is rendered and the adapter keeps its previous content.
        if (voViewPortGroups.isEmpty()) return
        adapter!!.setObjectList(voViewPortGroups as MutableList<VoBaseSelectItem>)
        // Runs after setObjectList so the restored selections refer to the items just loaded.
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
            val intent=Intent(context,  ModelViewportGroupScreenActivity::class.java)
            intent.putExtra(ModelConstant.KEY_SELECT_STRING,selectString)
            // False, so the base select screen is opened in its non-single mode.
            intent.putExtra("KEY_SINGLE_MODE",false)
            return intent
        }
    }
}
