/*
 * Print-style selection screen, built like the print-size one. The shared select activity gets
 * this title, a style adapter and a style presenter. The list of styles arrives through
 * renderSelectList and goes into the adapter unchanged.
 */
package net.pelsator.module.model.component.activity

import android.content.Context
import android.content.Intent

import net.pelsator.module.baseService.entity.model.VoComponentPrintStyle
import net.pelsator.module.model.R
import net.pelsator.module.model.component.adapter.ComponentSelectPrintStyleAdapter
import net.pelsator.module.model.component.contract.IComponentContract
import net.pelsator.module.model.component.presenter.ComponentSelectStylePresenter

/**
 * Description: 绘图样式选择
 */
class ComponentSelectPrintStyleActivity : BaseComponentSelectActivity<ComponentSelectStylePresenter, ComponentSelectPrintStyleAdapter>(), IComponentContract.IComponentSelectStyleView {

    override fun addTitle() {
        setTitle(R.string.model_select_print_style)
    }

    override fun initAdapter() {
        adapter = ComponentSelectPrintStyleAdapter(context())
    }

    override fun createPresenter(): ComponentSelectStylePresenter = ComponentSelectStylePresenter()

    /**
     * This relies on initAdapter having already assigned adapter; if adapter is null, the !!
     * throws.
     */
    override fun renderSelectList(voComponentPrintStyles: List<VoComponentPrintStyle>) {
        adapter!!.setList(voComponentPrintStyles)
    }

    override fun createDefaultSelect() {
    }

    companion object {

        /**
         * Builds the launch intent with the selection text and the single-select flag. The extra
         * key strings must match the ones the receiving side reads.
         */
        fun getCallingIntent(context: Context, selectString: String, singleMode: Boolean): Intent {
            val intent = Intent(context, ComponentSelectPrintStyleActivity::class.java)
            intent.putExtra("KEY_SELECT_STRING", selectString)
            intent.putExtra("KEY_SINGLE_MODE", singleMode)
            return intent
        }
    }
}
