/*
 * Template selection screen built on BaseComponentSelectActivity. It supplies a title, an adapter
 * and a presenter, and shows the presenter's template list through that adapter. The print screen
 * sends its current templates as JSON under KEY_SELECT_STRING and reads the result back under the
 * same key.
 */
package net.pelsator.module.model.component.activity

import android.content.Context
import android.content.Intent

import net.pelsator.module.baseService.entity.model.NetComponentPrintModel
import net.pelsator.module.model.R
import net.pelsator.module.model.component.adapter.ComponentSelectPrintModelAdapter
import net.pelsator.module.model.component.contract.IComponentContract
import net.pelsator.module.model.component.presenter.ComponentSelectModelPresenter

class ComponentSelectPrintModelActivity : BaseComponentSelectActivity<ComponentSelectModelPresenter, ComponentSelectPrintModelAdapter>(), IComponentContract.IComponentSelectModelView {

    companion object {
        /**
         * 获取启动模板选择页面的Intent
         * @param context    上下文
         * @param selectString  已选择模板的JSON字符串
         * @param singleMode  是否以单选模式进行
         */
        fun getCallingIntent(context: Context, selectString: String,
                             singleMode: Boolean): Intent = Intent(context, ComponentSelectPrintModelActivity::class.java).apply {
            // The print screen passes an empty string here before any template has loaded.
            putExtra("KEY_SELECT_STRING", selectString)
            putExtra("KEY_SINGLE_MODE", singleMode)
        }


    }

    override fun addTitle() {
        setTitle(R.string.model_select_print_model)
    }

    override fun initAdapter() {
        adapter = ComponentSelectPrintModelAdapter(context())

    }

    override fun createPresenter() = ComponentSelectModelPresenter()

    /**
     * No default selection is made for this screen.
     */
    override fun createDefaultSelect() {
    }

    override fun renderSelectList(netComponentPrintModels: List<NetComponentPrintModel>) {
        // Depends on initAdapter having set adapter. The full list is handed over unchanged.
        adapter!!.setList(netComponentPrintModels)
    }
}
