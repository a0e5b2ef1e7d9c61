/*
 * Holds a user id and a signature; toMap builds the map for one signature.
 */
package net.pelsator.module.baseService.entity.sheet.entity.customdata

import android.text.TextUtils
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.entity.vo.VoObject

class VoSheetSignData(private val userId:String? = "",val signature:String? = "") :VoObject{
    companion object {
        fun toMap(signature:String?): HashMap<String, String> {
            val map = HashMap<String,String>()
            if (TextUtils.isEmpty(signature)){
                return map
            }else{
                // userId comes from the cached current user, not from this class's field; a null
                // or empty signature returns an empty map instead.
                map.put("userId",AppBaseCache.getInstance().userId)
                map.put("signature",signature!!)
                return map
            }
        }
    }

}
