/*
 * Turns the selected items of a select-item list into one string: either the serializer's output
 * for null or the name of one selected item.
 */
package net.pelsator.module.monitorchart.ui.adapter

import android.content.Context

import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.baseService.yzselectitemview.BaseSelectItemAdapter
import net.pelsator.module.baseService.yzselectitemview.VoBaseSelectItem

class MonitorChartSelectItemAdapter :BaseSelectItemAdapter {
    constructor(context: Context) : super(context)

    override fun getSelect(): String {
        val selectIds = ArrayList<String>()

        for (item in objectList){
            // This returns at once, even if named items were already collected. For [A selected,
            // ALL selected] the result is the serialized null, not A.
            if (item.selected && (item.id.equals(VoBaseSelectItem.CREATOR.ALL) || item.id.equals(VoBaseSelectItem.CREATOR.NONE))){
                return JsonSerializer.getInstance().serialize(null)
            }

            if (item.selected && !YZTextUtils.isNull(item.name)){
                selectIds.add(item.name!!)
            }
        }

        var select = ""
        // Only the first collected name is returned and later selected names are dropped. When no
        // name was collected, the result is an empty string.
        if (!selectIds.isEmpty()){
            select = selectIds[0]
        }
        return select
    }
}
