/*
 * Converts standing-book and record entities from the network into view objects, and turns user
 * ids into nicknames and avatars through the IUserProvider found at ARouter's "/user/provider"
 * route. For items, each template field is copied, given the item's stored value and decoded by
 * type in parseValue. Three header fields (editor, creation date, update date) are then put in
 * front. mergeTemplate, setFields and setField sort the template fields, decode their values, set
 * visibility and editability from an auth map in checkAuth, then fill validation and picker data
 * in buildDetailLimit. The object keeps no state; the converters look up the provider again on
 * every call.
 */
package net.pelsator.module.standingbook.model

import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.internal.LinkedTreeMap

import java.util.ArrayList
import java.util.Collections
import java.util.Comparator

import net.pelsator.lib.base.context.AppBaseContext
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.entity.sheet.SheetCustomAuthEnum
import net.pelsator.module.baseService.entity.sheet.entity.SheetsCustomEnum
import net.pelsator.module.baseService.entity.sheet.entity.customdata.SheetField
import net.pelsator.module.baseService.entity.sheet.entity.customdata.VoSheetAdrressData
import net.pelsator.module.baseService.entity.sheet.entity.customdata.VoSheetSignData
import net.pelsator.module.baseService.entity.user.VoUser
import net.pelsator.module.sheet.model.mapper.SheetMapper
import net.pelsator.module.standingbook.R
import net.pelsator.module.standingbook.model.entity.NetStandingBook
import net.pelsator.module.standingbook.model.entity.NetStandingRecord
import net.pelsator.module.standingbook.model.entity.StandingItem
import net.pelsator.module.standingbook.model.entity.VoSelectField
import net.pelsator.module.standingbook.model.entity.VoStandingBook
import net.pelsator.module.standingbook.model.entity.VoStandingRecord

object StandingMapper {


    /**
     * Returns null only for a null book. The creator's nickname and avatar stay null when
     * createdBy is empty. Each applicant id is turned into a JSON user string, and ids that give
     * an empty string are skipped. So the applicants list can be shorter than book.applicants,
     * which is passed on unchanged as the raw id list.
     */
    fun toVoStandingBook(book: NetStandingBook?): VoStandingBook? {
        if (book == null) {
            return null
        }
        val createdBy = book.createdBy
        var userName: String? =null
        // Copies userName while it is still null, so both start as null.
        var avatar= userName
        val unRouter = ARouter.getInstance().build("/user/provider")
        // The route result is cast to a non-null IUserProvider, so a null or wrongly typed result
        // throws here.
        var iUserProvider = unRouter.navigation() as IUserProvider
        if (!TextUtils.isEmpty(createdBy)) {
            userName = iUserProvider.getUserNickName(createdBy!!)
            avatar = iUserProvider.getUserAvator(createdBy)
        }
        val dealUserIds = book.applicants
        val applicants = ArrayList<VoUser>()
        if(dealUserIds!=null&&dealUserIds.isNotEmpty()){
            for (dealUserId in dealUserIds) {
                val dealUserJson = iUserProvider.getJsonUser(dealUserId)
                if(!TextUtils.isEmpty(dealUserJson)){
                    val voUser = JsonSerializer.getInstance().deserialize<VoUser>(dealUserJson, VoUser::class.java)
                    applicants.add(voUser)
                }
            }
        }
        // Arguments are positional and must follow the VoStandingBook constructor order; the
        // resolved userName and avatar come right after createdBy.
        return VoStandingBook(book.id, book.applicants,applicants,book.assignees, book.ccUserIds, book.createdAt, book.createdBy,
               userName,avatar,book.customData, book.customized, book.description, book.enable, book.groupId, book.name, book.order, book.processed,
                book.projectId, book.status, book.type, book.updatedAt, book.updatedBy,book.version)
    }

    /**
     * A null list gives a new empty list. Books for which toVoStandingBook returns null are left
     * out.
     */
    fun toVoStandingBooks(list: List<NetStandingBook>?): List<VoStandingBook> {
        if (list == null) {
            return ArrayList()
        }
        val ret = ArrayList<VoStandingBook>()

        for (book in list) {
            val voBook = StandingMapper.toVoStandingBook(book)
            if (voBook != null) {
                ret.add(voBook)
            }
        }
        return ret
    }

