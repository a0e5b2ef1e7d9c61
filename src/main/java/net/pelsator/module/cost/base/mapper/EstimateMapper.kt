/*
 * Turns network records of cost-module sheets, estimates and statistics into view objects for the
 * screens, and builds chart data for the statistics page. Sheet fields pass through setFields,
 * which for each field parses its raw JSON value, applies the permission map and then reads limits
 * and defaults, in that fixed order. Estimates and templates also get their folders and sheets
 * regrouped into a tree by setFromSelectList. Statistics are routed by the shared
 * CostService.MODULE value to one builder per module, and each builder fills display rows, pie
 * slices and colours on the same VoCostStatistic. User names and avatars come from the user
 * provider looked up through ARouter.
 */
package net.pelsator.module.cost.base.mapper

import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieEntry
import com.google.gson.internal.LinkedTreeMap

import java.math.BigDecimal
import java.util.Collections

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.context.AppBaseContext
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.entity.sheet.SheetCustomAuthEnum
import net.pelsator.module.baseService.entity.sheet.SheetsGroupEnum
import net.pelsator.module.baseService.entity.sheet.entity.SheetsCustomEnum
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetTemplateNode
import net.pelsator.module.baseService.entity.sheet.entity.customdata.SheetField
import net.pelsator.module.baseService.entity.sheet.entity.customdata.VoSheetAdrressData
import net.pelsator.module.baseService.entity.sheet.entity.customdata.VoSheetSignData
import net.pelsator.module.baseService.entity.statshow.ChartStateEnum
import net.pelsator.module.baseService.entity.user.VoUser
import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.api.CostService
import net.pelsator.module.cost.base.model.entity.Folder
import net.pelsator.module.cost.base.model.entity.ModuleEnum
import net.pelsator.module.cost.base.model.entity.NetCostStatistic
import net.pelsator.module.cost.base.model.entity.NetCostTemple
import net.pelsator.module.cost.base.model.entity.NetEstimate
import net.pelsator.module.cost.base.model.entity.SheetFieldsData
import net.pelsator.module.cost.base.model.entity.VoCostStatistic
import net.pelsator.module.cost.base.model.entity.VoCostStatisticData
import net.pelsator.module.cost.base.model.entity.VoCostStatisticDataGroup
import net.pelsator.module.cost.base.model.entity.VoCostTemple
import net.pelsator.module.cost.base.model.entity.VoEstimateNew
import net.pelsator.module.cost.base.model.entity.VoTreatyitem
import net.pelsator.module.sheet.model.mapper.SheetMapper
import net.pelsator.module.workflow.model.entity.workflowenum.WorkflowEnum

object EstimateMapper {
    /**
     * Copies the template's scalar values straight across. fields and sheetFieldsData are copied
     * into new mutable lists. The last argument is the folder-and-sheet tree built from
     * sheetFieldsData and folders, which is empty when either of them is null.
     */
    fun toVoCostTemple(temple: NetCostTemple) = VoCostTemple(
            temple.name,
            temple.projectId,
            temple.module,
            temple.multiple,
            temple.import,
            temple.fields.toMutableList(),
            temple.version,
            temple.createdAt,
            temple.createdBy,
            temple.updatedAt,
            temple.updatedBy,
            temple._id,
            temple.expandFieldsData,
            temple.sheetFieldsData.toMutableList(),
            temple.processTemplateId,
            setFromSelectList(temple.sheetFieldsData, temple.folders).toMutableList()
    )

    /**
     * Keeps the input order, giving one VoCostTemple per NetCostTemple, and returns an empty list
     * for an empty input.
     */
    fun toVoTempleList(netList: List<NetCostTemple>): List<VoCostTemple> {
        val voList = ArrayList<VoCostTemple>()
        netList.mapTo(voList) { toVoCostTemple(it) }
        return voList
    }

    /**
     * Entry point for preparing sheet fields. A null or empty list does nothing. A null map is
     * passed through and treated as having no permission rules by the later steps. Fields are
     * changed in place, so callers see the results on the same objects they passed in.
     */
    fun setFields(map: LinkedTreeMap<String, Int>?, fieldList: List<SheetField>?) {
        if (fieldList.isNullOrEmpty()) {
            return
        }
        for (field in fieldList) {
            setField(map, field)
        }
    }

    /**
     * The steps run in a fixed order: isAuthNull first, then the value is parsed, then checkAuth
     * sets visibility and editability. buildDetailLimit runs last because it reassigns isVisible
     * and isEditable from the field's own methods, and so replaces what checkAuth set.
     */
    private fun setField(map: LinkedTreeMap<String, Int>?, field: SheetField) {
        // True when there is no map or the map holds no entries. For example, setFields(null,
        // list) marks every field of the list this way.
        field.isAuthNull = (null == map || map.isEmpty())
        parseValue(field)
        checkAuth(map, field)
        buildDetailLimit(field)
    }

