/*
 * Restores and reports which topic types are checked, using selectedString and voBaseTopicSelects
 * from BaseTopicSelectAdapter. setList appends types, selects those whose id appears in the stored
 * selection parsed from selectedString, and refreshes. getSelect serializes the checked types back
 * to JSON.
 */
package net.pelsator.module.topic.ui.adapter

import android.content.Context
import android.text.TextUtils

import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.module.baseService.entity.topic.VoBaseTopicSelect
import net.pelsator.module.baseService.entity.topic.VoTopicType

class TopicSelectTypeAdapter( context: Context): BaseTopicSelectAdapter(context) {

    /**
     * A selected ALL or NONE entry anywhere overrides the other selected types, even those already
     * added to result.
     */
    override fun getSelect(): String {
        val result = ArrayList<VoTopicType>()
        objectList.mapNotNull {
            // A selected ALL or NONE entry serializes as null
            if (it.selected && (it.id == VoBaseTopicSelect.ALL || it.id == VoBaseTopicSelect.NONE)){
                return JsonSerializer.getInstance().serialize(null)
            }
            if (it.selected){
                result.add(it as VoTopicType)
            }
        }
        return JsonSerializer.getInstance().serialize(result)
    }

    private fun setSelectedItem() {
        if (!TextUtils.isEmpty(selectedString)){
            val list = JsonSerializer.getInstance().fromJsonList(selectedString, VoTopicType::class.java)
            // Parsed entries are added on every call, so repeated setList calls keep growing this
            // collection.
            voBaseTopicSelects.addAll(list)
        }
        objectList.mapNotNull {
            if(voBaseTopicSelects.isEmpty()){
                return
            }
            // Unlike the group and priority adapters, matching compares ids only, so a stored type
            // whose other fields differ still selects the listed item.
            voBaseTopicSelects.mapNotNull {select ->
                if(select.id == it.id){
                    it.selected = true
                }
            }
        }
    }

    fun setList(list: List<VoTopicType>?) {
        if (objectList == null){
            objectList = ArrayList()
        }
        // Items are appended, not replaced, so a second call adds to the rows already shown.
        list?.let { objectList.addAll(it) }
        setSelectedItem()
        notifyDataSetChanged()
    }
}
