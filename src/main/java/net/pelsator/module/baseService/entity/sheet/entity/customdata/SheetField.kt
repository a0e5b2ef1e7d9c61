/*
 * Models one form field of a sheet as parsed from JSON, along with client-side state bound to it
 * for display and input. Methods read the loose JSON parts on demand. Options hold either
 * key/value maps or plain strings, and are used to convert between option keys and the labels
 * shown. The validations, authorizations and settings lists are searched by key to derive flags
 * and limits, and the number and date helpers turn the default value and selected format into
 * display forms. Equality depends only on _id, and copyData produces a shallow copy.
 */
package net.pelsator.module.baseService.entity.sheet.entity.customdata

import com.google.gson.internal.LinkedTreeMap

import java.math.BigDecimal
import java.util.Objects

import kotlin.math.roundToInt

import net.pelsator.lib.base.entity.net.NetObject
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.module.baseService.entity.sheet.SheetCustomDateEnum

/**
 * Parameters from isVisible onward are client-side state bound to the field rather than read from
 * the server data. The explicit equals/hashCode below replace the generated ones, so two instances
 * with the same _id but different values compare equal.
 */
data class SheetField(
        var _id: String? = "",
        val fieldIds: List<String>? = mutableListOf(),
        val authorizations: List<Authorization>? = mutableListOf(),
        val createdAt: String? = "",
        val defaultValue: Any? = null,
        val description: String? = "",
        val formats: Formats? = null,
        val options: List<Any>? = mutableListOf(),
        val order: Int? = 0,
        var placeHolder: String? = "",
        val projectId: String? = "",
        val templateId: String? = "",
        var title: String? = "",
        var type: String? = "",
        val updatedAt: String? = "",
        val validations: List<Validation>? = mutableListOf(),
        val versions: List<Int>? = mutableListOf(),
        var value: Any? = null,
        val sheet: ChildSheet? = null,
        val styles: Any? = null,
        // 新增绑定的逻辑数据
        var isVisible: Boolean? = false,
        var isEditable: Boolean? = false,
        var isMust: Boolean? = false,
        var maxLength: Int = -1,
        var limitFloat: Int? = 0,
        var range: Pair<Double, Double>? = null,
        var defaultNum: String? = "",
        var defaultUsers: MutableList<VoSelectNode>? = mutableListOf(),
        var maxImg: Int = 0,
        var timearrays: Pair<Int, Array<Boolean>>? = null,
        var singlePickDatas: List<String>? = mutableListOf(),
        var singlePickDataDefault: String? = "",
        var multiPickDatas: List<String>? = mutableListOf(),
        var multiPickDatasDefault: MutableList<String>? = mutableListOf(),
        var isShowAddressDetail: Boolean? = false,
        var stringValue: String? = "",
        var listStringValue: List<String>? = mutableListOf(),
        var signValue: VoSheetSignData? = null,
        var adrressData: VoSheetAdrressData? = null,
        var userValue: List<VoSelectNode>? = null,
        var isUserOnlyRadio: Boolean = false,
        val settings: List<Settings>? = mutableListOf(),
        var childSheetValue: MutableList<List<SheetField>>? = mutableListOf(),
        var sealDefaultList: MutableList<String>? = mutableListOf(),
        var isAuthNull: Boolean? = false,
        var isHideTitle: Boolean? = false
) : NetObject {
    /**
     * 返回多选相册下所有的值
     */
    fun getPickDatas(): List<String> {
        // Collects the "value" of each map-shaped option in options order; non-map items are
        // skipped, and a map without "value" throws on the !!.
        val pickDatas = ArrayList<String>()
        options?.let {
            if (it.isNotEmpty())
                it.forEach { if (it is LinkedTreeMap<*, *>) pickDatas.add((it as LinkedTreeMap<String, String>)["value"]!!) }
        }
        return pickDatas
    }

    /**
     * 获取某个Value的key
     */
    fun getPickDataKey(value: String): String {
        options?.let { if (it.isNotEmpty())
            it.forEach {
                if (it is LinkedTreeMap<*, *>) {
                    val data = it as LinkedTreeMap<String, String>
                    // equals with ignoreCase false is case-sensitive, and the return exits
                    // getPickDataKey from inside the inline forEach, so the first matching option
                    // wins and "" means no match.
                    if (data["value"].equals(value, false)) return data["key"]!!
                }
            }
        }
        return ""
    }

    /**
     * 获取某个key的value
     */
    fun getPickDataValue(key: String): String {
        options?.let { if (it.isNotEmpty())
            it.forEach {
                if (it is LinkedTreeMap<*, *>) {
                    val data = it as LinkedTreeMap<String, String>
                    // Reverse of getPickDataKey: the first option whose "key" matches
                    // case-sensitively gives its "value", otherwise "".
                    if (data["key"].equals(key, false)) return data["value"]!!
                }
            }
        }
        return ""
    }

    /**
     * 将多选相册值变成Key
     */
    fun getPickDatasKey(list: List<String>): List<String> {
        // The result follows options order, not the order of list, and repeats in list add
        // nothing. For example, options [{key:a,value:Red},{key:b,value:Blue}] with list [Blue,
        // Red] gives [a, b].
        val pickDatas = ArrayList<String>()
        options?.let { if (it.isNotEmpty())
            it.forEach {
                if (it is LinkedTreeMap<*, *>) {
                    val data = it as LinkedTreeMap<String, String>
                    if (list.contains(data["value"])) pickDatas.add(data["key"]!!)
                }
            }
        }
        return pickDatas
    }

    /**
     * 将多选相册Key变成Val
     */
    fun getPickDatasValue(list: List<String>): List<String> {
        // Mirror of getPickDatasKey: keys in list become their values, in options order.
        val pickDatas = ArrayList<String>()
        options?.let { if (it.isNotEmpty())
            it.forEach {
                if (it is LinkedTreeMap<*, *>) {
                    val data = it as LinkedTreeMap<String, String>
                    if (list.contains(data["key"])) pickDatas.add(data["value"]!!)
                }
            }
        }
        return pickDatas
    }

    /**
     * 获取字符串或单选的预设值
     */
    fun getStringDefaultValue(): String {
        var str = ""
        options?.let { if (it.isNotEmpty())
            it.forEach {
                // defaultValue is treated as a single option key. There is no early exit, so if
                // several options share that key the last one's value is kept; a non-String
                // default gives "".
                if (defaultValue is String && it is LinkedTreeMap<*, *>) {
                    if (defaultValue != null && defaultValue == (it as LinkedTreeMap<String, String>)["key"]) str = (it)["value"]!!
                }
            }
        }
        return str
    }

    /**
     * 获取多选的预设值
     */
    fun getListDefaultValue(): List<String> {
        val list = ArrayList<String>()
        options?.let { if (it.isNotEmpty())
            it.forEach {
                // Here defaultValue must be a List of option keys. Each option whose key it
                // contains adds its value, so the order follows options, not the stored default.
                if (defaultValue is List<*> && it is LinkedTreeMap<*, *>) {
                    if (defaultValue != null && defaultValue.contains((it as LinkedTreeMap<String, String>)["key"])) list.add((it)["value"]!!)
                }
            }
        }
        return list
    }

    /**
     * 返回章默认值
     */
    fun getSealList(): List<String> {
        val list = ArrayList<String>()
        options?.let { if (it.isNotEmpty())
            it.forEach {
                // Seal defaults are the plain String items in options; map-shaped items are
                // ignored.
                if (it is String) list.add(it)
            }
        }
        return list
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only exact same-class instances can be equal.
        if (javaClass != other?.javaClass) return false

        other as SheetField

        if (_id != null) {
            // Ids are compared case-sensitively, and two fields that both have a null _id are
            // equal.
            if (!_id!!.equals(other._id, false)) return false
        } else if (other._id != null) return false

        return true
    }

    // Matches equals by hashing only _id, so hash-based collections treat fields with one id as
    // one entry.
    override fun hashCode(): Int = Objects.hash(_id)

    /**
     * 通过setting设置是否隐藏titile
     */
    fun hideTitleBySettings(): Boolean {
        settings?.let { if (it.isNotEmpty()) {
            for (item in it)
                // Scans every setting, not just the first "hideTitle" one: any such entry with
                // enable exactly true hides the title, and a null enable counts as false.
                if (item.key.equals("hideTitle", false) && true == item.enable) return true
            return false
        }
        }
        return false
    }

    /**
     * 通过是否可见
     */
    fun visibleByAuthorization(): Boolean {
        authorizations?.let { if (it.isNotEmpty()) {
            for (item in authorizations)
                // The first "visible" entry decides. A null enable gives false, and a missing
                // entry or an empty or null list also gives false.
                if (item.key.equals("visible", false)) return item.enable ?: false
            return false
        }
        }
        return false
    }

    /**
     * 通过是否可编辑
     */
    fun editableByAuthorization(): Boolean {
        authorizations?.let { if (it.isNotEmpty()) {
            for (item in authorizations)
                // Same lookup as visibleByAuthorization but for the "editable" key.
                if (item.key.equals("editable", false)) return item.enable ?: false
            return false
        }
        }
        return false
    }

    /**
     * 填充数据必填
     */
    fun isDataMust(): Boolean{
        validations?.let { if(it.isNotEmpty())
            for (item in validations) {
                if (item.key.equals("required", false))
                    // First "required" validation decides; a null enable means not required.
                    return item.enable ?: false
            }
        }
        return false
    }

    /**
     * 通过validation showDetail设置是否展示地址详情
     */
    fun showDetailByValidation(): Boolean {
        validations?.let { if (it.isNotEmpty()) {
            for (item in it)
                // Unlike the checks above, a "showDetail" entry with null enable throws here
                // through the !!.
                if (item.key.equals("showDetail", false)) return item.enable!!
            return false
        }
        }
        return false
    }

    fun getMaxlength(): Int {
        validations?.forEach {
            // An entry that is present but disabled does not end the search, so a later enabled
            // "maxLength" still applies. Gson stores JSON numbers held in Any as Double, hence the
            // cast. 10.0 gives 10 and 2.5 rounds to 3; -1, the same as the maxLength default,
            // means no limit.
            if(it.key.equals("maxLength", false)){
                if(it.enable!!)
                    return  (it.value as Double).roundToInt()
            }
        }
        return -1
    }

    /**
     *
     * 获取onlyRadio
     */
    fun isOnlyRadio(): Boolean {
        validations?.let { if (it.isNotEmpty()) {
            for (item in it)
                // First "onlyRadio" entry decides; null enable throws through the !!.
                if (item.key.equals("onlyRadio", false)) return item.enable!!
            return false
        }
        }
        return false
    }

    fun getNumLimitFloat(): Int {
        validations?.forEach {
            if(it.key.equals("limitFloat", false)){
                if(it.enable!!)
                    return  (it.value as Double).roundToInt()
            }
        }
        // With no enabled "limitFloat" validation, two decimal places are allowed.
        return 2
    }

    fun getLimitRange(): Pair<Double, Double>{
        validations?.forEach {
            if(it.key.equals("limitRange", false)){
                if(it.enable!! && null != it.value){
                    // The value must be a map holding both "min" and "max"; a missing bound throws
                    // on the !!.
                    val map = it.value as LinkedTreeMap<String, Double>
                    return Pair(map["min"]!!, map["max"]!!)
                }
            }
        }
        // The default is an open range. -Double.MAX_VALUE is the lowest double, unlike
        // Double.MIN_VALUE, which is the smallest positive one.
        return Pair(-Double.MAX_VALUE, Double.MAX_VALUE)
    }

    fun getNumDefaultValue(): String{
        defaultValue?.let {
            return toNumStr(it)
        }
        return ""
    }

    fun toNumStr(defaultValue: Any?): String{
        defaultValue?.let {
            if(it is Double){
                // Going through BigDecimal.toPlainString avoids scientific notation: 1.0E7 becomes
                // "10000000".
                val numStr = BigDecimal(it.toString()).toPlainString()
                if(!android.text.TextUtils.isEmpty(numStr)){
                    // po is -1 when there is no dot. The substring then spans the whole string,
                    // and the contains(".") check below keeps that case unchanged.
                    val po = numStr.indexOf(".")
                    val dot = numStr.substring(po+1, numStr.length)
                    var isZore = false
                    if("0"==dot || "00"==dot) isZore= true
                    // A zero-only fraction is dropped: 12.0 gives "12", 12.5 stays "12.5" and 0.0
                    // gives "0". Any input that is not a Double yields "".
                    return if(numStr.contains(".") && isZore) { numStr.substring(0, po) } else{ numStr }
                }
                return numStr
            }
            return ""
        }
        return ""
    }

    fun getMaxPicture(): Int{
        validations?.forEach {
            if(it.key.equals("maxPictures", false)){
                if(it.enable!!)
                    return (it.value as Double).roundToInt()
            }
        }
        // Without an enabled "maxPictures" validation, up to 9 pictures are allowed.
        return 9
    }

    /**
     * 获取年月日时分秒显示格式
     */
    fun getTimeFormat(): Pair<Int, Array<Boolean>>{
        // The six flags stand for year, month, day, hour, minute and second, each set by the
        // matching YZDateUtils check on formats.selected.
        val timearrays = arrayOf(false, false, false, false, false, false)
        var time = 0
        var timearrayPair = Pair(time, timearrays)
        formats?.let {
            val format = it.selected
            if (!android.text.TextUtils.isEmpty(it.selected)){
                if(YZDateUtils.checkYear(format))
                    timearrays[0] = true
                if(YZDateUtils.checkMonth(format))
                    timearrays[1] = true
                if(YZDateUtils.checkDay(format))
                    timearrays[2] = true
                if(YZDateUtils.checkHour(format))
                    timearrays[3] = true
                if(YZDateUtils.checkMinutes(format))
                    timearrays[4] = true
                if(YZDateUtils.checkSecond(format))
                    timearrays[5] = true
                // A pattern containing "-", such as yyyy-MM-dd, picks DATE_FORMAT_1's ordinal; any
                // other pattern picks DATE_FORMAT_2's.
                time = if(format!!.contains("-")) SheetCustomDateEnum.DATE_FORMAT_1.ordinal
                else SheetCustomDateEnum.DATE_FORMAT_2.ordinal
                timearrayPair = Pair(time, timearrays)
            }
        }
        // With null formats or an empty selected pattern, the result is 0 with all six flags
        // false.
        return timearrayPair
    }

    companion object {
        /**
         * Returns null for null input. Otherwise it builds a new instance that shares the same
         * lists and objects, without copying them. childSheetValue, sealDefaultList, isAuthNull
         * and isHideTitle are not passed, so the copy gets their constructor defaults.
         */
        fun copyData(sheetField: SheetField?): SheetField? {
            sheetField?.let{
                return SheetField(it._id,
                        it.fieldIds,
                        it.authorizations,
                        it.createdAt,
                        it.defaultValue,
                        it.description,
                        it.formats,
                        it.options,
                        it.order,
                        it.placeHolder,
                        it.projectId,
                        it.templateId,
                        it.title,
                        it.type,
                        it.updatedAt,
                        it.validations,
                        it.versions,
                        it.value,
                        it.sheet,
                        it.styles,
                        it.isVisible,
                        it.isEditable,
                        it.isMust,
                        it.maxLength,
                        it.limitFloat,
                        it.range,
                        it.defaultNum,
                        it.defaultUsers,
                        it.maxImg,
                        it.timearrays,
                        it.singlePickDatas,
                        it.singlePickDataDefault,
                        it.multiPickDatas,
                        it.multiPickDatasDefault,
                        it.isShowAddressDetail,
                        it.stringValue,
                        it.listStringValue,
                        it.signValue,
                        it.adrressData,
                        it.userValue,
                        it.isUserOnlyRadio,
                        it.settings)
            }
            return null
        }
    }
}