    /**
     * Changes each item in place and returns the same list, or a new empty list when the book or
     * items are null. Each item gets its own copies of the template fields, keyed by _id. Item
     * fields with no matching template _id are dropped. The result fields are the three headers
     * followed by the template fields in template order. collapseFields holds the selected headers
     * and then the selected template fields, or all three headers when nothing is selected.
     */
    fun toVoStandingItem(sourceBook:VoStandingBook?,items:List<StandingItem>?,saveShowFields:List<VoSelectField>):List<StandingItem>?{
        if(sourceBook==null||items==null)return ArrayList<StandingItem>()
        val unRouter = ARouter.getInstance().build("/user/provider")
        var iUserProvider = unRouter.navigation() as IUserProvider
        val sourceFields = sourceBook.customData?.fields
        for (item in items) {
            // Rebuilt for every item so that values written into fields never reach the template
            // or another item.
            val sourceMap = LinkedTreeMap<String,SheetField>()
            sourceFields?.forEach {
                val gson = JsonSerializer.getInstance().serialize(it)
                // The JSON round trip makes a deep copy. A null _id throws at !!, and when _ids
                // repeat the last copy wins. Gson's LinkedTreeMap keeps insertion order, so
                // template order survives.
                sourceMap.put(it._id !!,JsonSerializer.getInstance().deserialize(gson,SheetField::class.java))
            }
            val createdBy = item.createdBy
            var userName: String? =null
            var avatar= userName
            if (!TextUtils.isEmpty(createdBy)) {
                userName = iUserProvider.getUserNickName(createdBy!!)
                avatar = iUserProvider.getUserAvator(createdBy)
            }
            // Only the avatar is stored on the item; the nickname goes into the editor header
            // field.
            item.createdByAvatar = avatar
            val edtFields = item.customData.fields
            val edtMap =  ArrayList<SheetField>()
            edtFields?.forEach {
                // Item values are matched to template copies by _id. The value replaces the copy's
                // value before it is decoded.
                val sourceFiled = sourceMap[it._id]
                if(sourceFiled!=null){
                    sourceFiled.value = it.value
                    parseValue(sourceFiled)
                }
            }
            val edtCommonHeadList = getCommonHeadList(userName,item)
            val edtCollapseList = ArrayList<SheetField>()
            edtCommonHeadList.forEach {
                val fieldId = it._id !!
                // Header ids are the localized title strings, so a saved selection matches a
                // header only under the same app language.
                if( VoSelectField.containId(fieldId,saveShowFields)){
                    edtCollapseList.add(it)
                }
            }
            // Every template field goes into the full list, and only selected ones into the
            // collapse list. Example: with the update-date header and template field "f2"
            // selected, collapseFields becomes [update date, f2].
            sourceMap.forEach { fieldId,it->
                it.let {
                    if(VoSelectField.containId(fieldId,saveShowFields)){
                        edtCollapseList.add(it)
                    }
                }
                edtMap.add(it)
            }
            // If nothing is selected, the three headers are shown when collapsed.
            if(edtCollapseList.isEmpty()){
                item.customData.collapseFields = edtCommonHeadList
            }else{
                item.customData.collapseFields = edtCollapseList
            }
            // Putting the headers first gives fields = [editor, created date, updated date,
            // template fields...].
            edtMap.addAll(0,edtCommonHeadList)
            item.customData.fields = edtMap
        }

        return items
    }

    /**
     * Builds three TEXT fields whose _id equals their localized title. Date values come from
     * YZDateUtils.formatGMTWithDay on the item's createdAt and updatedAt. With a null item the two
     * date fields get no value.
     */
    fun getCommonHeadList(userName:String?,item:StandingItem?):List<SheetField>{
        val context = AppBaseContext.getInstance().appContext
        val commonHeadList = ArrayList<SheetField>()
        val sheetUser = SheetField()
        sheetUser.type=SheetsCustomEnum.TEXT.type
        sheetUser.title = context.getString(R.string.standing_edit_user)
        sheetUser._id = context.getString(R.string.standing_edit_user)
        sheetUser.stringValue = userName

        val sheetDate = SheetField()
        sheetDate.type=SheetsCustomEnum.TEXT.type
        sheetDate.title = context.getString(R.string.standing_edit_date)
        sheetDate._id = context.getString(R.string.standing_edit_date)
        if(item!=null){
            sheetDate.stringValue = YZDateUtils.formatGMTWithDay(item.createdAt)
        }

        val updateDate = SheetField()
        updateDate.type=SheetsCustomEnum.TEXT.type
        updateDate.title = context.getString(R.string.standing_update_date)
        updateDate._id = context.getString(R.string.standing_update_date)
        if(item!=null){
            updateDate.stringValue = YZDateUtils.formatGMTWithDay(item.updatedAt)
        }
        commonHeadList.add(sheetUser)
        commonHeadList.add(sheetDate)
        commonHeadList.add(updateDate)
        return commonHeadList
    }

