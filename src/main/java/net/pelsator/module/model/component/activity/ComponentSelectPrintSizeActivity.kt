/*
 * Print-size selection screen. It gives the shared select activity a title, a print-size adapter
 * and a size presenter. The size list arrives through renderSelectList and is passed straight to
 * that adapter. The screen is launched with the intent that getCallingIntent builds.
 */
package net.pelsator.module.model.component.activity

import android.content.Context
import android.content.Intent

import net.pelsator.module.baseService.entity.model.VoComponentPrintSize
import net.pelsator.module.model.R
import net.pelsator.module.model.component.adapter.ComponentSelectPrintSizeAdapter
import net.pelsator.module.model.component.contract.IComponentContract
import net.pelsator.module.model.component.presenter.ComponentSelectSizePresenter

/**
 * Description: 选择出图尺寸
 */
class ComponentSelectPrintSizeActivity : BaseComponentSelectActivity<ComponentSelectSizePresenter, ComponentSelectPrintSizeAdapter>(), IComponentContract.IComponentSelectSizeView {


    override fun addTitle() {
        setTitle(R.string.model_select_print_size)
    }

    override fun initAdapter() {
        adapter = ComponentSelectPrintSizeAdapter(context())
    }

    override fun createPresenter(): ComponentSelectSizePresenter = ComponentSelectSizePresenter()

    /**
     * initAdapter must have run before this call; if adapter is still null, the !! throws.
     */
    override fun renderSelectList(voComponentPrintSizes: List<VoComponentPrintSize>) {
        adapter!!.setList(voComponentPrintSizes)
    }

    override fun createDefaultSelect() {
    }

    companion object {

        /**
         * Stores the current selection text and the single-select flag under fixed extra keys. The
         * code that reads these extras must use the same key strings.
         */
        fun getCallingIntent(context: Context, selectString: String, singleMode: Boolean): Intent {
            val intent = Intent(context, ComponentSelectPrintSizeActivity::class.java)
            intent.putExtra("KEY_SELECT_STRING", selectString)
            intent.putExtra("KEY_SINGLE_MODE", singleMode)
            return intent
        }
    }
}