    /**
     * Fills the typed view values (stringValue, listStringValue, signValue, adrressData,
     * userValue) from the raw value according to the field type. A null value returns at once and
     * leaves them as they were. Types without a branch here, such as LABEL or LINE, get no parsed
     * value.
     */
    private fun parseValue(field: SheetField) {
        if (null == field.value) {
            return
        }
        val objValue = field.value
        val type = field.type
        //1.单行文本/2.多行文本/3.日期
        if (type == SheetsCustomEnum.TEXT.type || type == SheetsCustomEnum.TEXT_AREA.type || type == SheetsCustomEnum.DATE_PICK.type) {
            // A non-String value for these three types is ignored, so stringValue keeps whatever
            // it held before.
            if (objValue is String) {
                field.stringValue = objValue
            }
            //4.照片
        } else if (type == SheetsCustomEnum.IMAGE.type) {
            // The raw value is a Gson-parsed structure. It is serialised back to JSON and read
            // again as a list of VoMedia before being turned into thumbnails.
            val s = JsonSerializer.getInstance().gson.toJson(objValue)
            if (!TextUtils.isEmpty(s)) {
                val mediaList = JsonSerializer.getInstance().fromJsonList(s, VoMedia::class.java)
                field.listStringValue = VoMedia.toThums(mediaList)
            }
            //5.数字
        } else if (type == SheetsCustomEnum.NUMBER.type) {
            field.stringValue = field.toNumStr(objValue)
            //6.签名
        } else if (type == SheetsCustomEnum.SIGNATURE.type) {
            // The value must be a LinkedTreeMap here, otherwise the cast throws
            // ClassCastException. It is round-tripped through JSON into VoSheetSignData.
            val fields = field.value as LinkedTreeMap<String, String>
            val json = JsonSerializer.getInstance().gson.toJson(fields)
            val sheetSignData = JsonSerializer.getInstance().deserialize(json, VoSheetSignData::class.java)
            field.signValue = sheetSignData
            //8.公章
        } else if (type == SheetsCustomEnum.SEAL.type) {
            val fields = field.value as LinkedTreeMap<String, String>
            // Only the fileId entry of the map is used; when that key is missing, stringValue is
            // left unchanged.
            if (fields.containsKey("fileId")) {
                field.stringValue = fields["fileId"]
            }
            //9.地址
        } else if (type == SheetsCustomEnum.ADDRESS.type) {
            // The address text is the non-empty parts joined with no separator, in the order
            // province, city, area, detail. For example, province "P", an empty city, area "A" and
            // detail "D" give "PAD".
            val json = JsonSerializer.getInstance().gson.toJson(objValue)
            if (!TextUtils.isEmpty(json)) {
                val sheetAdrressData = JsonSerializer.getInstance().deserialize(json, VoSheetAdrressData::class.java)
                val province = sheetAdrressData.province
                val city = sheetAdrressData.city
                val area = sheetAdrressData.area
                val detail = sheetAdrressData.detail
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
                field.stringValue = sb.toString()
                // The structured address is kept alongside the joined text, read from the same
                // JSON.
                field.adrressData = JsonSerializer.getInstance().deserialize(json, VoSheetAdrressData::class.java)
            }
            //10.签名
        } else if (type == SheetsCustomEnum.SIGNATURE.type) {
            val json = JsonSerializer.getInstance().gson.toJson(objValue)
            if (!TextUtils.isEmpty(json)) {
                field.signValue = JsonSerializer.getInstance().deserialize(json, VoSheetSignData::class.java)
            }
            //11.成员多选
        } else if (type == SheetsCustomEnum.USER_CHECK_BOX.type || type == SheetsCustomEnum.STRUCTURE_CHECK_BOX.type) {
            // The value must be a list of Gson maps, one per selected member or department. Each
            // map is converted to a VoSelectNode through JSON.
            val members = field.value as List<LinkedTreeMap<String, String>>
            val nameIdList = ArrayList<VoSelectNode>()
            for (member in members) {
                val json = JsonSerializer.getInstance().gson.toJson(member)
                val map2Str = json
                val treeModel = JsonSerializer.getInstance().deserialize(map2Str, VoSelectNode::class.java)
                if (TextUtils.isEmpty(map2Str)) {
                    continue
                }
                val iProvider = ARouter.getInstance().build("/user/provider").navigation() as IUserProvider
                // A member whose JSON has a nickName key is treated as a user: its type becomes 2,
                // and its avatar and name are replaced by the provider's current values for that
                // id. Any other entry becomes type 1 and keeps the name it was deserialised with.
                if (map2Str.contains("nickName")) {
                    treeModel.type = 2
                    treeModel.avatar = iProvider.getUserAvator(treeModel.id)
                    treeModel.name = iProvider.getUserShowName(treeModel.id)
                } else {
                    treeModel.type = 1
                }
                nameIdList.add(treeModel)
            }
            // listStringValue gets the display names and userValue gets the node list, both in the
            // order the members appeared in the value.
            field.listStringValue = VoSelectNode.getNodeListNames(nameIdList)
            field.userValue = nameIdList
            //12.单选
        } else if (type == SheetsCustomEnum.RADIO_BOX.type) {
            // The stored value is a key into the field's pick data, which getPickDataValue turns
            // into display text. Non-String values are ignored.
            if (objValue is String) {
                field.stringValue = field.getPickDataValue(objValue)
            }
            //13.多选
        } else if (type == SheetsCustomEnum.CHECK_BOX.type) {
            // The selected keys are read as a list of strings and mapped to their display texts by
            // getPickDatasValue.
            val pick = JsonSerializer.getInstance().gson.toJson(objValue)
            if (!TextUtils.isEmpty(pick)) {
                val list = JsonSerializer.getInstance().fromJsonList(pick, String::class.java)
                field.listStringValue = field.getPickDatasValue(list)
            }
        }
    }

    /**
     * 关联权限服务
     * @param map
     * *
     * @param field
     */
    private fun checkAuth(map: LinkedTreeMap<String, Int>?, field: SheetField) {
        // With no rules, every field is visible and editable. With rules, LABEL and LINE fields
        // are made visible and the method returns at once. Their isEditable is left as it was, and
        // the null defaults at the end are not applied to them.
        if (map.isNullOrEmpty()) {
            field.isVisible = true
            field.isEditable = true
        } else {
            if (field.type == SheetsCustomEnum.LABEL.type) {
                field.isVisible = true
                return
            } else if (field.type == SheetsCustomEnum.LINE.type) {
                field.isVisible = true
                return
            }
            // The map value is compared with enum ordinals, so the numbers in the map follow the
            // declaration order of SheetCustomAuthEnum. A value that matches none of the four
            // leaves both flags as they were.
            if (map.containsKey(field._id)) {
                val v = map[field._id]
                if (v != null) {
                    if (v == SheetCustomAuthEnum.VISIBLE_FALSE_EDITABLE_FALSE.ordinal) {
                        field.isVisible = false
                        field.isEditable = false
                    } else if (v == SheetCustomAuthEnum.VISIBLE_TRUE_EDITABLE_FALSE.ordinal) {
                        field.isVisible = true
                        field.isEditable = false
                    } else if (v == SheetCustomAuthEnum.VISIBLE_FALSE_EDITABLE_TRUE.ordinal) {
                        field.isVisible = false
                        field.isEditable = true
                    } else if (v == SheetCustomAuthEnum.VISIBLE_TRUE_EDITABLE_TRUE.ordinal) {
                        field.isVisible = true
                        field.isEditable = true
                    }
                }
            }
        }
        // If nothing has set the flags by this point, they end up hidden and read-only. This
        // happens for fields that are absent from a non-empty map or carry an unmatched value. For
        // example, a field whose id is missing from a map holding only {"a": 3} gets
        // isVisible=false and isEditable=false.
        if (null == field.isVisible) {
            field.isVisible = false
        }

        if (null == field.isEditable) {
            field.isEditable = false
        }
    }

    /**
     * 解析字段限制数据
     * @param field
     */
    private fun buildDetailLimit(field: SheetField) {
        // Reads the field's settings into plain properties through SheetField's own getters. The
        // same pickDatas list is given to both the single and the multiple pick properties, so the
        // two share one instance.
        val pickDatas = field.getPickDatas()
        field.isVisible = field.visibleByAuthorization()
        field.isEditable = field.editableByAuthorization()
        field.isHideTitle = field.hideTitleBySettings()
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
        // Replaces a null placeholder with an empty string, so views can use it without a null
        // check.
        field.placeHolder = if (null == field.placeHolder) "" else field.placeHolder
        field.sealDefaultList = field.getSealList().toMutableList()
        //字段默认值
        val defaultValue = field.defaultValue
        // Builds the default selection for member pickers from defaultValue, which must then be a
        // List or the cast throws. String entries are ids, Map entries carry the id under _id, and
        // entries of any other kind are skipped. User nodes get type 2 and department nodes get
        // type 1, matching the types parseValue assigns.
        if (field.type == SheetsCustomEnum.USER_CHECK_BOX.type) {
            if (defaultValue != null) {
                val objectList = defaultValue as List<*>
                val defaultNodeList = ArrayList<VoSelectNode>()
                for (aDefaultId in objectList) {
                    if (aDefaultId is String) {
                        var userName: String? = ""
                        // When SheetMapper.iUserProvider is null, the node is still added, with an
                        // empty name.
                        if (null != SheetMapper.iUserProvider) {
                            userName = SheetMapper.iUserProvider!!.getUserNickName(aDefaultId)
                        }
                        val node = VoSelectNode(aDefaultId, userName, 2)
                        defaultNodeList.add(node)
                    } else if (aDefaultId is Map<*, *>) {
                        var userName: String? = ""
                        if (null != SheetMapper.iUserProvider && aDefaultId["_id"] != null) {
                            userName = SheetMapper.iUserProvider!!.getUserNickName(aDefaultId["_id"] as String? ?: throw IllegalStateException("".toString()))
                        }
                        val node = VoSelectNode(aDefaultId["_id"] as String?, userName, 2)
                        defaultNodeList.add(node)
                    }
                }
                // defaultUsers is only assigned when defaultValue is not null, so a null default
                // keeps any list the field already had.
                field.defaultUsers = defaultNodeList
            }
        } else if (field.type == SheetsCustomEnum.STRUCTURE_CHECK_BOX.type) {
            // Works like the user branch, but names come from getStructureName and nodes are type
            // 1.
            if (defaultValue != null) {
                val objectList = defaultValue as List<*>
                val defaultNodeList = ArrayList<VoSelectNode>()
                for (aDefaultId in objectList) {
                    if (aDefaultId is String) {
                        var userName: String? = ""
                        if (null != SheetMapper.iUserProvider) {
                            userName = SheetMapper.iUserProvider!!.getStructureName(aDefaultId)
                        }
                        val node = VoSelectNode(aDefaultId, userName, 1)
                        defaultNodeList.add(node)
                    } else if (aDefaultId is Map<*, *>) {
                        var structureName: String? = ""
                        if (null != SheetMapper.iUserProvider && aDefaultId["_id"] != null) {
                            structureName = SheetMapper.iUserProvider!!.getStructureName(aDefaultId["_id"] as String? ?: throw IllegalStateException("".toString()))
                        }
                        val node = VoSelectNode(aDefaultId["_id"] as String?, structureName, 1)
                        defaultNodeList.add(node)
                    }
                }
                field.defaultUsers = defaultNodeList
            }
        }
    }

