/*
 * Backs a selection list of VoComponentPrintSize rows. setList appends rows and marks those whose
 * _id appears in the JSON in selectedString. select serializes the selected rows and passes each
 * selected index to the cache's print size setting.
 */
package net.pelsator.module.model.component.adapter

import android.content.Context
import android.text.TextUtils

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.module.baseService.entity.model.VoComponentPrintSize
import net.pelsator.module.baseService.entity.topic.VoBaseTopicSelect

class ComponentSelectPrintSizeAdapter(context: Context) : BaseComponentSelectAdapter(context){

    override val select: String
        get() {
            var selectList = ArrayList<VoComponentPrintSize>()
            objectList.indices
                    .map { objectList[it] }
                    .forEachIndexed { i, select ->
                        if (select.selected && (select._id.equals(VoBaseTopicSelect.ALL) || select._id.equals(VoBaseTopicSelect.NONE))) {
                            return JsonSerializer.getInstance().serialize(null)
                        }
                        if (select.selected) {
                            AppBaseCache.getInstance().setPrintSizeSettings(i)
                            selectList.add(select as VoComponentPrintSize)
                        }
                    }
            return JsonSerializer.getInstance().serialize(selectList)
        }

    fun setList(list: List<VoComponentPrintSize>?) {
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
            baseComponentSelects.addAll(JsonSerializer.getInstance().fromJsonList(selectedString, VoComponentPrintSize::class.java))
        }
        // Matching is by _id only and only ever sets selected to true. A row whose _id appears
        // several times in the parsed list is simply marked again.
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
