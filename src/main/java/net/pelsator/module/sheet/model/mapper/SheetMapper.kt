/*
 * Converts network sheet records (templates, template groups, sheets, process records, comments)
 * into view objects, and prepares the custom form fields they carry. Template and sheet conversion
 * both run setSheetField, which sends every field through parseValue, checkAuth and
 * buildDetailLimit in that order. It then keeps only the visible fields. Child-table and
 * layout-table fields repeat that per cell through setSingleField. User names and avatars come
 * from an IUserProvider resolved through an ARouter route. translateValues is a separate entry
 * point that writes earlier submitted referId/value pairs onto a fresh field list, mutating those
 * fields in place.
 */
package net.pelsator.module.sheet.model.mapper

import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.internal.LinkedTreeMap

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.module.baseService.entity.link.VoLinkSelection
import net.pelsator.module.baseService.entity.link.VoLinkViewPort
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.entity.sheet.SheetCustomAuthEnum
import net.pelsator.module.baseService.entity.sheet.SheetsGroupEnum
import net.pelsator.module.baseService.entity.sheet.entity.NetModuleFormTemoplate
import net.pelsator.module.baseService.entity.sheet.entity.NetSheet
import net.pelsator.module.baseService.entity.sheet.entity.NetSheetComment
import net.pelsator.module.baseService.entity.sheet.entity.NetSheetProcessRecord
import net.pelsator.module.baseService.entity.sheet.entity.NetSheetTemplate
import net.pelsator.module.baseService.entity.sheet.entity.NetSheetTemplateGroup
import net.pelsator.module.baseService.entity.sheet.entity.SheetsCustomEnum
import net.pelsator.module.baseService.entity.sheet.entity.VoSheet
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetComment
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetProcessRecord
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetTemplate
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetTemplateGroup
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetTemplateNode
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetsNode
import net.pelsator.module.baseService.entity.sheet.entity.customdata.CustomData
import net.pelsator.module.baseService.entity.sheet.entity.customdata.SheetField
import net.pelsator.module.baseService.entity.sheet.entity.customdata.VoSheetAdrressData
import net.pelsator.module.baseService.entity.sheet.entity.customdata.VoSheetSignData
import net.pelsator.module.baseService.entity.user.VoUser
import net.pelsator.module.baseService.model.mapper.BaseEntityMapper
import net.pelsator.module.workflow.model.entity.workflowenum.WorkflowEnum

object SheetMapper {
    /**
     * Resolved once, when SheetMapper is first touched, from the user provider route. The private
     * setter means nothing outside this object can replace it, although several methods below
     * resolve the route again instead of reading this property.
     */
    var iUserProvider: IUserProvider? = ARouter.getInstance().build("/user/provider").navigation() as IUserProvider
        private set

    /**
     * 获取脚手架模板
     */
    fun toVoSheetTemplate(net: NetSheetTemplate, auths: LinkedTreeMap<String, Int>?): VoSheetTemplate? {
        // Fields are filtered and parsed in place before construction, so the returned template
        // already holds only visible, prepared fields in net.customData. A null auths makes
        // checkAuth mark every field visible and editable. The function always returns a
        // constructed object even though the type is nullable.
        setSheetField(net.customData, auths)
        return VoSheetTemplate(net.id, net.createdAt, net.enable, net.groupId, net.name, net.order, net.projectId, net.type, net.updatedAt, net.version, net.processed, net.customData, net.multiSheetData, net.sheetData)
    }

    fun toVoSheetTemplates(nets: List<NetSheetTemplate>): List<VoSheetTemplate> {
        val list = ArrayList<VoSheetTemplate>()

        for (net in nets) {
            // Templates in a list are converted without auths, so none of their fields is hidden
            // by permissions.
            val data = toVoSheetTemplate(net, null)
            if (data != null) list.add(data)
        }

        return list
    }

    /**
     * Produces one flat list rather than a tree: every group comes first in input order, tagged
     * GROUP, then every template, tagged SHEET_TEMPLATE. Each node carries its parent id
     * (group.parentId or template.groupId). Example: 2 groups and 3 templates give 5 nodes, with
     * the groups at indices 0 and 1.
     */
    fun toVoSheetTemplateNodes(voGroups: List<VoSheetTemplateGroup>, voTemplates: List<VoSheetTemplate>): List<VoSheetTemplateNode> {
        val list = ArrayList<VoSheetTemplateNode>()
        if (!voGroups.isEmpty()) {
            for (group in voGroups) {
                list.add(VoSheetTemplateNode(group.id, group.name, group.parentId, SheetsGroupEnum.GROUP))
            }
        }

        val voSheetTemplatesNodes = ArrayList<VoSheetTemplateNode>()
        if (!voTemplates.isEmpty()) {
            for (template in voTemplates) {
                voSheetTemplatesNodes.add(VoSheetTemplateNode(template.id, template.name, template.groupId, SheetsGroupEnum.SHEET_TEMPLATE, template.type, template.processed))
            }
        }

        list.addAll(voSheetTemplatesNodes)
        return list
    }