    /**
     * Returns null for a null estimate. The map only decides hasHandleNode. The current user's
     * rights to handle, re-edit, recall or close come from WorkflowEnum. It uses whether the user
     * is the creator, a current assignee or a finished assignee, together with the status, which
     * must not be null or the !! throws.
     */
    fun toVoEstimate(estimate: NetEstimate?, map: LinkedTreeMap<String, Int>?): VoEstimateNew? {
        if (estimate == null) return null
        // The provider is resolved by its route; the cast throws if navigation yields null or an
        // object that is not an IUserProvider.
        val iProvider = ARouter.getInstance().build("/user/provider").navigation() as IUserProvider
        var avatar = ""
        var createName = ""
        // avatar and createName stay empty strings when createdBy is empty. Otherwise the provider
        // must return non-null values, or the !! throws.
        if (!TextUtils.isEmpty(estimate.createdBy)) {
            avatar = iProvider.getUserAvator(estimate.createdBy!!)!!
            createName = iProvider.getUserNickName(estimate.createdBy!!)!!
        }
        val oldCreatedBy = estimate.createdBy
        var oldAssignees = estimate.assignees
        val oldFinishedAssignees = estimate.finishedAssignees
        val currentActivityId = estimate.currentActivityId
        val currentActivities = estimate.currentActivities

        val currentActivityName = StringBuilder()
        // The assignees of the current activity whose activityId equals currentActivityId replace
        // the estimate-level list used below. When several match, the last one wins; when none
        // match, estimate.assignees is kept.
        if (!currentActivities.isNullOrEmpty()) {
            for (processActivity in currentActivities!!) {
                if (processActivity.activityId == currentActivityId) {
                    oldAssignees = processActivity.assignees
                }
                currentActivityName.append(processActivity.activityName)
                if (currentActivities.indexOf(processActivity) != currentActivities.size - 1) {
                    currentActivityName.append("，")
                }
            }
        }

        // The logged-in user's id from AppBaseCache is compared with the creator and with both
        // assignee lists below.
        val currentUserId = AppBaseCache.getInstance().userId
        //根据当前登录人身份选择(是否是创建人本人)
        val isByMySelf = currentUserId == oldCreatedBy
        val userList = ArrayList<VoSelectNode>()
        val hisndleList = ArrayList<VoSelectNode>()

        //当前操作权限
        val isHandle = oldAssignees?.isNotEmpty() == true && oldAssignees.contains(currentUserId)
        val isFinishHandle = oldFinishedAssignees?.isNotEmpty() == true && oldFinishedAssignees.contains(currentUserId)
        //当前处理人
        if (oldAssignees != null && oldAssignees.isNotEmpty()) {
            for (userId in oldAssignees) {
                val map2Str = iProvider.getJsonUser(userId)
                if (!TextUtils.isEmpty(map2Str)) {
                    val member = JsonSerializer.getInstance().deserialize(map2Str, VoUser::class.java)
                    //设置头像和名称
                    val node = VoSelectNode(member.userId, member.nickName, member.avatar, 2)
                    userList.add(node)
                }
            }
        }
        /*历史处理人*/
        val oldHisndle = estimate.historyAssignees
        if (oldHisndle?.isNotEmpty() == true) {
            for (userId in oldHisndle) {
                val map2Str = iProvider.getJsonUser(userId)
                if (!TextUtils.isEmpty(map2Str)) {
                    val member = JsonSerializer.getInstance().deserialize(map2Str, VoUser::class.java)
                    //设置头像和名称
                    val node = VoSelectNode(member.userId, member.nickName, member.avatar, 2)
                    hisndleList.add(node)
                }
            }
        }

        // The first block copies the network values across, and then the flags are derived.
        // canEditForm and canEditFormMulti start false, importancesNodes starts empty, and each
        // contract amount that is null becomes the string "0".
        return VoEstimateNew(
                estimate.id,
                estimate.assignees,
                estimate.ccUserIds,
                estimate.createdAt,

                estimate.createdBy,
                estimate.currentActivityId,
                estimate.currentActivities,
                estimate.expandFields,
                estimate.expandFieldsData,
                estimate.fields,

                estimate.finishedAssignees,
                estimate.folders,
                estimate.historyAssignees,
                estimate.historyCcs,
                estimate.import,

                estimate.projectId,
                estimate.sheetFields,
                estimate.sheetFieldsData,
                estimate.status,
                estimate.updatedAt,

                estimate.updatedBy,
                estimate.version,
                avatar,
                createName,
                estimate.processId,

                canHandel = WorkflowEnum.checkHandleOperation(isHandle, isFinishHandle, estimate.status!!),
                canReEdit = WorkflowEnum.checkReEditOperation(isByMySelf, estimate.status!!),
                canRecall = WorkflowEnum.checkRecallOperation(isByMySelf, estimate.status!!),
                canClose = WorkflowEnum.checkCloseOperation(isByMySelf, isHandle, isFinishHandle, estimate.status!!),
                hasHandleNode = (map?.isNotEmpty() ?: false),

                isCreate = isByMySelf,
                canEditForm = false,
                canEditFormMulti = false,
                selectFormData = setFromSelectList(estimate.sheetFieldsData, estimate.folders),
                currentProcess = estimate.currentProcess,
                module = estimate.module,
                processTemplateId = estimate.processTemplateId,
                templeId = estimate.templeId,
                importancesNodes = ArrayList(),
                adjustmentAlterationId = estimate.adjustmentAlterationId,
                contractName = estimate.contractName,
                contractTotalValue = estimate.contractTotalValue,

                contractAdvanceValue = estimate.contractAdvanceValue,
                treatyId = estimate.treatyId,
                domain = estimate.domain,
                contractPaymentAdvanceValue = estimate.contractPaymentAdvanceValue ?: "0",
                contractPaymentProgressValue = estimate.contractPaymentProgressValue ?: "0",

                contractPaymentCompletionValue = estimate.contractPaymentCompletionValue ?: "0",
                contractPaymentRetentionValue = estimate.contractPaymentRetentionValue ?: "0",
                contractAdjustDifferenceValue = estimate.contractAdjustDifferenceValue ?: "0",
                contractAdjustSupplementValue = estimate.contractAdjustSupplementValue ?: "0",
                contractAdjustAlterationValue = estimate.contractAdjustAlterationValue ?: "0",
                contractAdjustTentativeValue = estimate.contractAdjustTentativeValue ?: "0"
        )
    }

