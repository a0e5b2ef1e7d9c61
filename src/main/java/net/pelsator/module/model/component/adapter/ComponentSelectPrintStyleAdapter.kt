/*
 * Lists print styles for the user to pick and turns the picks into JSON. setList adds items to the
 * inherited objectList, marks those whose _id appears in the JSON held in selectedString, then
 * redraws the list. The select getter reads the current selected flags and serializes the chosen
 * items. Along the way it records the index of each chosen item in AppBaseCache.
 */
package net.pelsator.module.model.component.adapter

import android.content.Context
import android.text.TextUtils

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.module.baseService.entity.model.BaseComponentSelect
import net.pelsator.module.baseService.entity.model.VoComponentPrintStyle
import net.pelsator.module.baseService.entity.topic.VoBaseTopicSelect

class ComponentSelectPrintStyleAdapter(context: Context) : BaseComponentSelectAdapter(context) {

    /**
     * Walks objectList in order. As soon as a selected item is the ALL or NONE entry, it returns
     * serialized null and drops anything already collected. Otherwise it returns the list of every
     * selected item.
     */
    override val select: String get() {
        val selectList = mutableListOf<VoComponentPrintStyle>()
        for (index in 0 until objectList.size) {
            val item = objectList[index]
            if (item.selected) {
                // a selected "all" or "none" entry serializes to null
                if (item._id.equals(VoBaseTopicSelect.ALL, false) || item._id.equals(VoBaseTopicSelect.NONE, false)) {
                    return JsonSerializer.getInstance().serialize(null)
                }
            }
            if (item.selected) {
                // This is written once per selected item, so the last one wins. If items 1 and 3
                // are selected, the cache ends up holding 3.
                AppBaseCache.getInstance().printStyleSettings = index
                selectList.add(item as VoComponentPrintStyle)
            }
        }
        return JsonSerializer.getInstance().serialize(selectList)
    }

    /**
     * Parses the earlier selection from selectedString and appends it to baseComponentSelects. It
     * then sets selected on each list item whose _id matches any parsed entry. Items that don't
     * match are left as they were.
     */
    private fun setSelectedItem() {
        if (!TextUtils.isEmpty(selectedString)) {
            val selectObject = JsonSerializer.getInstance().fromJsonList<VoComponentPrintStyle>(selectedString,
                    VoComponentPrintStyle::class.java)
            baseComponentSelects.addAll(selectObject)
        }
        for (print in objectList) {
            // With no earlier selection the loop stops at once and no flags change.
            if (baseComponentSelects.isEmpty()) {
                break
            } else {
                for (select in baseComponentSelects) {
                    if (select._id == print._id) {
                        print.selected = true
                    }
                }
            }
        }
    }

    /**
     * A null list adds nothing, but the earlier selection is still re-applied and the view still
     * refreshed.
     */
    fun setList(list: List<VoComponentPrintStyle>?) {
        if (objectList == null) {
            objectList = mutableListOf<BaseComponentSelect>()
        }
        if (list != null) {
            objectList.addAll(list)
        }
        // This must come after the items are added, since it can only mark items already in
        // objectList.
        setSelectedItem()
        notifyDataSetChanged()
    }
}