    /**
     * Same flat layout as toVoSheetTemplateNodes: group nodes first, then sheet nodes. Sheet nodes
     * also carry creator name and avatar, delay days, status and current process.
     */
    fun toVoSheetNodes(voGroups: List<VoSheetTemplateGroup>, voSheets: List<VoSheet>): List<VoSheetsNode> {
        val list = ArrayList<VoSheetsNode>()

        if (!voGroups.isEmpty()) {
            for (group in voGroups) {
                list.add(VoSheetsNode(group.id, SheetsGroupEnum.GROUP, group.parentId, group.name))
            }
        }

        val voSheetNodes = ArrayList<VoSheetsNode>()
        // Resolved once per call rather than once per sheet. Unlike buildDetailLimit, this does
        // not read the cached iUserProvider.
        val provider = ARouter.getInstance().build("/user/provider").navigation() as IUserProvider
        var creatorImg: String
        var creatorName: String
        if (!voSheets.isEmpty()) {
            for (sheet in voSheets) {
                // Reset on every iteration so that a sheet with no creator does not inherit the
                // previous sheet's name and avatar.
                creatorImg = ""
                creatorName = ""
                if (!TextUtils.isEmpty(sheet.createdBy)) {
                    // For any non-empty createdBy the provider must return a non-null avatar and
                    // nickname; a null result throws at the !! operator.
                    creatorImg = provider.getUserAvator(sheet.createdBy!!)!!
                    creatorName = provider.getUserNickName(sheet.createdBy!!)!!
                }
                // Each sheet must already carry non-null delayDayNum and status, because both are
                // forced with !!.
                voSheetNodes.add(VoSheetsNode(sheet.id, sheet.processId, SheetsGroupEnum.SHEET, sheet.groupId, sheet.name, sheet.type, sheet.createdAt, sheet.createdBy, creatorName, creatorImg, sheet.delayDayNum!!, sheet.status!!, sheet.currentProcess))
            }
        }

        list.addAll(voSheetNodes)
        return list
    }

    /**
     * A null or empty input gives an empty list. Only template nodes are produced here, with no
     * group nodes.
     */
    fun toVoSheetModuleTemplateNodes(list: List<NetModuleFormTemoplate>?): List<VoSheetTemplateNode> {
        val voSheetTemplatesNodes = ArrayList<VoSheetTemplateNode>()
        if (list != null && !list.isEmpty()) {
            for (template in list) {
                voSheetTemplatesNodes.add(VoSheetTemplateNode(template.id, template.name, template.groupId, SheetsGroupEnum.SHEET_TEMPLATE, template.type, template.processed))
            }
        }

        return voSheetTemplatesNodes
    }

    /**
     * 脚手架模板分组相关
     */

    private fun toVoSheetGroup(net: NetSheetTemplateGroup): VoSheetTemplateGroup {
        return VoSheetTemplateGroup(net.id, net.createdAt, net.name, net.order, net.parentId, net.projectId, net.updatedAt)
    }

    fun toVoSheetGroups(nets: List<NetSheetTemplateGroup>): List<VoSheetTemplateGroup> {
        val list = ArrayList<VoSheetTemplateGroup>()
        for (net in nets) {
            val data = toVoSheetGroup(net)
            list.add(data)
        }
        return list
    }

    /**
     * Rewrites customData.fields in place. Null customData, or null or empty fields, returns with
     * nothing changed. Each top-level field is prepared by setSingleField and kept only if
     * visible; a LABEL field also needs a non-empty description. Order is preserved. Example:
     * [visible text, LABEL with empty description, hidden number] leaves just the text field.
     */
    private fun setSheetField(customData: CustomData?, auths: LinkedTreeMap<String, Int>?) {
        if (customData == null) return
        val fields = customData.fields

        if (fields == null || fields.isEmpty()) {
            return
        }

        val newFields = ArrayList<SheetField>()
        for (field in fields) {
            setSingleField(field, auths)
            // checkAuth, run inside setSingleField, always leaves isVisible non-null, and this !!
            // relies on that.
            if (field.isVisible!!) {
                if (field.type == SheetsCustomEnum.LABEL.type) {
                    if (!TextUtils.isEmpty(field.description)) newFields.add(field)
                } else {
                    newFields.add(field)
                }
            }

            // A nested sheet is prepared whether or not its parent field survived the filter. The
            // filtered child list goes to sheet.dataField; sheet.data is not reassigned here.
            val sheet = field.sheet
            if (sheet?.data != null && !sheet.data!!.isEmpty()) {
                val childSheetFlds = ArrayList<SheetField>()
                for (childField in sheet.getSheetField()) {
                    setSingleField(childField, auths)
                    if (childField.isVisible!!) {
                        if (childField.type == SheetsCustomEnum.LABEL.type) {
                            if (!TextUtils.isEmpty(childField.description)) childSheetFlds.add(childField)
                        } else {
                            childSheetFlds.add(childField)
                        }
                    }
                }
                sheet.dataField = childSheetFlds
            }
        }

        // Assigned only after the loop, so the iteration runs over the original list. Hidden
        // fields are gone from customData from here on.
        customData.fields = newFields
    }

    /**
     * Order of the three steps: parseValue first fills the display properties derived from value
     * (for CHILD and LAYOUT_TABLE it recurses back into this method per cell with the same auths).
     * checkAuth then sets the visibility and edit flags. buildDetailLimit last derives limits and
     * defaults from the field's settings.
     */
    private fun setSingleField(field: SheetField, auths: LinkedTreeMap<String, Int>?) {
        parseValue(field, auths)
        checkAuth(auths, field)
        buildDetailLimit(field)
    }