    /**
     * Gives the header fields with an empty editor name and no dates.
     */
    fun getCommonHeadList():List<SheetField>{
        return getCommonHeadList("", null)
    }

    /**
     * Branches on field type and writes the decoded form of the raw Gson value into stringValue,
     * listStringValue, signValue, adrressData or userValue. A null field, a null value or an
     * unlisted type leaves the field unchanged.
     */
    private fun parseValue(it: SheetField?) {
        if(it==null||it.value==null) return
        val value = it.value
        val type = it.type
        if (type == SheetsCustomEnum.TEXT.type || type == SheetsCustomEnum.TEXT_AREA.type || type == SheetsCustomEnum.DATE_PICK.type) {
            // Text-like types ignore values that are not strings.
            if (value is String) {
                it.stringValue = value
            }
        } else if (type == SheetsCustomEnum.IMAGE.type) {
            // The value is written back to JSON and read as a VoMedia list, and the field keeps
            // their thumbnails.
            val json = JsonSerializer.getInstance().gson.toJson(value)
            if (!TextUtils.isEmpty(json)) {
                val medias = JsonSerializer.getInstance().fromJsonList(json, VoMedia::class.java)
                it.listStringValue = VoMedia.toThums(medias)
            }
        } else if (type == SheetsCustomEnum.NUMBER.type) {
            it.stringValue = it.toNumStr(value)
        } else if (type == SheetsCustomEnum.SIGNATURE.type) {
            // The unchecked cast throws if the signature value is not a map. The map is turned
            // into VoSheetSignData through JSON.
            val map = value as LinkedTreeMap<String,String>
            val data = JsonSerializer.getInstance().gson.toJson(map)
            it.signValue=JsonSerializer.getInstance().deserialize(data, VoSheetSignData::class.java)
        } else if (type == SheetsCustomEnum.SEAL.type) {
            val map = value as LinkedTreeMap<String,String>
            // Only the fileId entry of a seal is kept. Without that key, stringValue stays as it
            // was.
            if(map.containsKey("fileId")){
                val signNet=map["fileId"]
                it.stringValue = signNet
            }
        } else if(type == SheetsCustomEnum.ADDRESS.type){
			val json = JsonSerializer.getInstance().gson.toJson(value)
			if (!TextUtils.isEmpty(json)) {
				val address = JsonSerializer.getInstance()
					.deserialize(json, VoSheetAdrressData::class.java)
				val province = address.province
				val city = address.city
				val area = address.area
				val detail = address.detail
				// Joins the non-empty parts with no separator. For example, province "A", an empty
				// city, area "C" and detail "D" give "ACD".
				val sb = StringBuilder()
				if (!TextUtils.isEmpty(province)) {
					sb.append(province)
				}
				if (!TextUtils.isEmpty(city)) {
					sb.append(city)
				}
				if (!TextUtils.isEmpty(area)) {
					sb.append(area)
				}
				if (!TextUtils.isEmpty(detail)) {
					sb.append(detail)
				}
				it.stringValue = sb.toString()
				// adrressData is parsed again from the same JSON, so it is a separate object from
				// address.
				it.adrressData =JsonSerializer.getInstance().deserialize(json,
					VoSheetAdrressData::class.java)
			}
        } else if(type == SheetsCustomEnum.SIGNATURE.type) {
			val json = JsonSerializer.getInstance().gson.toJson(value)
			if (!TextUtils.isEmpty(json)) {
				it.signValue = JsonSerializer.getInstance()
					.deserialize(json, VoSheetSignData::class.java)
			}
        }else if(type == SheetsCustomEnum.USER_CHECK_BOX.type ||type == SheetsCustomEnum.STRUCTURE_CHECK_BOX.type){
            // The value must be a list of maps, or the cast throws. Null entries are skipped. Each
            // entry is written back to JSON, and any entry whose JSON contains the text "nickName"
            // is treated as a user (type 2) with a fresh avatar and display name. Any other entry
            // is a structure node (type 1).
            val values = value as List<LinkedTreeMap<String,Object>>
            val selectNodeList = ArrayList<VoSelectNode>()
            values?.forEach {
                if(it==null) return@forEach
                val j = JsonSerializer.getInstance().gson.toJson(it)
                val data = JsonSerializer.getInstance().deserialize(j, VoSelectNode::class.java)
                if(!TextUtils.isEmpty(j)){
                    // The provider is looked up again for each entry.
                    val iUserProvider = ARouter.getInstance().build("/user/provider").navigation() as IUserProvider
                    if(j.contains("nickName")){
                        data.type=2
                        data.avatar=iUserProvider.getUserAvator(data.id)
                        data.name=iUserProvider.getUserShowName(data.id)
                    }else{
                        data.type=1
                    }
                    selectNodeList.add(data)
                }
            }
            // The joined names are for display, and the node list is kept for editing.
            it.listStringValue = VoSelectNode.getNodeListNames(selectNodeList)
            it.userValue = selectNodeList
        }else if(type == SheetsCustomEnum.RADIO_BOX.type){
            if(value is String){
                // Radio values are mapped through getPickDataValue from the stored key to its
                // display value.
                val dataValue = it.getPickDataValue(value)
                it.stringValue =dataValue
            }
        }else if(type==SheetsCustomEnum.CHECK_BOX.type){
            // The checkbox value is read back as a list of strings and mapped through
            // getPickDatasValue.
            val selectValue = JsonSerializer.getInstance().gson.toJson(value)
            if(!TextUtils.isEmpty(selectValue)){
                val selectData = JsonSerializer.getInstance().fromJsonList(selectValue, String::class.java)
                it.listStringValue = it.getPickDatasValue(selectData)
            }
        }
    }

