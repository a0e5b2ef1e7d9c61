/*
 * Lets the user pick a form sheet and opens the associated form list for it, started for a result.
 * Both entry points get the sheet list from the IFunctionProvider at /form/function and show an
 * alert when it is empty. Otherwise they turn each sheet into a select item and either show a
 * bottom dialog or go straight to /form/associate/list with the category, module id and
 * selectSheet as extras. associateFromFragment starts the activity through the fragment, so the
 * result comes back to that fragment. associate navigates on the activity and leaves out sheets
 * whose category is "default".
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

/**
 * selectSheet is passed unchanged to every launched list screen under KEY_FORM_SELECT.
 */
class AssociateSheetOperation(val selectSheet: List<String> ) : BaseAssociateOperation() {
    override fun associateFromFragment(fragment: Fragment) {
        var data: MutableList<YZSelectItem> = mutableListOf()
        // When no provider is returned for this path, the method ends without showing anything.
        val functionProvider = ARouter.getInstance().build("/form/function").navigation()
        if(functionProvider != null) {
            val listAllSheetByFunction = (functionProvider as IFunctionProvider).getModuleAllFunction()
            if(listAllSheetByFunction.isEmpty()) {
                YZDialogBuilder.create(activity)
                        .withTitle(net.pelsator.lib.base.R.string.ui_attention)
                        .withContent(R.string.base_associate_item_none_alert_sheet)
                        .withPositive(R.string.ui_sure) {
                            it.dismiss()
                        }
                        .buildAlert()
                        .show()
                return
            }
            for(shareSheet in listAllSheetByFunction) {
                // The click handler later sends item.id as the category extra and item.type as the
                // model id extra; here every category is kept, including "default".
                data.add(BaseSelectItem(shareSheet.getCategory(),shareSheet.getName(),shareSheet.getModuleId(),R.color.common_text_color_black_2))
            }
            // With more than one sheet the user chooses in a dialog; a single sheet skips the
            // dialog and opens its list at once.
            if (data.size > 1) {
                val yzDialog = YZSelectBottomDialog(activity!!)
                yzDialog.addData(data)
                // Clicks that deliver a null item are ignored and leave the dialog open.
                yzDialog.setOnItemClickListener { item, _int ->
                    if (item == null) {
                        return@setOnItemClickListener
                    }
                    val postcard = ARouter.getInstance()
                            .build("/form/associate/list")
                            .withString("KEK_SHEET_CATEGORY", item.id)
                            .withString("KEY_MODEL_ID", item.type)
                            .withStringArrayList("KEY_FORM_SELECT", selectSheet as ArrayList<String>)
                    // completion resolves the route so that getDestination returns the target
                    // class, which the explicit Intent below needs.
                    LogisticsCenter.completion(postcard)
                    val intent = Intent(fragment.activity, postcard.getDestination())
                    intent.putExtras(postcard.extras)
                    // Starting through the fragment makes the result arrive in the fragment's
                    // onActivityResult with request code 278.
                    fragment.startActivityForResult(intent, 278)
                    yzDialog.dismiss()
                }
                // The dialog can be closed by back, by cancel, or by touching outside it, in which
                // case nothing is launched.
                yzDialog.setOwnerActivity(activity)
                yzDialog.setBackable(true)
                yzDialog.setCancelable(true)
                yzDialog.setCanceledOnTouchOutside(true)
                yzDialog.showAllSCreen()
            } else if (data.size == 1) {
                // Same extras and request code 278 as the dialog path.
                val item=data[0]
                val postcard = ARouter.getInstance()
                        .build("/form/associate/list")
                        .withString("KEK_SHEET_CATEGORY", item.id)
                        .withString("KEY_MODEL_ID", item.type)
                        .withStringArrayList("KEY_FORM_SELECT", selectSheet as ArrayList<String>)
                LogisticsCenter.completion(postcard)
                val intent = Intent(fragment.activity, postcard.getDestination())
                intent.putExtras(postcard.extras)
                fragment.startActivityForResult(intent, 278)
            }
        }

    }

    override fun associate() {
        var data= mutableListOf<YZSelectItem>()
        val functionProvider = ARouter.getInstance().build("/form/function").navigation()
        if(functionProvider != null) {
            val listAllSheetByFunction = (functionProvider as IFunctionProvider).getModuleAllFunction()
            if(listAllSheetByFunction.isEmpty()) {
                YZDialogBuilder.create(activity)
                        .withTitle(net.pelsator.lib.base.R.string.ui_attention)
                        .withContent(R.string.base_associate_item_none_alert_sheet)
                        .withPositive(R.string.ui_sure) {
                            it.dismiss()
                        }
                        .buildAlert()
                        .show()
                return
            }
            for(shareSheet in listAllSheetByFunction) {
                // Sheets with the "default" category are never offered on this path.
                if(shareSheet.getCategory() != "default") {
                    data.add(BaseSelectItem(shareSheet.getCategory(),shareSheet.getName(),shareSheet.getModuleId(),R.color.common_text_color_black_2))
                }
            }
            // Unlike the fragment path, even a single sheet is shown in the dialog and not opened
            // directly.
            if(data.size >= 1) {
                val yzDialog = YZSelectBottomDialog(activity!!)
                yzDialog.addData(data)
                yzDialog.setOnItemClickListener { item, _int ->
                    if (item == null) {
                        return@setOnItemClickListener
                    }
                    // ARouter starts this for a result on the activity, so request code 278 comes
                    // back to the activity and not to a fragment.
                    ARouter.getInstance()
                            .build("/form/associate/list")
                            .withString("KEK_SHEET_CATEGORY", item.id)
                            .withString("KEY_MODEL_ID", item.type)
                            .withStringArrayList("KEY_FORM_SELECT", selectSheet as ArrayList<String>)
                            .navigation(activity, 278)
                    yzDialog.dismiss()
                }
                yzDialog.setOwnerActivity(activity)
                yzDialog.setBackable(true)
                yzDialog.setCancelable(true)
                yzDialog.setCanceledOnTouchOutside(true)
                yzDialog.showAllSCreen()
            }
        }

    }
}