    /**
     * build Detail Limit
     */
    private fun buildDetailLimit(field: SheetField) {
        // One getPickDatas result is assigned to both singlePickDatas and multiPickDatas.
        val pickDatas = field.getPickDatas()
        field.isMust = field.isDataMust()
        field.maxLength = field.getMaxlength()
        field.limitFloat = field.getNumLimitFloat()
        field.range = field.getLimitRange()
        field.defaultNum = field.getNumDefaultValue()
        field.maxImg = field.getMaxPicture()
        field.timearrays = field.getTimeFormat()
        field.singlePickDatas = pickDatas
        field.singlePickDataDefault = field.getStringDefaultValue()
        field.multiPickDatas = pickDatas
        field.multiPickDatasDefault = field.getListDefaultValue().toMutableList()
        field.isShowAddressDetail = field.showDetailByValidation()
        field.isUserOnlyRadio = field.isOnlyRadio()
        field.isHideTitle = field.hideTitleBySettings()
        // A null placeholder becomes an empty string; a non-null one is kept.
        field.placeHolder = if (field.placeHolder == null) "" else field.placeHolder
        field.sealDefaultList = field.getSealList().toMutableList()

        // For user and structure check boxes, defaultValue must be a List, or the cast throws.
        // Each item is either a plain id string or a map with an "_id" entry, and other item types
        // are skipped. Type 2 marks user nodes and type 1 structure nodes, the same numbering
        // parseValue uses.
        val defalutValue = field.defaultValue
        if (field.type == SheetsCustomEnum.USER_CHECK_BOX.type) {
            if (null != defalutValue) {
                val defvalue = defalutValue as List<*>
                val list = ArrayList<VoSelectNode>()
                for (defaultId in defvalue) {
                    if (defaultId is String) {
                        // With no provider the node still gets added, with an empty name and a
                        // null avatar.
                        val nickName = if (iUserProvider == null) "" else iUserProvider!!.getUserNickName(defaultId)
                        val avatar = if (iUserProvider == null) null else iUserProvider!!.getUserAvator(defaultId)
                        list.add(VoSelectNode(defaultId, nickName, avatar, 2))
                    } else if (defaultId is Map<*, *>) {
                        val ob = defaultId as Map<Any, Any>
                        // A map item with no "_id" gets an empty name and null avatar and still
                        // produces a node, whose id is null.
                        val nickName = if (iUserProvider == null || ob["_id"] == null) "" else iUserProvider!!.getUserNickName(ob["_id"] as String? ?: error(""))
                        val avatar = if (iUserProvider == null || ob["_id"] == null) null else iUserProvider!!.getUserAvator(ob["_id"] as String? ?: error(""))
                        list.add(VoSelectNode(ob["_id"] as String?, nickName, avatar, 2))
                    }
                }
                // defaultUsers is replaced only when a default value exists; otherwise it keeps
                // its earlier content.
                field.defaultUsers = list
            }
        } else if (field.type == SheetsCustomEnum.STRUCTURE_CHECK_BOX.type) {
            if (null != defalutValue) {
                val defvalue = defalutValue as List<*>
                val list = ArrayList<VoSelectNode>()
                for (defaultId in defvalue) {
                    if (defaultId is String) {
                        // Structure nodes use the three-argument VoSelectNode constructor, so they
                        // carry a name from getStructureName but no avatar.
                        val name = if (iUserProvider == null) "" else iUserProvider!!.getStructureName(defaultId)
                        list.add(VoSelectNode(defaultId, name, 1))
                    } else if (defaultId is Map<*, *>) {
                        val ob = defaultId as Map<Any, Any>
                        val name = if (iUserProvider == null || ob["_id"] == null) "" else iUserProvider!!.getStructureName(ob["_id"] as String? ?: error(""))
                        list.add(VoSelectNode(ob["_id"] as String?, name, 1))
                    }
                }
                field.defaultUsers = list
            }
        }

    }

    /**
     * Rules: null or empty auths makes the field visible and editable. Otherwise LABEL and LINE
     * fields are forced visible and return before the null defaults below, so their isEditable
     * keeps whatever it held. Any other field is looked up by _id, and the stored Int is compared
     * with SheetCustomAuthEnum ordinals. Example: auths {"f1":
     * VISIBLE_TRUE_EDITABLE_FALSE.ordinal} shows f1 read-only.
     */
    private fun checkAuth(auths: LinkedTreeMap<String, Int>?, field: SheetField) {
        if (auths == null || auths.isEmpty()) { // 无权限时候成员全可视全编辑
            field.isVisible = true
            field.isEditable = true
        } else {
            if (field.type == SheetsCustomEnum.LABEL.type) {
                field.isVisible = true
                return
            }

            if (field.type == SheetsCustomEnum.LINE.type) {
                field.isVisible = true
                return
            }

            // A field absent from auths, or an Int matching none of the four ordinals, keeps its
            // existing flags. Null flags then fall to false below.
            if (auths.containsKey(field._id)) {
                val authType = auths[field._id]
                if (authType != null) {
                    if (authType == SheetCustomAuthEnum.VISIBLE_FALSE_EDITABLE_FALSE.ordinal) {
                        field.isVisible = false
                        field.isEditable = false
                    } else if (authType == SheetCustomAuthEnum.VISIBLE_TRUE_EDITABLE_FALSE.ordinal) {
                        field.isVisible = true
                        field.isEditable = false
                    } else if (authType == SheetCustomAuthEnum.VISIBLE_FALSE_EDITABLE_TRUE.ordinal) {
                        field.isVisible = false
                        field.isEditable = true
                    } else if (authType == SheetCustomAuthEnum.VISIBLE_TRUE_EDITABLE_TRUE.ordinal) {
                        field.isVisible = true
                        field.isEditable = true
                    }
                }
            }
        }

        // Defaulting null flags to false is what lets callers read isVisible with !!.
        if (field.isVisible == null) {
            field.isVisible = false
        }
        if (field.isEditable == null) {
            field.isEditable = false
        }
    }