    /**
     * Builds a tree of folders (GROUP nodes) and sheets (SHEET nodes) and returns its roots. Nodes
     * are bucketed in nodeChain by parent id, using the key "none" for items without a parent.
     * Every node then gets the bucket stored under its own id as childNodes, and only the "none"
     * bucket is returned. Either list being null gives an empty result.
     */
    private fun setFromSelectList(selectList: List<SheetFieldsData>?, folderList: List<Folder>?): List<VoSheetTemplateNode> {
        if (selectList == null || folderList == null) {
            return ArrayList()
        }
        //按上级id归集节点
        val allNodes = ArrayList<VoSheetTemplateNode>()
        // LinkedHashMap keeps insertion order, and folders are added before sheets. So at the root
        // and inside each folder, group nodes come before sheet nodes.
        val nodeChain = LinkedHashMap<String, MutableList<VoSheetTemplateNode>>()
        nodeChain.put("none", ArrayList())
        if (folderList.isNotEmpty()) {
            for (temp in folderList) {
                val pId = temp.parentId
                val groupNode = VoSheetTemplateNode(id = temp.id,
                        name = temp.name,
                        parentId = temp.parentId,
                        templateType = SheetsGroupEnum.GROUP)
                //level=0默认添加为组目录
                if (TextUtils.isEmpty(pId)) {
                    (nodeChain["none"] ?: throw NullPointerException()).add(groupNode)
                    //其余按关系添加
                } else {
                    var tempList: MutableList<VoSheetTemplateNode>? = nodeChain[temp.parentId]
                    if (tempList == null) {
                        tempList = ArrayList<VoSheetTemplateNode>()
                        nodeChain[temp.parentId!!] = tempList
                    }
                    tempList.add(groupNode)
                }
                allNodes.add(groupNode)
            }
        }

        if (selectList.isNotEmpty()) {
            for (temp in selectList) {
                val pId = temp.folderId
                val sheetData = temp.sheetData
                // A sheet node uses its _id as both id and name and carries its sheet data rows in
                // datas.
                val sheetNode = VoSheetTemplateNode(id = temp._id,
                        name = temp._id,
                        parentId = pId,
                        datas = sheetData?.data,
                        templateType = SheetsGroupEnum.SHEET)
                //level=0默认添加为组目录
                if (TextUtils.isEmpty(pId)) {
                    (nodeChain["none"] ?: throw NullPointerException()).add(sheetNode)
                    //其余按关系添加
                } else {
                    var tempList: MutableList<VoSheetTemplateNode>? = nodeChain[pId]
                    if (tempList == null) {
                        tempList = ArrayList<VoSheetTemplateNode>()
                        nodeChain[pId!!] = tempList
                    }
                    tempList.add(sheetNode)
                }
                allNodes.add(sheetNode)
            }
        }
        //设置节点上下级关系
        for (node in allNodes) {
            // Example: folders A (no parent) and B (parent A), sheet S in folder B, and sheet T
            // with no folder give none=[A,T], A=[B], B=[S]. A gets child B, B gets child S, and
            // the result is [A, T].
            val tempList = nodeChain[node.id]
            if (tempList?.isNotEmpty() == true) {
                node.childNodes = tempList
            }
        }
        //去除不在第一级的节点
        val resultNodes = ArrayList<VoSheetTemplateNode>()
        // Only the "none" bucket is returned. Nodes whose parent id matches no folder id sit in a
        // bucket that no node claims, so they are left out of the tree.
        for (groupId in nodeChain.keys) {
            val tempList = nodeChain[groupId]
            if ("none" == groupId && tempList != null && tempList.isNotEmpty()) {
                resultNodes.addAll(tempList)
            }
        }
        return resultNodes
    }

    /**
     * A null or empty list gives an empty list. Each estimate is mapped with a null permission
     * map, so hasHandleNode is false on every result.
     */
    fun toVoEstimates(estimates: List<NetEstimate>?): List<VoEstimateNew>? {
        if (estimates.isNullOrEmpty()) {
            return ArrayList()
        }
        val voEstimates = ArrayList<VoEstimateNew>()
        var voEstimate: VoEstimateNew?
        for (estimate in estimates!!) {
            voEstimate = toVoEstimate(estimate, null)
            if (voEstimate != null) {
                voEstimates.add(voEstimate)
            }
        }
        return voEstimates
    }

    /**
     * The builder is chosen by CostService.MODULE, the module currently in use, not by the
     * records. RECKON, ESTIMATE and TARGET share one builder that varies only the titles. A module
     * with no branch here, like a null or empty input, returns a fresh VoCostStatistic with
     * nothing filled.
     */
    fun toVoCostStatistic(targetStatistics: List<NetCostStatistic>?): VoCostStatistic {
        if (targetStatistics.isNullOrEmpty()) {
            return VoCostStatistic()
        }
        val data = VoCostStatistic()
        when (CostService.MODULE) {
            ModuleEnum.TREATY.type -> setTreatyStatisticData(targetStatistics!!, data)
            ModuleEnum.TENDER.type -> setTenderStatisticData(targetStatistics!!, data)
            ModuleEnum.CONTRACT.type -> setContractStatisticData(targetStatistics!!, data)
            ModuleEnum.RECKON.type -> setReckonEstimateTargetStatisticData(targetStatistics!!, data, ModuleEnum.RECKON.type)
            ModuleEnum.ESTIMATE.type -> setReckonEstimateTargetStatisticData(targetStatistics!!, data, ModuleEnum.ESTIMATE.type)
            ModuleEnum.TARGET.type -> setReckonEstimateTargetStatisticData(targetStatistics!!, data, ModuleEnum.TARGET.type)
            ModuleEnum.PAYMENT_ALL.type -> setPayStatisticData(targetStatistics!!, data)
            ModuleEnum.ADJUSTMENT_ALL.type -> setAdjustStatisticData(targetStatistics!!, data)
            ModuleEnum.COMPLETION.type -> setCompletionStatisticData(targetStatistics!!, data)
        }
        return data
    }

