/*
 * Lets the user pick a document category, then opens the document selection screen for it. Both
 * entry points get the provider at /document/function through ARouter. If it lists no functions
 * they show an alert; otherwise they build one bottom-sheet item per function and show the sheet.
 * Tapping an item routes to /document/select with the category id and the already selected files,
 * and asks for result code 17. associate() starts from the activity, while associateFromFragment()
 * starts from the fragment so the result returns there. The inherited activity must be non-null
 * when either runs.
 */
package net.pelsator.lib.associate.operation

import android.app.Fragment
import android.content.Intent
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import net.pelsator.lib.associate.R
import net.pelsator.lib.router.provider.IFunctionProvider
import net.pelsator.lib.ui.select.BaseSelectItem
import net.pelsator.lib.ui.select.YZSelectItem
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.lib.ui.yzdialog.YZSelectBottomDialog
import net.pelsator.lib.ui.yzdialog.YZSelectDialogAdapter
import net.pelsator.module.baseService.entity.file.VoFile

/**
 * @Description: 文档选择关联
 */
class AssociateDocumentOperation(val files: ArrayList<VoFile>, val maxLengh: Int) : BaseAssociateOperation() {

    /**
     * A limit of -1 means no limit. associate() then leaves out KEY_DOCUMENT_MAXLENGH, while
     * associateFromFragment() still sends -1.
     */
    constructor(files: ArrayList<VoFile>): this(files,-1)

    override fun initIAuthFunction() {
        TODO("not implemented")
    }

    override fun associateFromFragment(fragment: Fragment) {
        val yzYZSelectItems = ArrayList<YZSelectItem>()
        val path = "/document/function"
        // If the route resolves to nothing, the method returns silently and shows no alert or
        // sheet.
        val objects = ARouter.getInstance().build(path).navigation() ?: return
        // The result is cast directly, so a route that resolves to another type throws
        // ClassCastException.
        val moduleBaseFunction = (objects as IFunctionProvider).getModuleAllFunction()
        // A null or empty list shows an alert whose only button dismisses it, and no selection
        // sheet opens.
        if (moduleBaseFunction == null || moduleBaseFunction.isEmpty()) {
            YZDialogBuilder.create(activity).withTitle(net.pelsator.lib.base.R.string.ui_attention)
                    .withContent(R.string.base_associate_item_none_alert)
                    .withPositive(R.string.ui_sure) { dialog -> dialog.dismiss() }.buildAlert().show()
            return
        }
        // Items follow the provider's order; each carries the function's category, name and key
        // with a fixed text color.
        for (moduleFunction in moduleBaseFunction) {
            yzYZSelectItems.add(BaseSelectItem(moduleFunction.getCategory(),
                    moduleFunction.getName(), moduleFunction.getKey() ,R.color.common_text_color_black_2))
        }

        // The `!!` throws if the inherited activity is null.
        val yzSelectBottomDialog = YZSelectBottomDialog(activity!!)
        yzSelectBottomDialog.addData(yzYZSelectItems)
        yzSelectBottomDialog.setOnItemClickListener(object : YZSelectDialogAdapter.OnItemClickListener {
            override fun onItemClick(item: YZSelectItem?, position: Int) {
                if (item == null) {
                    return
                }
                // The postcard is only built, not navigated, because the launch must come from the
                // fragment.
                val postcard = ARouter.getInstance().build("/document/select")
                        .withString("KEY_DOCUMENT_CATEGORY", item.id)
                        .withInt("KEY_DOCUMENT_MAXLENGH", maxLengh)
                        .withParcelableArrayList("KEY_SELECT_FILE", files)
                val context = fragment.activity
                // The route is resolved by hand: completion fills in the destination class, and
                // the intent copies the postcard extras. fragment.startActivityForResult then
                // delivers request 17 to the fragment instead of the activity.
                LogisticsCenter.completion(postcard)
                val clazz = postcard.destination
                val intent = Intent(context, clazz)
                intent.putExtras(postcard.extras)
                fragment.startActivityForResult(intent, 17)
                // The sheet closes only after a non-null item starts the selection screen.
                yzSelectBottomDialog.dismiss()
            }
        })
        yzSelectBottomDialog.ownerActivity = activity
        yzSelectBottomDialog.setBackable(true)
        // Cancelable and cancel-on-touch-outside let the user close the sheet without choosing.
        yzSelectBottomDialog.setCancelable(true)
        yzSelectBottomDialog.setCanceledOnTouchOutside(true)
        yzSelectBottomDialog.showAllSCreen()
    }

    /**
     * Same flow as associateFromFragment. Here ARouter navigates from the activity, so request 17
     * returns to the activity's onActivityResult.
     */
    override fun associate() {
        val yzYZSelectItems = ArrayList<YZSelectItem>()
        val path = "/document/function"
        val objects = ARouter.getInstance().build(path).navigation() ?: return
        val moduleBaseFunction = (objects as IFunctionProvider).getModuleAllFunction()
        if (moduleBaseFunction == null || moduleBaseFunction.isEmpty()) {
            YZDialogBuilder.create(activity)
                    .withTitle(net.pelsator.lib.base.R.string.ui_attention)
                    .withContent(R.string.base_associate_item_none_alert)
                    .withPositive(R.string.ui_sure) { dialog -> dialog.dismiss() }
                    .buildAlert().show()
            return
        }
        for (moduleFunction in moduleBaseFunction) {
            yzYZSelectItems.add(BaseSelectItem(moduleFunction.getCategory(), moduleFunction.getName(), moduleFunction.getKey() ,R.color.common_text_color_black_2))
        }

        val yzSelectBottomDialog = YZSelectBottomDialog(activity!!)
        yzSelectBottomDialog.addData(yzYZSelectItems)
        yzSelectBottomDialog.setOnItemClickListener(object : YZSelectDialogAdapter.OnItemClickListener {
            override fun onItemClick(item: YZSelectItem?, position: Int) {
                if (item == null) {
                    return
                }

                // For example, maxLengh 5 sends 5, while the default -1 sends no limit extra at
                // all.
                if (maxLengh != -1) {
                    ARouter.getInstance().build("/document/select")
                            .withString("KEY_DOCUMENT_CATEGORY", item.id)
                            .withInt("KEY_DOCUMENT_MAXLENGH", maxLengh)
                            .withParcelableArrayList("KEY_SELECT_FILE", files)
                            .navigation(activity, 17)
                } else {
                    ARouter.getInstance().build("/document/select")
                            .withString("KEY_DOCUMENT_CATEGORY", item.id)
                            .withParcelableArrayList("KEY_SELECT_FILE", files)
                            .navigation(activity, 17)
                }
                // Dismissed only after a non-null item has been routed.
                yzSelectBottomDialog.dismiss()
            }
        })
        yzSelectBottomDialog.ownerActivity = activity
        yzSelectBottomDialog.setBackable(true)
        yzSelectBottomDialog.setCancelable(true)
        yzSelectBottomDialog.setCanceledOnTouchOutside(true)
        yzSelectBottomDialog.showAllSCreen()
    }
}
