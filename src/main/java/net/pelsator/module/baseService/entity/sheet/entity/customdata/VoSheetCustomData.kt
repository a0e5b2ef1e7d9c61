/*
 * Models one form field with flags for required, visible, editable, empty and image state, an
 * untyped value, and child rows keyed by row index. toJsonArray turns a list of fields into a
 * JSONArray of maps that each hold an _id and a value. Plain fields write their value or JSON
 * null. Child fields write one list of referId/value maps per row. Layout tables write only row 0,
 * as a flat list.
 */
package net.pelsator.module.baseService.entity.sheet.entity.customdata

import android.text.TextUtils
import com.google.gson.internal.LinkedTreeMap
import net.pelsator.lib.base.entity.vo.VoObject
import org.json.JSONArray
import org.json.JSONObject

class VoSheetCustomData(var _id:String = "",
                        var isMust:Boolean = false,
                        var isVisible:Boolean = false,
                        var isEdit:Boolean = false,
                        var isEmpty:Boolean = false,
                        var isImage:Boolean = false,
                        var value:Any? = null,
                        var childValue:LinkedTreeMap<Int,List<VoSheetCustomData>>?= LinkedTreeMap(),
                        var isChild:Boolean = false,
                        var isLayoutTable:Boolean = false
) :VoObject{
    fun hasChild(): Boolean =  childValue!= null && childValue!!.isNotEmpty()

    companion object {
        fun toJsonArray(list:List<VoSheetCustomData>?): JSONArray {
            val listData : MutableList<MutableMap<String,Any>> = mutableListOf()
            // A null or empty list yields an empty JSONArray.
            if (list == null || list.isEmpty()) return JSONArray(listData)
            list.forEach {
                val map = mutableMapOf<String,Any>()
                // Entries with an empty _id are skipped and add nothing to the array.
                if(!TextUtils.isEmpty(it._id)){
                    map.put("_id",it._id)
                }else return@forEach
                if (!it.isChild && !it.isLayoutTable){//不是子控件
                    // A value flagged isEmpty is written as JSON null even when it is non-null, so
                    // the value key is always present.
                    if (it.value != null && !it.isEmpty){
                        map.put("value",it.value!!)

                    }else  map.put("value",JSONObject.NULL)
                }else if(it.isChild){//是子控件
                    val data  : MutableList<MutableList<Any>> = mutableListOf()
                    if (it.hasChild()){
                        // Rows come out in the map's iteration order, and a row whose list is null
                        // or empty still adds an empty list; for example, rows {0:[a], 1:[]} give
                        // [[{referId:a, value:…}], []].
                        for (childKey in it.childValue!!.keys){
                            val childValues : MutableList<Any> = mutableListOf()
                            if (it.childValue!![childKey]!=null && it.childValue!![childKey]!!.isNotEmpty()){
                                it.childValue!![childKey]!!.forEach {
                                    val mapChild = mutableMapOf<String,Any>()
                                    mapChild.put("referId",it._id)
                                    if (it.value != null && !it.isEmpty){
                                        mapChild.put("value",it.value!!)
                                    }else  mapChild.put("value",JSONObject.NULL)
                                    childValues.add(mapChild)
                                }
                            }
                            data.add(childValues)
                        }
                    }
                    // With no rows the value is an empty list, not null.
                    map.put("value",data)
                }else{//布局表格，只取第一行
                    val data  : MutableList<Any> = mutableListOf()
                    if (it.hasChild()){
                        if (it.childValue!![0] != null && it.childValue!![0]!!.isNotEmpty()){
                            it.childValue!![0]!!.forEach {
                                val mapChild = mutableMapOf<String,Any>()
                                mapChild.put("referId",it._id)
                                if (it.value != null && !it.isEmpty){
                                    mapChild.put("value",it.value!!)
                                }else  mapChild.put("value",JSONObject.NULL)
                                data.add(mapChild)
                            }
                        }
                    }
                    map.put("value",data)
                }
                listData.add(map)
            }
            return JSONArray(listData)
        }
    }
}