    /**
     * Reads COMPLETION and CONTRACT records into display rows, a count pie and four bars. The bars
     * are the contract amount, the settled contract amount, that amount plus adjustments, and the
     * completion settlement amount.
     */
    private fun setCompletionStatisticData(targetStatistics: List<NetCostStatistic>, data: VoCostStatistic) {
        val showData = ArrayList<VoCostStatisticData>()
        val pieDatas = ArrayList<List<PieEntry>>()
        val pieColors = ArrayList<List<Int>>()
        val barLabels = ArrayList<String>()
        val barDatas = ArrayList<BarEntry>()
        var barValue1: BigDecimal? = null
        var barValue2: BigDecimal? = null
        var barValue3: BigDecimal? = null
        var barValue4: BigDecimal? = null

        for (temp in targetStatistics) {
            val statistics = temp.fields
            var targetValue: BigDecimal? = null
            var completedValue: BigDecimal? = null
            if (statistics?.isNotEmpty() == true) {
                for (statistic in statistics) {
                    // In each record, the values come from the field whose key is total. A record
                    // without such a field leaves both values null.
                    if (statistic.key == "total") {
                        targetValue = toBigDecimal(statistic.value)
                        completedValue = toBigDecimal(statistic.completedValue)
                    }
                }
            }
            // Only COMPLETION and CONTRACT records contribute. A later record of the same module
            // overwrites the bar values set by an earlier one.
            if (temp.module == ModuleEnum.COMPLETION.type) {//竣工
                val total = temp.totalCount
                val finishCount = temp.completedCount
                val noFinishCount = total - finishCount
                showData.add(VoCostStatisticData("竣工结算总数", temp.totalCount.toString(), 2))
                showData.add(VoCostStatisticData("竣工结算总金额", targetValue?.toPlainString(), 6, "元"))
                val pieData = ArrayList<PieEntry>()
                // Slices are fractions of the count: 3 finished out of 10 give 0.3 and 0.7. A zero
                // part or a zero total adds no slice.
                if (finishCount != 0 && total != 0) {
                    pieData.add(PieEntry(finishCount.toFloat() / total, "已结算"))
                }
                if (noFinishCount != 0 && total != 0) {
                    pieData.add(PieEntry(noFinishCount.toFloat() / total, "未结算"))
                }
                pieDatas.add(pieData)
                barValue4 = targetValue
            } else if (temp.module == ModuleEnum.CONTRACT.type) {//合同
                // For a contract record, the total field is read again with different meanings:
                // completedValue becomes the contract amount and statusValue.statu1 becomes the
                // settled amount. For example, "500" and "200" with adjustTotalValue "20" give
                // bars 500, 200 and 220.
                val adjustValue = toBigDecimal(temp.adjustTotalValue)
                showData.add(VoCostStatisticData("合同总数", temp.completedCount.toString(), 1))
                for (statistic in statistics) {
                    if (statistic.key == "total") {
                        targetValue = statistic.completedValue?.toBigDecimal()
                        completedValue = toBigDecimal(statistic.statusValue.statu1)
                    }
                }
                barValue3 = completedValue!!.add(adjustValue)
                showData.add(VoCostStatisticData("合同总金额", targetValue?.toPlainString(), 3, "元"))
                showData.add(VoCostStatisticData("已竣工结算合同总金额", completedValue.toPlainString(), 4, "元"))
                showData.add(VoCostStatisticData("已竣工结算合同预结金额", barValue3?.toPlainString(), 5, "元"))
                barValue2 = completedValue
                barValue1 = targetValue
            }
        }
        // All four bar values are dereferenced with !!, so the input must hold both a COMPLETION
        // and a CONTRACT record with a total field. The bars sit at x = 1 to 4, in the same order
        // as barLabels.
        barDatas.add(BarEntry(1f, barValue1!!.toFloat()))
        barLabels.add("合同")
        barDatas.add(BarEntry(2f, barValue2!!.toFloat()))
        barLabels.add("已结算合同")
        barDatas.add(BarEntry(3f, barValue3!!.toFloat()))
        barLabels.add("已结算合同预结")
        barDatas.add(BarEntry(4f, barValue4!!.toFloat()))
        barLabels.add("竣工结算")

        // Rows are sorted by their order number, so they show in a fixed layout whatever the
        // record order.
        Collections.sort(showData, statisticDataOrderComparator)
        for (pie in pieDatas) {
            // One colour list is made per pie, with one more colour than the pie has slices.
            pieColors.add(ChartStateEnum.subColors(pie.size + 1))
        }
        data.commonShowInfo = showData
        data.setPieEntryData(pieDatas)
        data.setBarEntryData(barDatas)
        data.barEntryLabel = barLabels
        data.setColorList(pieColors)
    }

    /**
     * Sorts ascending by order using compareValues, which places a null order before any non-null
     * one.
     */
    private val statisticDataOrderComparator: java.util.Comparator<VoCostStatisticData> = Comparator { o1: VoCostStatisticData, o2: VoCostStatisticData ->
        return@Comparator compareValues(o1.order, o2.order)
    }


    /**
     * Builds one group of two rows, count and amount, for each adjustment-module record. The
     * amount is the value of the last entry in fields, since each loop pass overwrites it. Records
     * of other modules are skipped, and groups are sorted by the order numbers 1 to 5 given below.
     */
    private fun setAdjustStatisticData(targetStatistics: List<NetCostStatistic>, data: VoCostStatistic) {
        val groups = ArrayList<VoCostStatisticDataGroup>()
        for (temp in targetStatistics) {
            val fields = temp.fields
            var needValue: BigDecimal? = null
            var needNumber: String? = null
            if (fields?.isNotEmpty() == true) {
                fields.forEach {
                    val field = it
                    // BigDecimal(String) throws NumberFormatException for a non-numeric value.
                    needValue = if (null != field.value) BigDecimal(field.value) else null
                }
            }
            val number = temp.totalCount
            if (temp.module == ModuleEnum.ADJUSTMENT_ALTERATION.type) {//待确认变更洽商概况
                val dataList = ArrayList<VoCostStatisticData>()
                dataList.add(VoCostStatisticData("变更数量", number.toString()))
                dataList.add(VoCostStatisticData("变更金额", needValue?.toPlainString().also { needNumber = it }, 0, "元"))
                groups.add(VoCostStatisticDataGroup("待确认变更洽商概况", dataList, 1))
            } else if (temp.module == ModuleEnum.ADJUSTMENT_CONFIRM_ALTERATION.type) {//已确认变更洽商概况
                val dataList = ArrayList<VoCostStatisticData>()
                dataList.add(VoCostStatisticData("变更数量", number.toString()))
                dataList.add(VoCostStatisticData("变更金额", needValue?.toPlainString().also { needNumber = it }, 0, "元"))
                groups.add(VoCostStatisticDataGroup("已确认变更洽商概况", dataList, 2))
            } else if (temp.module == ModuleEnum.ADJUSTMENT_DIFFERENCE.type) {//调差概况
                val dataList = ArrayList<VoCostStatisticData>()
                dataList.add(VoCostStatisticData("调差数量", number.toString()))
                dataList.add(VoCostStatisticData("调差金额", needValue?.toPlainString().also { needNumber = it }, 0, "元"))
                groups.add(VoCostStatisticDataGroup("调差概况", dataList, 3))
            } else if (temp.module == ModuleEnum.ADJUSTMENT_SUPPLEMENT.type) {//补充协议
                val dataList = ArrayList<VoCostStatisticData>()
                dataList.add(VoCostStatisticData("补充协议数量", number.toString()))
                dataList.add(VoCostStatisticData("补充协议金额", needValue?.toPlainString().also { needNumber = it }, 0, "元"))
                groups.add(VoCostStatisticDataGroup("补充协议概况", dataList, 4))
            } else if (temp.module == ModuleEnum.ADJUSTMENT_TENTATIVE.type) {//暂估工程
                val dataList = ArrayList<VoCostStatisticData>()
                dataList.add(VoCostStatisticData("暂估工程数量", number.toString()))
                dataList.add(VoCostStatisticData("暂估工程金额", needValue?.toPlainString().also { needNumber = it }, 0, "元"))
                groups.add(VoCostStatisticDataGroup("暂估工程概况", dataList, 5))
            }
        }
        Collections.sort(groups, adjustStatisticComparator)
        data.groupShowInfo = groups
    }

    /**
     * Applies the same ascending rule as statisticDataOrderComparator, but to groups.
     */
    private val adjustStatisticComparator: java.util.Comparator<VoCostStatisticDataGroup> = Comparator { o1: VoCostStatisticDataGroup, o2: VoCostStatisticDataGroup ->
        return@Comparator compareValues(o1.order, o2.order)
    }