    //value parseValue
    private fun parseValue(field: SheetField, auths: LinkedTreeMap<String, Int>?) {
        // A null value skips all parsing, so derived properties such as stringValue,
        // listStringValue, userValue and childSheetValue keep their earlier contents. Otherwise
        // the branch is chosen by field.type, and each branch writes only its own derived
        // property.
        if (field.value == null) return

        val objValue = field.value
        val type = field.type
        // Only a String value is copied; a value of any other type leaves stringValue unchanged.
        if (type == SheetsCustomEnum.TEXT.type || type == SheetsCustomEnum.TEXT_AREA.type || type == SheetsCustomEnum.DATE_PICK.type) {
            if (objValue is String) {
                field.stringValue = objValue
            }
        } else if (type == SheetsCustomEnum.IMAGE.type) {
            // The value is a Gson tree (list of maps). It is turned back into JSON text and read
            // again as typed VoMedia objects, then reduced to thumbnail strings. The ADDRESS,
            // CHECK_BOX and selection branches use the same JSON round trip.
            val temp = JsonSerializer.getInstance().gson.toJson(objValue)
            if (!TextUtils.isEmpty(temp)) {
                val medias = JsonSerializer.getInstance().fromJsonList(temp, VoMedia::class.java)
                field.listStringValue = VoMedia.toThums(medias)
            }
        } else if (type == SheetsCustomEnum.NUMBER.type) {
            field.stringValue = field.toNumStr(field.value)
        } else if (type == SheetsCustomEnum.SIGNATURE.type) {
            // SIGNATURE expects the map type Gson produces for JSON objects; any other value type
            // makes this cast throw.
            val arrValue = field.value as LinkedTreeMap<String, String>
            val json = JsonSerializer.getInstance().gson.toJson(arrValue)
            field.signValue = JsonSerializer.getInstance().deserialize(json, VoSheetSignData::class.java)
        } else if (type == SheetsCustomEnum.SEAL.type) {
            // SEAL accepts only a LinkedTreeMap, and its fileId entry becomes stringValue. Without
            // that key, stringValue stays as it was.
            if (field.value is LinkedTreeMap<*, *>) {
                val arrValue = field.value as LinkedTreeMap<String, String>
                if (arrValue.containsKey("fileId")) {
                    field.stringValue = arrValue["fileId"]
                }
            }
        } else if (type == SheetsCustomEnum.ADDRESS.type) {
            val temp = JsonSerializer.getInstance().gson.toJson(objValue)
            if (!TextUtils.isEmpty(temp)) {
                field.adrressData = JsonSerializer.getInstance().deserialize(temp, VoSheetAdrressData::class.java)
            }
        } else if (type == SheetsCustomEnum.SIGNATURE.type) {
            val temp = JsonSerializer.getInstance().gson.toJson(objValue)
            if (!TextUtils.isEmpty(temp)) {
                field.signValue = JsonSerializer.getInstance().deserialize(temp, VoSheetSignData::class.java)
            }
        } else if (type == SheetsCustomEnum.USER_CHECK_BOX.type || type == SheetsCustomEnum.STRUCTURE_CHECK_BOX.type) {
            // Each list element is a Gson map turned into a VoSelectNode. If the element's JSON
            // text contains nickName anywhere, the node becomes a user (type 2) whose avatar and
            // display name are refreshed from the provider. Otherwise it is a structure node (type
            // 1) and keeps its deserialized name.
            val arrListValue = field.value as List<LinkedTreeMap<String, String>>
            val list = ArrayList<VoSelectNode>()
            for (objNode in arrListValue) {
                val json = JsonSerializer.getInstance().gson.toJson(objNode)
                val voSelectNode = JsonSerializer.getInstance().deserialize(json, VoSelectNode::class.java)

                if (TextUtils.isEmpty(json)) {
                    continue
                }

                // The provider route is resolved again for every element of the list.
                val provider = ARouter.getInstance().build("/user/provider").navigation() as IUserProvider
                if (json.contains("nickName")) {
                    voSelectNode.type = 2
                    voSelectNode.avatar = provider.getUserAvator(voSelectNode.id)
                    voSelectNode.name = provider.getUserShowName(voSelectNode.id)
                } else {
                    voSelectNode.type = 1
                }
                list.add(voSelectNode)
            }
            field.userValue = list
        } else if (type == SheetsCustomEnum.RADIO_BOX.type) {
            if (objValue is String) {
                // A String value is mapped to display text through the field's pick data.
                field.stringValue = field.getPickDataValue(objValue)
            }
        } else if (type == SheetsCustomEnum.CHECK_BOX.type) {
            val stringList = JsonSerializer.getInstance().gson.toJson(objValue)
            if (!TextUtils.isEmpty(stringList)) {
                // The value is read as a list of strings and mapped through the pick data into
                // display strings.
                val singleValues = JsonSerializer.getInstance().fromJsonList(stringList, String::class.java)
                field.listStringValue = field.getPickDatasValue(singleValues)
            }
        } else if (type == SheetsCustomEnum.CHILD.type) {
            // CHILD value: a list of rows, each row a list of cell maps holding referId and value.
            // Anything that is not an ArrayList is treated as empty, and an empty value returns
            // early without touching childSheetValue.
            val item : List<ArrayList<LinkedTreeMap<String, Any>>> = if (field.value == null || field.value !is ArrayList<*>) emptyList() else field.value as ArrayList<ArrayList<LinkedTreeMap<String, Any>>>
            if (item.isEmpty()) {
                return
            }
            val child = field.sheet
            val valueList = ArrayList<List<SheetField>>()
            // Column templates from the nested sheet, keyed by _id in sheet order. For a duplicate
            // id, the first template wins.
            val preFieldMap = LinkedHashMap<String, SheetField>()

            if (child != null) {
                for (tempField in child.getSheetField()) {
                    if (preFieldMap[tempField._id] == null) {
                        preFieldMap[tempField._id!!] = tempField
                    }
                }
            }

            // Per row, each cell's referId selects its column template. copyData gives every row
            // its own copy, so rows do not overwrite each other's values. The copy gets the cell
            // value and is prepared recursively with the same auths. Visible cells go into
            // itemFieldMap, with the same LABEL-description rule as top-level fields.
            for (allValues in item) {
                val itemFields = ArrayList<SheetField>()
                val itemFieldMap = HashMap<String, SheetField>()
                // A null or empty row adds nothing at all, so valueList can hold fewer rows than
                // the raw data.
                if (allValues != null && !allValues.isEmpty()) {
                    for (values in allValues) {
                        if (values.isEmpty()) continue
                        /*读取当前referId*/
                        val tempReferId = values["referId"]
                        /*读取当前的Value值*/
                        val tempValueMap = values["value"]
                        if (tempReferId != null) {
                            // referId must be a String or the cast throws. An unknown id, or a
                            // null copy, drops the cell.
                            val tempPreField: SheetField? = preFieldMap[tempReferId as String]
                            val field = SheetField.copyData(tempPreField)
                            if (field != null) {
                                /*设置inner value field*/
                                field.value = tempValueMap
                                setSingleField(field, auths)
                                if (field.isVisible!!) {
                                    if (field.type == SheetsCustomEnum.LABEL.type) {
                                        if (!TextUtils.isEmpty(field.description)) itemFieldMap[tempReferId] = field
                                    } else {
                                        itemFieldMap[tempReferId] = field
                                    }
                                }
                            }
                        }
                    }

                    // Here field is the outer CHILD field again, because the per-cell field
                    // declared above is out of scope. Row order comes from its fieldIds, not from
                    // data order. A missing or hidden cell falls back to the unprocessed column
                    // template. Example: fieldIds [a,b,c], data cells a and hidden c give
                    // [prepared a, template b, template c].
                    val tempFieldIds = field.fieldIds

                    if (tempFieldIds != null && !tempFieldIds.isEmpty()) {
                        for (tempFieldId in tempFieldIds) {
                            var tempSingleField: SheetField? = itemFieldMap[tempFieldId]
                            if (tempSingleField != null) {
                                itemFields.add(tempSingleField)
                            } else {
                                tempSingleField = preFieldMap[tempFieldId]
                                if (tempSingleField != null) {
                                    itemFields.add(tempSingleField)
                                }
                            }
                        }
                    }
                    valueList.add(itemFields)
                }
            }
            field.childSheetValue = valueList
        } else if(type == SheetsCustomEnum.LAYOUT_TABLE.type) {
            // LAYOUT_TABLE follows the CHILD steps, but its value is a single flat list of cells.
            // The result is exactly one row: childSheetValue = [cells ordered by fieldIds].
            val item : List<LinkedTreeMap<String, Any>> = if (field.value == null || field.value !is ArrayList<*>) emptyList() else field.value as ArrayList<LinkedTreeMap<String, Any>>
            if (item.isEmpty()) {
                return
            }

            val child = field.sheet

            val valueList = ArrayList<List<SheetField>>()
            val preFieldMap = LinkedHashMap<String, SheetField>()
            if (child != null) {
                for (tempField in child.getSheetField()) {
                    if (preFieldMap[tempField._id] == null) {
                        preFieldMap[tempField._id!!] = tempField
                    }
                }
            }
            // Created once outside the loop, because every cell of the table belongs to the same
            // single row.
            val itemFields = ArrayList<SheetField>()
            val itemFieldMap = HashMap<String, SheetField>()
            for (values in item) {
                if (values.isEmpty()) continue
                /*读取当前referId*/
                val tempReferId = values["referId"]
                /*读取当前的Value值*/
                val tempValueMap = values["value"]
                if (tempReferId != null) {
                    val tempPreField: SheetField? = preFieldMap[tempReferId as String]
                    val field = SheetField.copyData(tempPreField)
                    if (field != null) {
                        /*设置inner value field*/
                        field.value = tempValueMap
                        setSingleField(field, auths)
                        if (field.isVisible!!) {
                            if (field.type == SheetsCustomEnum.LABEL.type) {
                                if (!TextUtils.isEmpty(field.description)) itemFieldMap[tempReferId] = field
                            } else {
                                itemFieldMap[tempReferId] = field
                            }
                        }
                    }
                }
            }
            val tempFieldIds = field.fieldIds
            if (tempFieldIds != null && !tempFieldIds.isEmpty()) {
                for (tempFieldId in tempFieldIds) {
                    var tempSingleField: SheetField? = itemFieldMap[tempFieldId]
                    if (tempSingleField != null) {
                        itemFields.add(tempSingleField)
                    } else {
                        tempSingleField = preFieldMap[tempFieldId]
                        if (tempSingleField != null) {
                            itemFields.add(tempSingleField)
                        }
                    }
                }
            }
            valueList.add(itemFields)
            field.childSheetValue = valueList
        }
    }

