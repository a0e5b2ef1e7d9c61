/*
 * Detail screen for one inspection sheet, opened by getCallingIntent or through the
 * /inspect/detail route, that fills in the hooks of BaseInspectDetailActivity. Title and content
 * labels are the sheet name followed by a fixed resource suffix. The paths adapter receives this
 * activity and the name. Editing opens CreateInspectsActivity with type 0, and closing a sheet
 * goes through a confirmation alert.
 */
package net.pelsator.module.inspect.ui.activity

import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AppCompatDialog

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.module.inspect.R
import net.pelsator.module.inspect.ui.activity.base.BaseInspectDetailActivity
import net.pelsator.module.inspect.ui.adapter.InspectPathsAdapter

@Route(path = "/inspect/detail")
class InspectDetailActivity: BaseInspectDetailActivity()  {
    companion object {

        /**
         * inspectId is required while category and name may be null, so the detail screen can be
         * opened without a title.
         */
        fun getCallingIntent(context: Context, inspectId: String, category: String?, name: String?): Intent {
            var intent = Intent(context, InspectDetailActivity::class.java)
            intent.putExtra("inspectId", inspectId)
            intent.putExtra("inspect_category", category)
            intent.putExtra("INSPECT_TITLE", name)
            return intent
        }

    }

    /**
     * The suffix is appended with no separator: a name "A" gives "A" directly followed by the
     * base_detail text.
     */
    override fun getTitleRes(name: String): String = name + resources.getString(R.string.base_detail)

    override fun getContentRes(name: String): String = name + resources.getString(R.string.base_content)

    override fun initPathsAdapter(name: String) {
        pathsAdapter = InspectPathsAdapter(context())
        pathsAdapter!!.setActivity(this)
        pathsAdapter!!.setTitle(name)
    }

    override fun moveToCreate(inspectId: String?) =
            startActivity(CreateInspectsActivity.getCallingIntent(context(), inspectId!!, 0, true, category, name))

    override fun onInspectClose() {
        showAlert(R.string.ui_attention, R.string.inspect_text_inspect_from_close_alert,
                object : YZDialogBuilder.OnPositiveClickListener {
                    // closeInspect is attached only to the alert's positive button, so the sheet
                    // closes only once the user confirms.
                    override fun onClick(dialog: AppCompatDialog) = closeInspect()
                })
    }
}