    /**
     * Contract records give the contract total from the completedValue of their total field. The
     * completedValue of every field of every other record is summed as the amount paid. The pie
     * has at most one slice, the paid share; for example, payments "30" and "20" against a total
     * "200" give 0.25.
     */
    private fun setPayStatisticData(targetStatistics: List<NetCostStatistic>, data: VoCostStatistic) {
        val showData = ArrayList<VoCostStatisticData>()
        val pieDatas = ArrayList<List<PieEntry>>()
        val pieColors = ArrayList<List<Int>>()
        var payNeedValue: BigDecimal? = null
        var targetNeedValue: BigDecimal? = null

        for (temp in targetStatistics) {
            if (temp.module == ModuleEnum.CONTRACT.type) {
                val statistics = temp.fields
                statistics?.forEach {
                    val statistic = it
                    if (statistic.key == "total") {
                        targetNeedValue = if (null != statistic.completedValue) BigDecimal(statistic.completedValue) else null
                    }
                }
                showData.add(VoCostStatisticData("合同总金额", targetNeedValue?.toPlainString(), 1, "元"))
            } else {
                temp.fields.forEach {
                    // The sum starts from the first field seen. If that completedValue is null the
                    // sum stays null, and the next field starts it again; once started, later null
                    // values add zero.
                    if (null == payNeedValue) {
                        payNeedValue = if (null != it.completedValue) BigDecimal(it.completedValue) else null
                    } else {
                        payNeedValue = payNeedValue!!.add(if (null != it.completedValue) BigDecimal(it.completedValue) else BigDecimal.ZERO)
                    }
                }
            }
        }

        showData.add(VoCostStatisticData("累计支付金额", payNeedValue?.toPlainString(), 1, "元"))

        val pieData = ArrayList<PieEntry>()
        // A slice is added only when the paid amount is not negative and the total is positive.
        // This also keeps the division away from a zero total.
        if (payNeedValue != null && payNeedValue!!.compareTo(BigDecimal.valueOf(0)) >= 0) {
            if (targetNeedValue != null && targetNeedValue!!.compareTo(BigDecimal.valueOf(0)) > 0) {
                pieData.add(PieEntry(payNeedValue!!.toFloat() / targetNeedValue!!.toFloat(), "已支付"))
            }
        }
        pieDatas.add(pieData)
        for (pie in pieDatas) {
            pieColors.add(ChartStateEnum.subColors(pie.size + 1))
        }
        data.commonShowInfo = showData
        data.setPieEntryData(pieDatas)
        data.setColorList(pieColors)
    }

    /**
     * RECKON, ESTIMATE and TARGET share this layout. Each record gives a total row (order 1), an
     * engineering row (order 2), and a pie of the engineering part and the remainder. Only the
     * titles depend on curModule.
     */
    private fun setReckonEstimateTargetStatisticData(targetStatistics: List<NetCostStatistic>, data: VoCostStatistic, curModule: String) {
        val showData = ArrayList<VoCostStatisticData>()
        val pieDatas = ArrayList<List<PieEntry>>()
        val pieColors = ArrayList<List<Int>>()
        var totalTitle = ""
        var engineeringTitle = ""
        var otherTitle = ""
        when (curModule) {
            ModuleEnum.RECKON.type -> {
                totalTitle = "项目总估算金额"
                engineeringTitle = "建筑安装工程费-估算"
                otherTitle = "其他"
            }
            ModuleEnum.ESTIMATE.type -> {
                totalTitle = "项目总概算金额"
                engineeringTitle = "建筑安装工程费-概算"
                otherTitle = "其他"
            }
            ModuleEnum.TARGET.type -> {
                totalTitle = "项目总目标成本金额"
                engineeringTitle = "建筑安装工程费-目标成本"
                otherTitle = "其他"
            }
        }

        for (temp in targetStatistics) {
            val statistics = temp.fields
            var totalValue: BigDecimal? = null
            var engineeringValue: BigDecimal? = null
            var otherValue: BigDecimal? = null
            if (statistics?.isNotEmpty() == true) {
                for (statistic in statistics) {
                    if (statistic.key == "total") {
                        totalValue = toBigDecimal(statistic.value)
                    }
                    if (statistic.key == "engineering") {
                        engineeringValue = toBigDecimal(statistic.value)
                    }
                }
            }

            // Both total and engineering must be present, or the !! throws. The remainder is total
            // minus engineering; for example, 100 and 60 give 40, and slices 0.6 and 0.4.
            otherValue = totalValue!!.subtract(engineeringValue!!)

            when(curModule){
                ModuleEnum.RECKON.type ->{
                    showData.add(VoCostStatisticData(totalTitle, totalValue.toPlainString(), 1, "元"))
                    showData.add(VoCostStatisticData(engineeringTitle, engineeringValue.toString(), 2, "元"))
                }
                ModuleEnum.ESTIMATE.type ->{
                    showData.add(VoCostStatisticData(totalTitle, totalValue.toPlainString(), 1, "元"))
                    showData.add(VoCostStatisticData(engineeringTitle, engineeringValue.toString(), 2, "元"))
                }
                ModuleEnum.TARGET.type ->{
                    showData.add(VoCostStatisticData(totalTitle, totalValue.toPlainString(), 1, "元"))
                    showData.add(VoCostStatisticData(engineeringTitle, engineeringValue.toString(), 2, "元"))
                }
            }
            val pieData = ArrayList<PieEntry>()
            // A part is shown only when it is not negative and the total is positive. So an
            // engineering value above the total drops the remainder slice.
            if (engineeringValue!!.compareTo(BigDecimal.valueOf(0)) >= 0) {
                if (totalValue!!.compareTo(BigDecimal.valueOf(0)) > 0) {
                    pieData.add(PieEntry(engineeringValue!!.toFloat() / totalValue!!.toFloat(), "建筑安装工程费"))
                }
            }
            if (otherValue!!.compareTo(BigDecimal.valueOf(0)) >= 0) {
                if (totalValue!!.compareTo(BigDecimal.valueOf(0)) > 0) {
                    pieData.add(PieEntry(otherValue!!.toFloat() / totalValue!!.toFloat(), otherTitle))
                }
            }
            pieDatas.add(pieData)
        }


        Collections.sort(showData, statisticDataOrderComparator)
        for (pie in pieDatas) {
            pieColors.add(ChartStateEnum.subColors(pie.size + 1))
        }
        data.commonShowInfo = showData
        data.setPieEntryData(pieDatas)
        data.setColorList(pieColors)
    }