    /**
     * A null list gives an empty list. Each sheet is converted without auths, so no custom field
     * is hidden by permissions.
     */
    fun toVoSheets(nets: List<NetSheet>?): List<VoSheet> {
        val list = ArrayList<VoSheet>()

        if (nets == null) return list

        for (net in nets) {
            val data = toVoSheet(net, null)
            if (data != null) list.add(data)
        }

        return list
    }

    /**
     * Builds a sheet view object in several steps: resolve the creator, take handlers and process
     * name from the current workflow activities, and derive flags for the current user. It then
     * turns handler and history ids into user nodes and prepares custom fields with auths. Finally
     * it converts linked entities and asks WorkflowEnum which operations to allow. The function
     * never returns null.
     */
    fun toVoSheet(net: NetSheet, auths: LinkedTreeMap<String, Int>?): VoSheet? {

        // The provider is required to return a non-null avatar and nickname for any non-empty
        // createdBy, as in toVoSheetNodes.
        val provider = ARouter.getInstance().build("/user/provider").navigation() as IUserProvider
        var creatorImg = ""
        var creatorName = ""
        if (!TextUtils.isEmpty(net.createdBy)) {
            creatorImg = provider.getUserAvator(net.createdBy!!)!!
            creatorName = provider.getUserNickName(net.createdBy!!)!!
        }

        var isAssineeCome: Boolean
        var isCurrentUserFinish: Boolean
        var assignees = net.assignees
        val finishedAssignees = net.finishedAssignees
        var ccUserIds = net.ccUserIds
        var currentProcess = net.currentProcess

        // When an activity's id equals currentActivityId, its assignees and cc ids replace those
        // on net; if several match, the last wins. All activity names are also joined. Example:
        // activities A (id x) and B (id y), current y: assignees come from B, and currentProcess
        // becomes A and B joined by the separator.
        val currentActivityId = net.currentActivityId
        val currentActivities = net.currentActivities
        val buider = StringBuilder()

        if (currentActivities != null && !currentActivities.isEmpty()) {
            for ((index, vo) in currentActivities.withIndex()) {
                if (vo.activityId.equals(currentActivityId, ignoreCase = false)) {
                    assignees = vo.assignees
                    ccUserIds = vo.ccUserIds
                    currentProcess = vo.activityName
                }

                buider.append(vo.activityName)

                if (index != currentActivities.size - 1) {
                    buider.append("，")
                }
            }
        }

        // The joined names replace currentProcess whenever there is at least one activity. With
        // none, net.currentProcess is kept.
        if (!TextUtils.isEmpty(buider.toString())) {
            currentProcess = buider.toString()
        }

        val base = AppBaseCache.getInstance()
        val currentUserId = base.userId
        // currentUserId comes from AppBaseCache and also drives isAssineeCome and
        // isCurrentUserFinish below.
        val isCreateByMe = currentUserId == net.createdBy

        isAssineeCome = false
        isCurrentUserFinish = false
        val handles = ArrayList<VoSelectNode>()

        // Uses the assignees after any activity override. Ids with no JSON record from the
        // provider (or no provider at all) are skipped, so handles can be shorter than assignees.
        if (assignees != null) {
            if (!assignees.isEmpty()) {
                isAssineeCome = assignees.contains(currentUserId)
                for (userId in assignees) {
                    val userJSON = if (iUserProvider == null) null else iUserProvider!!.getJsonUser(userId)
                    if (!TextUtils.isEmpty(userJSON)) {
                        val voUser = JsonSerializer.getInstance().deserialize(userJSON, VoUser::class.java)
                        val node = VoSelectNode(voUser.userId, voUser.nickName, voUser.avatar, 2)
                        handles.add(node)
                    }
                }
            }
        }

        // Finish status is read from net.finishedAssignees only; activity data does not affect it.
        if (finishedAssignees != null && !finishedAssignees.isEmpty()) {
            isCurrentUserFinish = finishedAssignees.contains(currentUserId)
        }

        val assignedUsers = ArrayList<VoSelectNode>()

        // historyAssignees is passed on twice: as the raw id list and as the user nodes built
        // here.
        val finishedUsers = net.historyAssignees
        if (finishedUsers != null && !finishedUsers.isEmpty()) {
            for (userId in finishedUsers) {
                val userJSON = if (iUserProvider == null) null else iUserProvider!!.getJsonUser(userId)
                if (!TextUtils.isEmpty(userJSON)) {
                    val voUser = JsonSerializer.getInstance().deserialize(userJSON, VoUser::class.java)
                    val node = VoSelectNode(voUser.userId, voUser.nickName, voUser.avatar, 2)
                    assignedUsers.add(node)
                }
            }
        }

        /*处理定制字段*/
        setSheetField(net.customData, auths)
        // The custom fields above are filtered with the caller's auths before the sheet is built.
        // The delay in days is derived from the deadline.
        val delayDay = YZDateUtils.getDelayDays(net.deadline)

        // Entities, viewports and selections are converted once and reused: combined into model
        // associates, and wrapped as link viewports and link selections.
        val voLinkEntitys = BaseEntityMapper.toVoLinkEntitys(net.entity)
        val voViews = BaseEntityMapper.toVoViewports(net.viewport)
        val voSelections = BaseEntityMapper.toVoSelections(net.selection_set)

        val linkViewPorts = VoLinkViewPort.CREATOR.fromViewoPorts(voViews)
        val linkSelections = VoLinkSelection.CREATOR.fromSelectionSets(voSelections)

        // net.status must be non-null, since every WorkflowEnum permission check forces it with
        // !!. The auth flag passed in is true only when auths is non-empty.
        return VoSheet(net.id, net.processTemplateId, net.processId, assignees, handles, ccUserIds, net.createdAt, net.createdBy, net.finishedAssignees, finishedUsers, assignedUsers, BaseEntityMapper.toVoModelAssociates(voLinkEntitys, voSelections, voViews), voLinkEntitys, linkViewPorts, linkSelections, net.name, net.order, net.projectId, net.status, net.templateId, net.type, net.updatedAt, net.updatedBy, net.version, creatorImg, creatorName, delayDay, net.groupId, net.deadline, BaseEntityMapper.toVoFiles(net.documents), net.processed, net.customData, net.multiSheetData, net.sheetData, WorkflowEnum.checkHandleOperation(isAssineeCome, isCurrentUserFinish, net.status!!), WorkflowEnum.checkReEditOperation(isCreateByMe, net.status!!), WorkflowEnum.checkRecallOperation(isCreateByMe, net.status!!), WorkflowEnum.checkCloseOperation(isCreateByMe, isAssineeCome, isCurrentUserFinish, net.status!!), currentProcess, auths != null && !auths.isEmpty(), isCreateByMe, false, false, net.finishedAt, null, net.category, net.currentActivityId, isAssineeCome, false, net.printer)
    }

