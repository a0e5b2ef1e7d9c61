/*
 * Carries a four-part address of province, city, area and detail, with two static helpers. toMap
 * builds a map that holds only the parts that are filled in. isEmpty decides whether an address
 * counts as blank, and its answer depends on edit mode.
 */
package net.pelsator.module.baseService.entity.sheet.entity.customdata

import android.text.TextUtils
import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.lib.common.util.YZTextUtils

class VoSheetAdrressData(val province: String = "",
                         val city: String = "",
                         val area: String = "",
                         val detail: String = ""
) : VoObject {
    companion object {
        fun toMap(province: String,city:String,area:String,detail:String): HashMap<String,String>{
            val map = HashMap<String,String>()
            // Empty parts are left out, so four empty strings give an empty map.
            if(!TextUtils.isEmpty(province)) map.put("province",province)
            if (!TextUtils.isEmpty(city)) map.put("city",city)
            if (!TextUtils.isEmpty(area)) map.put("area",area)
            if (!TextUtils.isEmpty(detail)) map.put("detail",detail)
            return map
        }
        /**
         * In edit mode the address is blank only when YZTextUtils.isNull reports both the detail
         * and the three region fields as empty; outside edit mode only the region check counts and
         * detail is ignored.
         */
        fun isEmpty(isEdit:Boolean,province: String,city:String,area:String,detail:String): Boolean {
            val emptyDetail: Boolean = YZTextUtils.isNull(detail)
            val emptyModel = YZTextUtils.isNull(province,city,area)
            if (isEdit){
                return emptyModel && emptyDetail
            }else{
                return emptyModel
            }
        }
    }
}