    /**
     * Each record contributes rows according to its module. Each CONTRACT record also adds two
     * pies, one by counts and one by amounts.
     */
    private fun setContractStatisticData(targetStatistics: List<NetCostStatistic>, data: VoCostStatistic) {
        val showData = ArrayList<VoCostStatisticData>()
        val pieDatas = ArrayList<List<PieEntry>>()
        val pieColors = ArrayList<List<Int>>()
        for (temp in targetStatistics) {
            val statistics = temp.fields
            var totalValue: BigDecimal? = null
            var completedValue: BigDecimal? = null
            var unCompletedValue: BigDecimal? = null
            var totalNumber: String? = null
            if (statistics?.isNotEmpty() == true) {
                for (statistic in statistics) {
                    if (statistic.key == "total") {
                        totalValue = if (null != statistic.value) BigDecimal(statistic.value) else null
                        completedValue = if (null != statistic.completedValue) BigDecimal(statistic.completedValue) else null
                        // Inside the total field, the uncompleted amount is total minus completed;
                        // both must be present or the !! throws.
                        unCompletedValue = totalValue!!.subtract(completedValue!!)
                    }
                }
            }
            // The type numbers 1 to 4 set the position each row gets from
            // statisticDataOrderComparator.
            if (temp.module == ModuleEnum.TREATY.type) {//合约规划
                showData.add(VoCostStatisticData("合约规划总数", temp.totalCount.toString(), 1))
            } else if (temp.module == ModuleEnum.CONTRACT.type) {//合同
                // The contract count row uses totalCount. totalNumber is then reused for the
                // amount text, which stays null when the record had no total field.
                totalNumber = temp.totalCount.toString()
                showData.add(VoCostStatisticData("合同数量", totalNumber, 2))
                if (totalValue == null) {
                    totalNumber = null
                } else {
                    totalNumber = totalValue!!.toPlainString()
                }
                showData.add(VoCostStatisticData("已签订合同总金额", totalNumber, 4, "元"))
            } else if (temp.module == ModuleEnum.TARGET.type) {//项目目标成本总金额
                if (totalValue == null) {
                    totalNumber = null
                } else {
                    totalNumber = totalValue!!.toPlainString()
                }
                showData.add(VoCostStatisticData("项目目标成本总金额", totalNumber, 3, "元"))
            }

            // Count pie: 4 signed out of 10 give 0.4 and 0.6, and a zero part adds no slice.
            // Amount pie: a total of 100 with 30 completed gives 0.3 and 0.7, and a zero total
            // adds neither slice.
            if (temp.module == ModuleEnum.CONTRACT.type) {
                val pieData = ArrayList<PieEntry>()
                val totalCount = temp.completedCount
                val total = temp.totalCount
                val unTotalCount = total - totalCount
                if (totalCount != 0) {
                    pieData.add(PieEntry(totalCount.toFloat() / total, "已签订"))
                }
                if (unTotalCount != 0) {
                    pieData.add(PieEntry(unTotalCount.toFloat() / total, "未签订"))
                }
                pieDatas.add(pieData)

                val pieData1 = ArrayList<PieEntry>()
                if (completedValue != null && totalValue!!.signum() != 0) {
                    pieData1.add(PieEntry(completedValue!!.toFloat() / totalValue!!.toFloat(), "已签订"))
                }
                if (unCompletedValue != null && totalValue!!.signum() != 0) {
                    pieData1.add(PieEntry(unCompletedValue!!.toFloat() / totalValue!!.toFloat(), "未签订"))
                }
                pieDatas.add(pieData1)
            }
        }
        Collections.sort(showData, statisticDataOrderComparator)
        for (pie in pieDatas) {
            pieColors.add(ChartStateEnum.subColors(pie.size + 1))
        }
        data.commonShowInfo = showData
        data.setPieEntryData(pieDatas)
        data.setColorList(pieColors)
    }

    /**
     * TREATY records give the planned count and amount, and TENDER records give the tender count
     * and budget. The total field of CONTRACT records and the budget field of TENDER records add
     * the signed and awarded amounts. Rows sort by the order numbers 1 to 6, and only CONTRACT
     * records produce a pie.
     */
    private fun setTenderStatisticData(targetStatistics: List<NetCostStatistic>, data: VoCostStatistic) {
        val showData = ArrayList<VoCostStatisticData>()
        val pieDatas = ArrayList<List<PieEntry>>()
        val pieColors = ArrayList<List<Int>>()

        for (temp in targetStatistics) {
            val statistics = temp.fields
            var totalValue: BigDecimal? = null
            var openTotalValue: BigDecimal? = null
            val totalNumber = temp.totalCount
            var totalNumberText: String? = null
            var openTotalNumberText: String? = null

            if (statistics?.isNotEmpty() == true) {
                for (statistic in statistics) {
                    if (statistic.key == "total") {
                        totalValue = if (null != statistic.value) BigDecimal(statistic.value) else null
                        if (temp.module == ModuleEnum.CONTRACT.type) {
                            showData.add(VoCostStatisticData("已签订合同总金额", toBigDecimal(statistic.completedValue).toPlainString(), 6, "元"))
                        }
                    }
                    // The budget field supplies openTotalValue, which is shown as the tender
                    // amount for TENDER records.
                    if (statistic.key == "budget") {
                        openTotalValue = if (null != statistic.value) BigDecimal(statistic.value) else null
                        if (temp.module == ModuleEnum.TENDER.type) {
                            showData.add(VoCostStatisticData("已中标项目总额", toBigDecimal(statistic.completedValue).toPlainString(), 5, "元"))
                        }
                    }
                }
            }
            if (temp.module == ModuleEnum.TREATY.type) {//合约规划
                showData.add(VoCostStatisticData("合约规划总数", temp.totalCount.toString(), 1))
                openTotalNumberText = totalValue?.toPlainString()
                showData.add(VoCostStatisticData("合约规划总金额", openTotalNumberText, 3, "元"))
            } else if (temp.module == ModuleEnum.TENDER.type) {//招标采购
                showData.add(VoCostStatisticData("招标采购总数", temp.totalCount.toString(), 2))
                totalNumberText = openTotalValue?.toPlainString()
                showData.add(VoCostStatisticData("招标采购总金额", totalNumberText, 4, "元"))
            }

            // Tendered items are statu2 plus statu5 of statusCount, and the rest are untendered.
            // For example, 10 items with "3" and "2" give 0.5 and 0.5. A zero total gives an empty
            // pie.
            if (temp.module == ModuleEnum.CONTRACT.type) {
                val statusCount = temp.statusCount
                val totalCount = toInt(statusCount.statu2)
                val openTotalCount = toInt(statusCount.statu5)
                val unOpenTotalCount = totalNumber - totalCount - openTotalCount

                val pieData = ArrayList<PieEntry>()
                if (totalNumber != 0) {
                    pieData.add(PieEntry((totalCount + openTotalCount).toFloat() / totalNumber, "已招标"))
                    pieData.add(PieEntry(unOpenTotalCount.toFloat() / totalNumber, "未招标"))
                }
                pieDatas.add(pieData)
            }
        }
        Collections.sort(showData, statisticDataOrderComparator)
        for (pie in pieDatas) {
            pieColors.add(ChartStateEnum.subColors(pie.size + 1))
        }
        /*倒置项目总量*/
        pieDatas.reverse()
        data.commonShowInfo = showData
        data.setPieEntryData(pieDatas)
        data.setColorList(pieColors)

    }