    /*单个sheet的操作子项*/

    private fun toVoSheetRecord(net: NetSheetProcessRecord?): VoSheetProcessRecord? {
        // A null record gives null, which toVoSheetRecords drops. Names are resolved only when a
        // provider exists. A non-empty assignee must map to a non-null nickname, or the !! throws.
        if (net == null) return null

        var assigneeName = ""
        var toAssigneeName = ""
        if (iUserProvider != null) {
            if (!TextUtils.isEmpty(net.assignee)) {
                assigneeName = iUserProvider!!.getUserNickName(net.assignee!!)!!
            }

            if (net.toAssignee != null && !net.toAssignee!!.isEmpty()) {
                val nameBuilder = StringBuilder()
                for (tempToAssignee in net.toAssignee!!) {
                    val tempName = iUserProvider!!.getUserNickName(tempToAssignee)
                    if (!TextUtils.isEmpty(tempName)) {
                        // A separator goes before every name except the first one appended,
                        // e.g. ids [a, b, c] with names A, B, C give "A、B、C". Ids with
                        // an empty name are skipped.
                        if (nameBuilder.isNotEmpty()) {
                            nameBuilder.append("、")
                        }
                        nameBuilder.append(tempName)
                    }
                }

                toAssigneeName = nameBuilder.toString()
            }
        }

        return VoSheetProcessRecord(net.id, net.assignee, assigneeName, net.createdAt, net.createdBy, net.sourceId, net.time, net.toAssignee, toAssigneeName, net.type)
    }

