/*
 * Loads the violation types and marks the items chosen earlier, so the view can show them as
 * selected. itemIds is read only when the response arrives, so setSelectedItems has to run before
 * then for the marks to apply.
 */
package net.pelsator.module.staff.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.staff.contract.StaffContract.*
import net.pelsator.module.staff.model.entity.VoViolationType
import net.pelsator.module.staff.model.manager.StaffManager
import rx.functions.Action1

/**
 * Function: 获取选择的信息
 */

class VioSeletTypePresenter :BasePresenter<IViolationSelectTypeView>(), IViolationSelectTypePresenter {

    private var staffManager: StaffManager? = StaffManager()
    /**
     * Ids of items chosen earlier. If it is null or empty, nothing is marked.
     */
    var itemIds: List<String>? = null
        private set

    fun setSelectedItems(itemIds: List<String>) {
        this.itemIds = itemIds
    }

    override fun getVioType() {
        view.showProgress()
        subscribe(staffManager!!.getViolationTypes(), Action1 { violationTypes ->
            var voViolationType: VoViolationType
            for (i in violationTypes.indices) {
                voViolationType = violationTypes[i]

                // With no stored ids, every type is skipped and the types render unmarked.
                if (itemIds == null || itemIds!!.isEmpty()) {
                    continue
                }
                // A type whose items are null or empty is skipped.
                val items = voViolationType.items
                if (items == null || items.isEmpty()) {
                    continue
                }
                for (index in items.indices) {
                    val item = items[index]
                    // Example: with itemIds [a, c] and items a, b, c, isSelected is set on a and
                    // c. b keeps the flag it already had, because flags are only ever set to true
                    // here.
                    if (itemIds!!.contains(item.id)) {
                        item.isSelected = true
                    }
                }
            }
            view.renderType(violationTypes)
            view.hideProgress()
        }, Action1 { t ->
            view.hideProgress()
            t.printStackTrace()
        })
    }

}