    /**
     * Sorts fields in place by ascending order, so every order must be non-null. The same list
     * object becomes the template's fields, then each field goes through setField. An empty list
     * leaves the template untouched.
     */
    fun mergeTemplate(template:VoStandingBook,fields:List<SheetField>,authMap: LinkedTreeMap<String, Int>?){
        if(fields.isEmpty())return
        Collections.sort(fields, Comparator { o1, o2 -> o1.order !!- o2.order!!})
        // Requires template.customData to be non-null and fields to really be a MutableList, or
        // this throws.
        template.customData!!.fields = fields as MutableList<SheetField>
        StandingMapper.setFields(authMap,fields)
    }

    fun setFields(authMap: LinkedTreeMap<String, Int>?,list:List<SheetField>){
        if(list.isEmpty())return
        for (field in list) {
            setField(authMap,field)
        }
    }

    /**
     * The order matters: the value is decoded, then access is set, then limits are built, which
     * read isVisible. isAuthNull matches the branch in checkAuth that makes every field visible
     * and editable.
     */
    fun setField(authMap: LinkedTreeMap<String, Int>?,it:SheetField){
        it.isAuthNull = authMap==null || authMap.isEmpty()
        parseValue(it)
        checkAuth(authMap,it)
        buildDetailLimit(it)
    }

    /**
     * Copies rule values from the field's own getters into editor properties. The single-pick and
     * multi-pick lists share the same data object. isHideTitle takes isVisible as checkAuth left
     * it, and a null placeHolder becomes "".
     */
    private fun buildDetailLimit(it: SheetField){
        val data = it.getPickDatas()
        it.isMust = it.isDataMust()
        it.maxLength = it.getMaxlength()
        it.limitFloat = it.getNumLimitFloat()
        it.range = it.getLimitRange()
        it.defaultNum = it.getNumDefaultValue()
        it.maxImg = it.getMaxPicture()
        it.timearrays = it.getTimeFormat()
        it.singlePickDatas = data
        it.singlePickDataDefault = it.getStringDefaultValue()
        it.multiPickDatas = data
        it.multiPickDatasDefault = it.getListDefaultValue().toMutableList()
        it.isShowAddressDetail = it.showDetailByValidation()
        it.isUserOnlyRadio = it.isOnlyRadio()
        it.isHideTitle = it.isVisible
        it.placeHolder = if(it.placeHolder==null) "" else it.placeHolder
        it.sealDefaultList = it.getSealList().toMutableList()
        val defaultValue = it.defaultValue
        // A user default is a list of ids, and the cast throws otherwise. Each id becomes a type 2
        // node named by nickname. When SheetMapper.iUserProvider is null, the name stays "".
        if(it.type.equals(SheetsCustomEnum.USER_CHECK_BOX.type)){
            if(defaultValue!=null){
                val ids = defaultValue as List<String>
                val selectNodes = ArrayList<VoSelectNode>()
                ids.forEach {
                    var username: String? = ""
                    SheetMapper.iUserProvider?.apply {
                        username = this.getUserNickName(it)
                    }
                    selectNodes.add(VoSelectNode(it,username,2))
                }
                it.defaultUsers = selectNodes
            }

        }else if(it.type.equals(SheetsCustomEnum.STRUCTURE_CHECK_BOX.type)){
            // Structure defaults work the same way, but build type 1 nodes named by
            // getStructureName.
            if(defaultValue!=null){
                val ids = defaultValue as List<String>
                val selectNodes = ArrayList<VoSelectNode>()
                ids.forEach {
                    var username: String? = ""
                    SheetMapper.iUserProvider?.apply {
                        username = this.getStructureName(it)
                    }
                    selectNodes.add(VoSelectNode(it,username,1))
                }
                it.defaultUsers = selectNodes
            }
        }
    }