    /**
     * A null list gives an empty list, and null entries are skipped.
     */
    fun toVoSheetRecords(nets: List<NetSheetProcessRecord?>?): List<VoSheetProcessRecord> {
        val list = ArrayList<VoSheetProcessRecord>()

        if (nets == null) return list

        for (net in nets) {
            val data = toVoSheetRecord(net)
            if (data != null) list.add(data)
        }

        return list
    }

    /**
     * 脚手架评论相关
     */

    private fun toVoSheetComment(net: NetSheetComment): VoSheetComment {
        // A null at list stays null; otherwise it is converted to a mutable list. Media, voice and
        // documents go through BaseEntityMapper.
        return VoSheetComment(net.id, net.formId, net.nodeId, net.content, net.at?.toMutableList(), BaseEntityMapper.toVoMedias(net.media), BaseEntityMapper.toVoMedia(net.voice), BaseEntityMapper.toVoFiles(net.documents), net.createdBy, net.createdAt)
    }

    /**
     * A null or empty input gives a new empty list; otherwise the list is presized to the input
     * count.
     */
    fun toVoSheetComments(nets: List<NetSheetComment>?): List<VoSheetComment> {
        if (nets == null || nets.isEmpty()) {
            return ArrayList()
        }

        val list = ArrayList<VoSheetComment>(nets.size)
        for (net in nets) {
            list.add(toVoSheetComment(net))
        }

        return list
    }

