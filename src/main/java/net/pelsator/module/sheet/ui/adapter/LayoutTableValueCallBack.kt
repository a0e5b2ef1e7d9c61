/*
 * Copies the edited table values back into the listener's table adapter through SheetMapper, then
 * redraws only the outer row at the listener's position.
 */
package net.pelsator.module.sheet.ui.adapter

import net.pelsator.module.sheet.model.mapper.SheetMapper
import net.pelsator.module.sheet.ui.activity.LayoutTableEditActivity

/**
 * 表格值编辑回调
 */
class LayoutTableValueCallBack(val listener: LayoutTableClickListener) : LayoutTableEditActivity.CallBack{
    override fun renderValues(elements: Any) {
        val mapper = SheetMapper
        listener.layoutTableAdapter.objectList = mapper.translateValues(listener.layoutTableAdapter.objectList, elements)
        listener.adapter.isFirst = false
        listener.adapter.notifyItemChanged(listener.position)
    }
}
