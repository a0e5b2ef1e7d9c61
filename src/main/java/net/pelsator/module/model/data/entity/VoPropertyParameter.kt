/*
 * Holds a categorized property key and value, where any non-empty newValue marks the property as
 * edited.
 */
package net.pelsator.module.model.data.entity

import android.text.TextUtils
import net.pelsator.lib.base.entity.vo.VoObject

/**
 * @description 属性参数键值对
 */
data class VoPropertyParameter(var category :String? = "", var key: String? = "", var value: String? = "" , var newValue : String? = "") : VoObject {
    /**
     * Builds a pair with empty category and newValue, so isChange starts out false.
     */
    constructor(key:String? = "", value: String? = ""):this("",key,value,"")
    fun  isChange():Boolean{
        return !TextUtils.isEmpty(newValue)
    }
}