    /*加载新表单 翻译提交旧表单的值到新表单中去*/
    fun translateValues(list: List<SheetField>, values: Any?): List<SheetField> {
        // values must be a List of maps, each with referId and value. Every field with an _id and
        // a type takes its value from each entry whose referId matches; with duplicates the last
        // entry wins. Both value and its display property are set. Types with no branch below are
        // left as they were. A null values returns the list untouched.
        if (values == null) return list
        val preSubmitValues = values as List<Map<String, Any>>
        for (ezField in list) {
            if (ezField._id == null) {
                continue
            }

            for (temp in preSubmitValues) {
                if (temp["referId"] == null) {
                    continue
                }

                if (ezField._id != temp["referId"]) {
                    continue
                }
                if (ezField.type == null) {
                    continue
                }
                // A null value clears stringValue. A non-String value leaves stringValue as it was
                // but still replaces value.
                if (ezField.type == SheetsCustomEnum.TEXT.type || ezField.type == SheetsCustomEnum.TEXT_AREA.type || ezField.type == SheetsCustomEnum.DATE_PICK.type) {
                    if (temp["value"] is String) {
                        ezField.stringValue = temp["value"] as String?
                    } else if (temp["value"] == null) {
                        ezField.stringValue = null
                    }
                    ezField.value = temp["value"]
                } else if (ezField.type == SheetsCustomEnum.IMAGE.type) {
                    // Display thumbnails come from a JSON round trip. The loop then reads the
                    // items as VoMedia objects, so the submitted list must hold VoMedia instances.
                    // value is rebuilt as one LinkedTreeMap per item with time, isLocal, thumbnail
                    // and fileId.
                    if (temp["value"] == null) {
                        ezField.listStringValue = null
                        ezField.value = null
                    } else {
                        val temValue = JsonSerializer.getInstance().gson.toJson(temp["value"])
                        if (!TextUtils.isEmpty(temValue)) {
                            val medias = JsonSerializer.getInstance().fromJsonList(temValue, VoMedia::class.java)
                            ezField.listStringValue = VoMedia.toThums(medias)
                        }
                        val listVoMedia = temp["value"] as List<VoMedia>
                        val newValues = ArrayList<LinkedTreeMap<String, Any?>>()
                        for (tempValue in listVoMedia) {
                            val newValue = LinkedTreeMap<String, Any?>()
                            newValue["time"] = tempValue.time
                            newValue["isLocal"] = tempValue.isLocal
                            newValue["thumbnail"] = tempValue.thumbnail
                            newValue["fileId"] = tempValue.fileId
                            newValues.add(newValue)
                        }
                        ezField.value = newValues
                    }
                } else if (ezField.type == SheetsCustomEnum.NUMBER.type) {
                    ezField.stringValue = ezField.toNumStr(temp["value"])
                    ezField.value = temp["value"]
                } else if (ezField.type == SheetsCustomEnum.SIGNATURE.type) {
                    // The submitted map must be a HashMap. It is copied into a LinkedTreeMap
                    // because parseValue's SIGNATURE branch casts value to that type.
                    if (temp["value"] == null) {
                        ezField.signValue =  null
                        ezField.value = null
                    } else {
                        val signValue = temp["value"] as HashMap<String, String>
                        val json = JsonSerializer.getInstance().gson.toJson(signValue)
                        ezField.signValue = JsonSerializer.getInstance().deserialize(json, VoSheetSignData::class.java)
                        val newValue = LinkedTreeMap<String, String>()
                        newValue.putAll(signValue)
                        ezField.value = newValue
                    }
                } else if (ezField.type == SheetsCustomEnum.SEAL.type) {
                    if (temp["value"] == null) {
                        // A null value clears value and signValue; stringValue keeps any earlier
                        // fileId.
                        ezField.signValue = null
                        ezField.value = null
                    } else {
                        // value is stored as a LinkedTreeMap because parseValue's SEAL branch
                        // ignores any value that is not one.
                        val signValue = temp["value"] as HashMap<String, String>
                        if (signValue.containsKey("fileId")) {
                            ezField.stringValue = signValue["fileId"]
                        }
                        val newValue = LinkedTreeMap<String, String>()
                        newValue.putAll(signValue)
                        ezField.value = newValue
                    }
                } else if (ezField.type == SheetsCustomEnum.ADDRESS.type) {
                    if (temp["value"] == null) {
                        // A null address leaves an empty VoSheetAdrressData instead of null.
                        ezField.adrressData = VoSheetAdrressData()
                        ezField.value = null
                    } else {
                        val temValue = JsonSerializer.getInstance().gson.toJson(temp["value"])
                        if (!TextUtils.isEmpty(temValue)) {
                            ezField.adrressData = JsonSerializer.getInstance().deserialize(temValue, VoSheetAdrressData::class.java)
                        }
                        val newValue = LinkedTreeMap<String, String>()
                        val addValue = temp["value"] as HashMap<String, String>
                        newValue.putAll(addValue)
                        ezField.value = newValue
                    }
                } else if (ezField.type == SheetsCustomEnum.SIGNATURE.type) {
                    if (temp["value"] == null) {
                        ezField.signValue = VoSheetSignData()
                        ezField.value = null
                    } else {
                        val temValue = JsonSerializer.getInstance().gson.toJson(temp["value"])

                        if (!TextUtils.isEmpty(temValue)) {
                            ezField.signValue = JsonSerializer.getInstance().deserialize(temValue, VoSheetSignData::class.java)
                        }

                        val newValues = LinkedTreeMap<String, String>()
                        val signValues = temp["value"] as HashMap<String, String>
                        newValues.putAll(signValues)
                        ezField.value = newValues
                    }
                } else if (ezField.type == SheetsCustomEnum.USER_CHECK_BOX.type || ezField.type == SheetsCustomEnum.STRUCTURE_CHECK_BOX.type) {
                    // Nodes are built with the same nickName rule as parseValue. value is rebuilt
                    // as a list of LinkedTreeMap so the casts in parseValue hold if the field is
                    // parsed again. A null value leaves an empty userValue list.
                    if (temp["value"] == null) {
                        ezField.userValue = ArrayList()
                        ezField.value = null
                    } else {
                        val signValues = temp["value"] as List<HashMap<String, String>>
                        val userNodes = ArrayList<VoSelectNode>()
                        for (signValue in signValues) {
                            val temUlt = JsonSerializer.getInstance().gson.toJson(signValue)
                            val voSelectNode = JsonSerializer.getInstance().deserialize(temUlt, VoSelectNode::class.java)

                            if (TextUtils.isEmpty(temUlt)) {
                                continue
                            }

                            val provider = ARouter.getInstance().build("/user/provider").navigation() as IUserProvider
                            if (temUlt.contains("nickName")) {
                                voSelectNode.type = 2
                                voSelectNode.avatar = provider.getUserAvator(voSelectNode.id)
                                voSelectNode.name = provider.getUserShowName(voSelectNode.id)
                            } else {
                                voSelectNode.type = 1
                            }

                            userNodes.add(voSelectNode)
                        }

                        ezField.userValue = userNodes

                        val newValues = ArrayList<LinkedTreeMap<String, String>>()
                        for (signValue in signValues) {
                            val newValue = LinkedTreeMap<String, String>()
                            newValue.putAll(signValue)
                            newValues.add(newValue)
                        }
                        ezField.value = newValues
                    }
                } else if (ezField.type == SheetsCustomEnum.RADIO_BOX.type) {
                    // Any non-String value, null included, clears both value and stringValue.
                    if (temp["value"] is String) {
                        ezField.stringValue = ezField.getPickDataValue(temp["value"] as String)
                        ezField.value = temp["value"]
                    } else {
                        ezField.value = null
                        ezField.stringValue = null
                    }
                } else if (ezField.type == SheetsCustomEnum.CHECK_BOX.type) {
                    // A null value leaves an empty display list. Otherwise value is stored as
                    // submitted, and the display strings come from the pick data.
                    if (temp["value"] == null) {
                        ezField.listStringValue = ArrayList()
                        ezField.value = null
                    } else {
                        val temValue = JsonSerializer.getInstance().gson.toJson(temp["value"])

                        if (!TextUtils.isEmpty(temValue)) {
                            val singleValues = JsonSerializer.getInstance().fromJsonList(temValue, String::class.java)
                            ezField.listStringValue = ezField.getPickDatasValue(singleValues)
                        }
                        ezField.value = temp["value"]
                    }
                } else if (ezField.type == SheetsCustomEnum.ATTACHMENT.type) {
                    // For attachments, only value changes. It is stored as serialized JSON text
                    // rather than structured data, and no display property is set.
                    if (temp["value"] == null) {
                        ezField.value = null
                    } else {
                        ezField.value = JsonSerializer.getInstance().serialize(temp["value"])
                    }
                }
            }
        }

        // The same list instance is returned, with its fields mutated in place.
        return list
    }
}
