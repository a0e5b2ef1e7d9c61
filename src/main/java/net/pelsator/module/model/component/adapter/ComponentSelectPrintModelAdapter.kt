/*
 * Backs a selection list of print models. setList appends rows and marks those whose _id appears
 * in the JSON held in selectedString. The select property turns the current selection back into
 * JSON and records each selected index in AppBaseCache along the way.
 */
package net.pelsator.module.model.component.adapter

import android.content.Context
import android.text.TextUtils

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.module.baseService.entity.model.NetComponentPrintModel
import net.pelsator.module.baseService.entity.topic.VoBaseTopicSelect

/**
 * 选择打印样式
 */
class ComponentSelectPrintModelAdapter(context: Context) : BaseComponentSelectAdapter(context) {

    override val select: String
        get() {
            var selectList = ArrayList<NetComponentPrintModel>()
            // The return inside the lambda leaves the getter itself. A selected ALL or NONE row
            // yields the serialized null, though the indices of selected rows before it have
            // already been written to the cache.
            objectList.indices
                    .map { objectList[it] }
                    .forEachIndexed { i, select ->
                        if (select.selected && (select._id.equals(VoBaseTopicSelect.ALL) || select._id.equals(VoBaseTopicSelect.NONE))) {
                            return JsonSerializer.getInstance().serialize(null)
                        }
                        if (select.selected) {
                            AppBaseCache.getInstance().setPrintModelSettings(i)
                            selectList.add(select as NetComponentPrintModel)
                        }
                    }
            return JsonSerializer.getInstance().serialize(selectList)
        }



    /**
     * Appends to any rows already present rather than replacing them. A null list still reapplies
     * the stored selection and refreshes.
     */
    fun setList(list: List<NetComponentPrintModel>?) {
        if (objectList == null) {
            objectList = ArrayList()
        }
        list?.let { objectList.addAll(it) }
        setSelectedItem()
        notifyDataSetChanged()
    }

    /**
     * 单纯就是为了把选中的加载
     */
    private fun setSelectedItem() {
        if (!TextUtils.isEmpty(selectedString)) {
            baseComponentSelects.addAll(JsonSerializer.getInstance().fromJsonList(selectedString, NetComponentPrintModel::class.java))
        }
        // Rows are only ever marked, never cleared. The return exits setSelectedItem when nothing
        // was parsed.
        objectList.indices.forEach {
            if (baseComponentSelects.isEmpty()) {
                return
            }
            for (select in baseComponentSelects)
                if (select._id == objectList[it]._id) {
                    objectList[it].selected = true
                }
        }
    }


}