    /**
     * With no auth map, every field is visible and editable. Otherwise LABEL and LINE fields are
     * always visible and return before the null defaults below, so their isEditable stays as it
     * was. A field whose _id is missing from the map is hidden and read-only.
     */
    fun checkAuth(authMap: LinkedTreeMap<String, Int>?,it:SheetField){
        if(authMap==null||authMap.isEmpty()){
            it.isVisible = true
            it.isEditable = true
        }else{
            if(it.type == SheetsCustomEnum.LABEL.type){
                it.isVisible = true
                return
            }else if(it.type == SheetsCustomEnum.LINE.type){
                it.isVisible = true
                return
            }
            // Map values are compared with SheetCustomAuthEnum ordinals. For example,
            // VISIBLE_TRUE_EDITABLE_FALSE.ordinal gives a visible read-only field, and a value
            // matching no ordinal leaves both flags as they were.
            if (authMap.containsKey(it._id)) {
                val i = authMap.get(it._id)
                if (i != null) {
                    if (i == SheetCustomAuthEnum.VISIBLE_FALSE_EDITABLE_FALSE.ordinal) {
                        it.isVisible = false
                        it.isEditable = false
                    } else if (i == SheetCustomAuthEnum.VISIBLE_TRUE_EDITABLE_FALSE.ordinal) {
                        it.isVisible = true
                        it.isEditable = false
                    } else if (i == SheetCustomAuthEnum.VISIBLE_FALSE_EDITABLE_TRUE.ordinal) {
                        it.isVisible = false
                        it.isEditable = true

                    } else if (i == SheetCustomAuthEnum.VISIBLE_TRUE_EDITABLE_TRUE.ordinal) {
                        it.isVisible = true
                        it.isEditable = true
                    }
                }
            }else{
                it.isVisible = false
                it.isEditable = false
            }
        }
        // Flags still unset after the checks above default to false, hidden and read-only.
        if(it.isVisible==null){
            it.isVisible=false
        }
        if(it.isEditable == null){
            it.isEditable=false
        }
    }

    /**
     * Returns null only for a null record. Creator and assignee names are looked up only for
     * non-empty ids and stay null otherwise. Each toAssignee entry adds one name, with "" for an
     * empty id, so toNames lines up index by index with toAssignee.
     */
    fun toVoStandingRecord(record: NetStandingRecord?): VoStandingRecord? {
        if (record == null) {
            return null
        }
        val createdBy = record.createdBy
        val assignee = record.assignee
        var assigneeName: String? =null
        var createdByName= assigneeName
        val unRouter = ARouter.getInstance().build("/user/provider")
        val iUserProvider = unRouter.navigation() as IUserProvider
        if (!TextUtils.isEmpty(createdBy)) {
            createdByName = iUserProvider.getUserNickName(createdBy!!)
        }
        if(!TextUtils.isEmpty(assignee)){
            assigneeName = iUserProvider.getUserNickName(assignee!!)
        }
        val toNames =  ArrayList<String>()
        val toAssignee = record.toAssignee
        if(toAssignee!=null&&toAssignee.isNotEmpty()){
            toAssignee.forEach {
                var name: String? = ""
                if(!TextUtils.isEmpty(it)){
                    name = iUserProvider.getUserNickName(it!!)
                }
                // Throws if the provider returns null for a non-empty id.
                toNames.add(name!!)
            }
        }
        return VoStandingRecord(record._id,record.assignee,assigneeName,record.createdAt,record.createdBy,createdByName, record.sourceId,record.time,record.toAssignee
        ,toNames,record.type)
    }

    /**
     * A null or empty list gives a new empty list. Records for which toVoStandingRecord returns
     * null are left out.
     */
    fun toVostandingRecords(list: List<NetStandingRecord>?): List<VoStandingRecord> {
        if (list == null || list.isEmpty()) {
            return ArrayList()
        }
        val ret = ArrayList<VoStandingRecord>()

        for (book in list) {
            val voBook = StandingMapper.toVoStandingRecord(book)
            if (voBook != null) {
                ret.add(voBook)
            }
        }
        return ret
    }
}