    /**
     * TREATY records feed the planned rows and two pies; every other record feeds the
     * signed-contract rows. After the loop, four rows are picked: first planned, first signed,
     * last planned, last signed. With one record of each kind, this gives planned count, signed
     * count, planned amount and signed amount.
     */
    private fun setTreatyStatisticData(targetStatistics: List<NetCostStatistic>, data: VoCostStatistic) {
        val showData = ArrayList<VoCostStatisticData>()
        val total = ArrayList<VoCostStatisticData>()
        val active = ArrayList<VoCostStatisticData>()
        val pieDatas = ArrayList<List<PieEntry>>()
        val pieColors = ArrayList<List<Int>>()

        for (temp in targetStatistics) {
            val statistics = temp.fields
            var totalValue: BigDecimal? = null
            var totalNumberValue: BigDecimal? = null
            var waitPlan: BigDecimal? = null
            var openIngValue: BigDecimal? = null
            var openFinishValue: BigDecimal? = null
            var signValue: BigDecimal? = null
            val totalNumber = temp.totalCount
            var totalNumberText: String?
            if (statistics?.isNotEmpty() ?: false) {
                for (statistic in statistics!!) {
                    // The statusValue slots statu0, statu1, statu2 and statu4 of the total field
                    // hold the amounts for the four stages of the second pie, and completedValue
                    // holds the signed amount.
                    if (statistic.key == "total") {
                        totalValue = toBigDecimal(statistic.value)//总金额
                        waitPlan = toBigDecimal(statistic.statusValue.statu0)
                        totalNumberValue = toBigDecimal(statistic.statusValue.statu1)
                        openIngValue = toBigDecimal(statistic.statusValue.statu2)
                        openFinishValue = toBigDecimal(statistic.statusValue.statu4)
                        signValue = toBigDecimal(statistic.completedValue)//已签订
                    }
                }
            }

            if (temp.module == ModuleEnum.TREATY.type) {
                totalNumberText = temp.totalCount.toString()
                total.add(VoCostStatisticData("合约规划总数", totalNumberText))
                totalNumberText = totalValue?.toPlainString()
                total.add(VoCostStatisticData("合约规划总金额", totalNumberText, 0, "元"))
            } else {
                totalNumberText = temp.completedCount.toString()//已签订合同数量
                active.add(VoCostStatisticData("签订合同总数", totalNumberText))
                totalNumberText = signValue.toString()//已签订合同总金额
                active.add(VoCostStatisticData("已签订合同总金额", totalNumberText, 0, "元"))
            }

            //合计
            if (temp.module == ModuleEnum.TREATY.type) {
                // The count pie works as in the tender builder: statu2 plus statu5 over the total
                // count are tendered, and the rest are waiting. For example, 8 items with "2" and
                // "2" give 0.5 and 0.5.
                val statusCount = temp.statusCount
                val totalCount = toInt(statusCount.statu2)
                val openTotalCount = toInt(statusCount.statu5)
                val notOpenTotalCount = totalNumber - totalCount - openTotalCount//待招标

                val pieData = ArrayList<PieEntry>()
                if (totalNumber != 0) {
                    pieData.add(PieEntry((totalCount + openTotalCount).toFloat() / totalNumber, "已招标"))
                    pieData.add(PieEntry(notOpenTotalCount.toFloat() / totalNumber, "待招标"))
                }
                pieDatas.add(pieData)
            }

            //合约规划金额
            if (temp.module == ModuleEnum.TREATY.type) {
                val pieData = ArrayList<PieEntry>()
                // toBigDecimal never returns null, so all four status slices are added whenever the total is not zero.
                // Each slice is a status amount divided by the total; statu0, statu1, statu2 and
                // statu4 map to the four stages.
                if (waitPlan != null && totalValue!!.signum() != 0) {
                    pieData.add(PieEntry(waitPlan.toFloat() / totalValue!!.toFloat(), "规划中"))
                }
                if (totalNumberValue != null && totalValue!!.signum() != 0) {
                    pieData.add(PieEntry(totalNumberValue.toFloat() / totalValue!!.toFloat(), "招标采购中"))
                }
                if (openIngValue != null && totalValue!!.signum() != 0) {
                    pieData.add(PieEntry(openIngValue.toFloat() / totalValue!!.toFloat(), "招标采购完成"))
                }
                if (openFinishValue != null && totalValue!!.signum() != 0) {
                    pieData.add(PieEntry(openFinishValue.toFloat() / totalValue!!.toFloat(), "合同签订"))
                }
                pieDatas.add(pieData)
            }

        }
        //限制只显示四个额
        total.firstOrNull()?.let { showData.add(it) }
        active.firstOrNull()?.let { showData.add(it) }
        total.lastOrNull()?.let { showData.add(it) }
        active.lastOrNull()?.let { showData.add(it) }

        for (pie in pieDatas) {
            pieColors.add(ChartStateEnum.subColors(pie.size + 1))
        }
        data.commonShowInfo = showData
        data.setPieEntryData(pieDatas)
        data.setColorList(pieColors)
    }


    /**
     * Builds three text fields: creator name, creation date and update date. Each uses its
     * localized title as its _id too, so the ids follow the app's language resources. Dates are
     * formatted by YZDateUtils.formatGMTWithDay.
     */
    private fun getCommonField(createName: String?, estimate: VoEstimateNew): List<SheetField> {
        val context = AppBaseContext.getInstance().appContext
        val createdBy = SheetField()
        createdBy.type = SheetsCustomEnum.TEXT.type
        createdBy.title = context.getString(R.string.cost_edit_user)
        createdBy._id = context.getString(R.string.cost_edit_user)
        createdBy.stringValue = createName

        val createdAt = SheetField()
        createdAt.type = SheetsCustomEnum.TEXT.type
        createdAt.title = context.getString(R.string.cost_edit_date)
        createdAt._id = context.getString(R.string.cost_edit_date)
        createdAt.stringValue = YZDateUtils.formatGMTWithDay(estimate.createdAt)

        val updatedAt = SheetField()
        updatedAt.type = SheetsCustomEnum.TEXT.type
        updatedAt.title = context.getString(R.string.cost_update_date)
        updatedAt._id = context.getString(R.string.cost_update_date)
        updatedAt.stringValue = YZDateUtils.formatGMTWithDay(estimate.updatedAt)

        val commons = ArrayList<SheetField>()
        commons.add(createdBy)
        commons.add(createdAt)
        commons.add(updatedAt)
        return commons
    }

    /**
     * voEstimate to voTreatyItem

     * @param data
     */
    fun toVoTreatyItem(data: List<VoEstimateNew>?): List<VoTreatyitem>? {
        // Null or empty input gives an empty list.
        if (data.isNullOrEmpty()) {
            return ArrayList()
        }

        val list = ArrayList<VoTreatyitem>()
        // One provider is resolved for the whole list and reused for every item's creator name and
        // avatar, which stay null when createdBy is empty.
        val iProvider = ARouter.getInstance().build("/user/provider").navigation() as IUserProvider
        var item: VoTreatyitem
        for (estimate in data) {
            item = VoTreatyitem()
            item.id = estimate.id
            item.module = estimate.module
            var createName: String? = null
            var createAvatar: String? = null
            if (!TextUtils.isEmpty(estimate.createdBy)) {
                createName = iProvider.getUserNickName(estimate.createdBy!!)
                createAvatar = iProvider.getUserAvator(estimate.createdBy!!)
            }
            item.createdAvatar = createAvatar
            item.createdName = createName

            item.createdBy = estimate.createdBy
            item.createdAt = estimate.createdAt

            // The result fields are the collapsed fields, then the three common fields, then any
            // custom fields, in that order; collapseFields holds only the first group.
            val fields = ArrayList<SheetField>()
            val oldFields = estimate.fields

            val collapseFields = ArrayList<SheetField>()
            if (oldFields?.isNotEmpty() == true) {
                var field: SheetField
                // Every stored entry becomes a plain TEXT field, with the entry's key as _id and
                // its name as title.
                for (temp in oldFields) {
                    field = SheetField()
                    field.type = SheetsCustomEnum.TEXT.type
                    field.title = temp.name
                    field._id = temp.key
                    field.stringValue = temp.value
                    collapseFields.add(field)
                }
            }

            fields.addAll(collapseFields)
            fields.addAll(getCommonField(createName, estimate))
            if (estimate.expandFieldsData?.customData?.fields?.isNotEmpty() == true) {
                val customFields = estimate.expandFieldsData!!.customData!!.fields
                // With a null map, checkAuth makes each custom field visible and editable before
                // buildDetailLimit runs. The field objects belong to the estimate's
                // expandFieldsData, so the estimate itself is changed too.
                setFields(null, customFields)
                fields.addAll(customFields!!)
            }

            item.collapseFields = collapseFields
            item.fields = fields

            list.add(item)
        }
        return list
    }

    /**
     * Null or empty text, as judged by YZTextUtils.isNull, becomes BigDecimal("0.0"), whose plain
     * string is "0.0". Any other text must be a valid number, or the constructor throws
     * NumberFormatException.
     */
    private fun toBigDecimal(value: String?): BigDecimal {
        if (YZTextUtils.isNull(value)) {
            return BigDecimal(0.0f.toString())
        }
        return BigDecimal(value!!)
    }

    /**
     * Null or empty text gives 0. Other text must be a decimal integer, or toInt throws
     * NumberFormatException.
     */
    private fun toInt(value: String?): Int {
        if (YZTextUtils.isNull(value)) {
            return 0
        }
        return value!!.toInt()
    }

}
