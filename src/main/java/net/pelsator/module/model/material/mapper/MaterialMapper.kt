/*
 * Converts network material records (bills, statuses, statistics, materials and traces) into view
 * objects, and builds the grouped trace timeline shown for one material. toVoMaterialBill runs the
 * bill's materials through toVoMaterials. It then fills status names from the bill's process
 * definition, flags the current user's pending items, applies the next node's permissions through
 * setNodeAuth, and puts selectable materials first. toVoMaterialTraces drops waiting traces and
 * reverses the list. setTraceInfo takes a converted bill, such a trace list and one material, then
 * groups, renames and extends the traces into a VoMaterialEntityInfo. The user provider is looked
 * up through ARouter inside each method that needs names, and the object keeps no state between
 * calls.
 */
package net.pelsator.module.model.material.mapper

import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.lib.yzcomponet.location.VoAddressMap
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.baseService.model.mapper.BaseEntityMapper
import net.pelsator.module.model.data.manager.ModelManager
import net.pelsator.module.model.data.mapper.EntityMapper
import net.pelsator.module.model.material.entity.MaterialProcessDetail
import net.pelsator.module.model.material.entity.NetMaterial
import net.pelsator.module.model.material.entity.NetMaterialBill
import net.pelsator.module.model.material.entity.NetMaterialStatistic
import net.pelsator.module.model.material.entity.NetMaterialStaus
import net.pelsator.module.model.material.entity.NetMaterialTrace
import net.pelsator.module.model.material.entity.VoMaterial
import net.pelsator.module.model.material.entity.VoMaterialBill
import net.pelsator.module.model.material.entity.VoMaterialEntityInfo
import net.pelsator.module.model.material.entity.VoMaterialStatistic
import net.pelsator.module.model.material.entity.VoMaterialStaus
import net.pelsator.module.model.material.entity.VoMaterialTrace
import net.pelsator.module.model.material.type.MaterialOperationEnum
import net.pelsator.module.workflow.model.entity.process.CommentOperation
import net.pelsator.module.workflow.model.entity.workflowenum.WorkflowOperationEnum

object MaterialMapper {

    /**
     * 将 netMaterialBill 转换成 voMaterialBill
     */
    fun toVoMaterialBill(bill: NetMaterialBill?): VoMaterialBill? {
        // A null bill yields null, and toVoMaterialBills skips such results instead of adding
        // them.
        if (bill == null) {
            return null
        }
        val userProvider = ARouter.getInstance().build("/user/provider").navigation() as IUserProvider
        // Avatar and creator nickname stay empty strings when createdBy is empty; otherwise both
        // come from the user provider.
        var image = ""
        var createByName = ""
        if (userProvider != null && !TextUtils.isEmpty(bill.createdBy)) {
            image = userProvider.getUserAvator(bill.createdBy!!)!!
            createByName = userProvider.getUserNickName(bill.createdBy!!)!!
        }
        //将流程定义的 各个节点 以map形式存放 用于后面的快速匹配获取状态名称
        val materialProcessDetails = bill.processDetail
        // Keyed by status, so when two process details share a status the later one wins.
        // LinkedHashMap keeps process order, and the same map is handed to the VoMaterialBill
        // built at the end.
        val materialProcessDetailMap = LinkedHashMap<String, MaterialProcessDetail>()
        if (materialProcessDetails != null && !materialProcessDetails.isEmpty()) {
            for (materialProcessDetail in materialProcessDetails) {
                // Null process details are skipped, so their statuses simply have no entry in the
                // map.
                if (materialProcessDetail != null) {
                    materialProcessDetailMap.put(materialProcessDetail.status, materialProcessDetail)
                }
            }
        }

        //得到模型列表
        val entityList = ArrayList<VoModel>()
        //得到材料列表
        val voMaterials = toVoMaterials(bill.materials)
        val canLists = ArrayList<VoMaterial>()
        val cannotLists = ArrayList<VoMaterial>()
        // One pass per material collects its model, flags the current user's pending work, fills
        // status names and permissions, and sorts it into the selectable or non-selectable list.
        if (voMaterials != null && !voMaterials.isEmpty()) {
            for (voMaterial in voMaterials) {
                if (voMaterial.entity != null) {
                    //得到实体对应的模型去重
                    val voModel = voMaterial.entity!!.model
                    // Deduplication relies on VoModel equality: materials on models A, A and B
                    // give entityList [A, B], in first-seen order.
                    if (voModel != null && !entityList.contains(voModel)) {
                        entityList.add(voModel)
                    }
                }

                val assignees = voMaterial.assignees
                val finishedAssignees = voMaterial.finishedAssignees
                val cache = AppBaseCache.getInstance()
                val userId = cache.userId
                // Both lists must be non-null, otherwise the material is never flagged. Example:
                // assignees [u1, u2], finished [u2]. For cached user u1, isWaitTrace becomes true;
                // for u2 it is left unchanged.
                if (assignees != null && finishedAssignees != null) {
                    //如果当前人员包含在分派信息中, 并且当前人员还未提交任何的信息, 则说明当前的节点，是这个人的待办事宜
                    if (assignees.contains(userId) && !finishedAssignees.contains(userId)) {
                        voMaterial.isWaitTrace = true
                    }
                }
                //设置当前状态 以及 下一状态的中文 去向
                val currentStatus = voMaterial.currentStatus
                // A status absent from the process definition leaves currentStatusName as
                // toVoMaterial built it.
                if (materialProcessDetailMap.containsKey(currentStatus)) {
                    val materialProcessDetail = materialProcessDetailMap[currentStatus]
                    if (materialProcessDetail != null) {
                        voMaterial.currentStatusName = materialProcessDetail.statusName
                    }

                }
                val nextStatus = voMaterial.nextStatus
                // Permissions are taken from the next node's detail, not the current one, and
                // setNodeAuth runs only when nextStatus has a matching detail.
                if (materialProcessDetailMap.containsKey(nextStatus)) {
                    val materialProcessDetail = materialProcessDetailMap[nextStatus]
                    if (materialProcessDetail != null) {
                        voMaterial.nextStatusName = materialProcessDetail.statusName
                        //设置下一节点的权限状态
                        setNodeAuth(voMaterial, materialProcessDetail)
                    }
                }
                // A material is selectable only when it has a non-empty next status and is the
                // current user's pending item. Such materials are preselected. All others are
                // disabled and later appended after the selectable ones.
                if (!TextUtils.isEmpty(voMaterial.nextStatus) && voMaterial.isWaitTrace) {
                    //是否被选中
                    voMaterial.selected = true
                    canLists.add(voMaterial)
                } else {
                    cannotLists.add(voMaterial)
                    voMaterial.enable = false
                }
            }
        }
        //处于能选择状态的节点, 排序到前面
        canLists.addAll(cannotLists)
        // canLists now holds the selectable materials followed by the rest, each group in its
        // original order, and is passed as the bill's material list. billInstance is converted
        // separately through toVoMaterial.
        return VoMaterialBill(bill.id, bill.actualFinishDate,
                bill.createdAt, bill.createdBy, bill.name,
                bill.processDetail.toMutableList(), bill.processTemplateId, bill.projectId,
                bill.qrCode, bill.status, bill.updatedAt,
                bill.updatedBy, createByName, image, entityList,
                canLists, materialProcessDetailMap, toVoMaterial(bill.billInstance))
    }

    //设置下一节点的权限状态
    private fun setNodeAuth(voMaterial: VoMaterial, materialProcessDetail: MaterialProcessDetail) {
        // The comment permissions are copied as given, and the all-disabled flag is derived from
        // the same list.
        voMaterial.commonetAuths = materialProcessDetail.comments
        voMaterial.isAllDisable = CommentOperation.isAllDisable(materialProcessDetail.comments)
        val operations = materialProcessDetail.operations
        // Only the TURNING and REJECT keys are read, and other operations are ignored. If a key
        // appears twice, the later entry wins. If a key is absent, its flag keeps whatever value
        // it already had.
        if (operations != null && !operations.isEmpty()) {
            //循环所有的管理方式状态
            for (auth in operations) {
                //如果时转派, 则赋予是否继续转派的权限
                if (auth.key == WorkflowOperationEnum.TURNING.key) {
                    voMaterial.canTruning = auth.enable
                } else if (auth.key == WorkflowOperationEnum.REJECT.key) {
                    //如果时退回, 则赋予是否可以退回的权限
                    voMaterial.canReject = auth.enable
                }
            }
        }
    }

    /**
     * 将 netMaterialBill 列表转换成 voMaterialBill 列表
     */
    fun toVoMaterialBills(list: List<NetMaterialBill>?): List<VoMaterialBill>? {
        // Never returns null despite the nullable type: null or empty input gives an empty list,
        // and null conversions are dropped. The status, statistic, material and trace list methods
        // below follow the same pattern.
        val voLists = ArrayList<VoMaterialBill>()

        if (list != null && !list.isEmpty()) {
            for (bimFileMaterialBill in list) {
                val voBimFileMaterialBill = toVoMaterialBill(bimFileMaterialBill)
                if (voBimFileMaterialBill != null) {
                    voLists.add(voBimFileMaterialBill)
                }
            }
            return voLists
        }
        return voLists
    }

    /**
     * 将 netMaterialStaus 转换成 voMaterialStaus
     */
    fun toVoMaterialStatu(staus: NetMaterialStaus?): VoMaterialStaus? {
        // Null input yields null; otherwise the fields are copied one for one.
        return if (staus == null) {
            null
        } else VoMaterialStaus(staus.id, staus.color, staus.createdAt,
                staus.createdBy, staus.name, staus.projectId,
                staus.updatedAt, staus.updatedBy)
    }

    /**
     * 将 netMaterialStaus 转换成 voMaterialStaus
     */
    fun toVoMaterialStatus(list: List<NetMaterialStaus>?): List<VoMaterialStaus>? {
        val voLists = ArrayList<VoMaterialStaus>()

        if (list != null && !list.isEmpty()) {
            for (netMaterialStaus in list) {
                val voMaterialStaus = toVoMaterialStatu(netMaterialStaus)
                if (voMaterialStaus != null) {
                    voLists.add(voMaterialStaus)
                }
            }
            return voLists
        }
        return voLists
    }

    /**
     * 将 netMaterialStatistic 转换成 voMaterialStatistic
     */
    fun toVoMaterialStatistic(meBimFileMaterialStatistic: NetMaterialStatistic?): VoMaterialStatistic? {
        // Linked models go through BaseEntityMapper.toVoLinkEntitys, and the trailing constructor
        // flag always starts as false.
        return if (meBimFileMaterialStatistic == null) {
            null
        } else VoMaterialStatistic(meBimFileMaterialStatistic.id, meBimFileMaterialStatistic.color,
                meBimFileMaterialStatistic.count, meBimFileMaterialStatistic.day,
                BaseEntityMapper.toVoLinkEntitys(meBimFileMaterialStatistic.models),
                meBimFileMaterialStatistic.month,
                meBimFileMaterialStatistic.status,
                meBimFileMaterialStatistic.week, false)
    }

    /**
     * 将 netMaterialStatistic 转换成 voMaterialStatistic
     */
    fun toVoMaterialStatistics(list: List<NetMaterialStatistic>?): List<VoMaterialStatistic>? {
        val voLists = ArrayList<VoMaterialStatistic>()

        if (list != null && !list.isEmpty()) {
            for (netMaterialStatistic in list) {
                val voMaterialStatistic = toVoMaterialStatistic(netMaterialStatistic)
                if (voMaterialStatistic != null) {
                    voLists.add(voMaterialStatistic)
                }
            }
            return voLists
        }
        return voLists
    }

    /**
     * 将 netMaterial 转换成 voMaterial
     */
    fun toVoMaterial(material: NetMaterial?): VoMaterial? {
        if (material == null) {
            return null
        }
        // One ModelManager is created per material and shared by the entity conversion and the
        // model lookup.
        val modelManger = ModelManager()
        val entityInfo = EntityMapper.toVoEntity(material.entity, modelManger)
        var voModel: VoModel? = null
        val modelId = material.modelId
        // The model is looked up only for a non-empty modelId; otherwise voModel stays null.
        if (!TextUtils.isEmpty(modelId)) {
            voModel = modelManger.getModelSync(modelId!!)
        }
        // The two empty strings after currentStatus and nextStatus are filled later by
        // toVoMaterialBill, and only when the process definition has those statuses.
        return VoMaterial(material.__v, material.id,
                material.assignees, material.createdAt,
                material.createdBy, material.currentActivityId,
                material.currentStatus, "", material.nextStatus,
                "", material.forms, entityInfo,
                material.finishedAssignees, material.futureAssignees,
                material.historyAssignees, material.materialBillId,
                material.modelId, material.processId, material.processTemplateId,
                material.projectId, material.updatedAt,
                material.updatedBy, material.uuid, voModel, false)
    }

    /**
     * 将 netMaterial 转换成 voMaterial
     */
    fun toVoMaterials(list: List<NetMaterial>?): List<VoMaterial>? {
        val voLists = ArrayList<VoMaterial>()

        if (list != null && !list.isEmpty()) {
            for (netMaterial in list) {
                val voMaterial = toVoMaterial(netMaterial)
                if (voMaterial != null) {
                    voLists.add(voMaterial)
                }
            }
            return voLists
        }
        return voLists
    }

    /**
     * 将 netMaterialTrace 转换成 voMaterialTrace
     */
    fun toVoMaterialTrace(trace: NetMaterialTrace?): VoMaterialTrace? {
        if (trace == null) {
            return null
        }
        val userProvider = ARouter.getInstance().build("/user/provider").navigation() as IUserProvider
        var createdBy = ""
        var toAssignee = ""
        // Creator and assignee nicknames stay empty when the matching id is empty.
        if (userProvider != null && !TextUtils.isEmpty(trace.createdBy)) {
            createdBy = userProvider.getUserNickName(trace.createdBy!!)!!
        }
        if (userProvider != null && !TextUtils.isEmpty(trace.toAssignee)) {
            toAssignee = userProvider.getUserNickName(trace.toAssignee!!)!!
        }
        // The name fields are passed empty. setTraceInfo later sets statuName and nextStatusName
        // from the bill's status map.
        val voMaterialTrace = VoMaterialTrace(trace.id, trace.createdAt,
                trace.createdBy, createdBy,
                trace.documentIds, trace.handle,
                trace.materialId, BaseEntityMapper.toVoMedias(trace.media),
                trace.processId, trace.projectId,
                trace.remark, trace.status,
                "", "",
                "", trace.updatedAt,
                trace.updatedBy, BaseEntityMapper.toVoFiles(trace.documents))
        //流转人员的
        voMaterialTrace.flowUser = toAssignee
        // The address map is built only when both the address and the geo location are present;
        // otherwise addressMap is left as constructed.
        if (trace.address != null && trace.geoLocation != null) {
            val address = trace.address
            val geoLocation = trace.geoLocation
            voMaterialTrace.addressMap = VoAddressMap(address!!.state, address.province,
                    address.city, address.area,
                    address.road, geoLocation!!.lng,
                    geoLocation.lat)
        }
        return voMaterialTrace
    }

    /**
     * 将 netMaterialTrace 转换成 voMaterialTrace
     */
    fun toVoMaterialTraces(list: List<NetMaterialTrace>?): List<VoMaterialTrace>? {
        val voLists = ArrayList<VoMaterialTrace>()

        if (list != null && !list.isEmpty()) {
            for (netMaterialTrace in list) {
                val voMaterialTrace = toVoMaterialTrace(netMaterialTrace)
                //由于子trace需要根据时间来排序, 所以需要灵活的处理, 采取先将为块加上再排序和驳回给移除的方法
                if (voMaterialTrace != null && voMaterialTrace.handle != MaterialOperationEnum.WAIT_TRACE.type) {
                    //将Trace移入到列表
                    voLists.add(voMaterialTrace)
                    val lists = voMaterialTrace.childTrace
                    voMaterialTrace.childHandle = voMaterialTrace.handle
                    //将当前的也加到子节点储存中去
                    val selfTrace = toVoMaterialTrace(netMaterialTrace)
                    lists!!.add(selfTrace!!) //为子trace加上自己
                }
            }
            //进行翻转, 将最新的置顶
            voLists.reverse()
            return voLists
        }
        return voLists
    }

    /**
     * Builds the display timeline for one material of a bill. It names pending assignees, groups
     * consecutive traces by status, marks rejected traces and fills status names. It then places a
     * waiting node and one NOT_TRACE node for each later process step, and packages the result
     * with the bill and material. Returns null if any argument is null.
     */
    fun setTraceInfo(voMaterialBill: VoMaterialBill?, netMaterialTraces: List<VoMaterialTrace>?, voMaterial: VoMaterial?): VoMaterialEntityInfo? {
        if (voMaterialBill == null || netMaterialTraces == null || voMaterial == null) {
            return null
        }
        val voMaterialEntityInfo = VoMaterialEntityInfo()
        val voMaterialTraces = netMaterialTraces.toMutableList()
        var waitTraceHandler /*等待状态操作*/: String? = ""
        var waitTraceStatus /*等待节点状态*/: String? = ""
        // Stays -1 only when the trace list is empty; otherwise it becomes the trace count.
        var waitTraceIndex /*最后一条日志的下一个index*/ = -1 //默认 -1
        //定义等待节点
        var waitTrace /*等待节点*/: VoMaterialTrace? = null
        //定义节点处理状态, 用于后期设定其驳回的时候等待节点是否需要显示的问题处理
        val materialProcessDetails = voMaterialBill.processDetail
        //获取用户提供者, 用于得到匹配
        val userProvider = ARouter.getInstance().build("/user/provider").navigation() as IUserProvider
        val waitTraceAssignees /*构建等待节点名称*/ = voMaterial.assignees
        val assignee = voMaterial.finishedAssignees
        val stringBuilder = StringBuilder()
        // Names of assignees who have not finished are joined with "、". Example: assignees [a, b,
        // c] with finished [b] gives "nick(a)、nick(c)". waitTraceAssignees itself keeps the full
        // list.
        if (waitTraceAssignees != null && !waitTraceAssignees.isEmpty()) {
            val removeWaitTraceAssignees = waitTraceAssignees.toMutableList()
            if (assignee != null) {
                removeWaitTraceAssignees.removeAll(assignee)
            }
            //循环得到的最终需要等待的对象
            for ((index, waitTraceUserId) in removeWaitTraceAssignees.withIndex()) {
                stringBuilder.append(userProvider.getUserNickName(waitTraceUserId))
                //如果不是最后一个 则拼接上中文的顿号
                if (index != removeWaitTraceAssignees.size - 1) {
                    stringBuilder.append("、")
                }
            }
        }
        //获取Map<状态, 状态属性名称>
        val stausMap = voMaterialBill.stausMap
        //定义最后一条 Trace信息, 处理组的时候, 可以更新最后一条的数据处理
        var lastTrace /* 最后一节点*/: VoMaterialTrace? = null
        //定义按照状态分组的 Trace
        val groupVoMaterialTraces = LinkedHashMap<Int, ArrayList<VoMaterialTrace>>()
        //当前分组编号, 从 1 开始
        var index = 1
        // Consecutive traces with the same status share a group, keyed from 0. Example: statuses
        // [S1, S1, S2, S1] give groups {0: [t0, t1], 1: [t2], 2: [t3]}. A status that reappears
        // later starts a new group.
        for (tracess in voMaterialTraces) {
            //当前循环的  index 和 nextIndex
            val curIndex = voMaterialTraces.indexOf(tracess)
            val nexIndex = curIndex + 1
            //每个小组织
            var groupVoMaterialTrace: ArrayList<VoMaterialTrace>? = groupVoMaterialTraces[index - 1]
            if (groupVoMaterialTrace == null) {
                groupVoMaterialTrace = ArrayList<VoMaterialTrace>()
                //将组以下标为 key val值 groupVoMaterialTrace 记录
                groupVoMaterialTraces.put(index - 1, groupVoMaterialTrace)
            }
            //如果未循环到底部, 则取nextIndex来判断它是否为同一组的
            if (nexIndex < voMaterialTraces.size) {
                //如果是 则设置为同一组 否则开始新的一组
                val nextVoMaterialTrace = voMaterialTraces[nexIndex]
                if (tracess.status == nextVoMaterialTrace.status) {
                    if (!groupVoMaterialTrace.contains(tracess))
                        groupVoMaterialTrace.add(tracess)
                } else if (tracess.status != nextVoMaterialTrace.status) {
                    if (!groupVoMaterialTrace.contains(tracess)) {
                        groupVoMaterialTrace.add(tracess)
                    }
                    index++
                }
            } else if (!groupVoMaterialTrace.contains(tracess)) {
                groupVoMaterialTrace.add(tracess)
            }

            // Only the final trace records the waiting status, handle and index, carries the
            // pending assignee ids and names, and becomes lastTrace.
            if (curIndex == voMaterialTraces.size - 1) {
                //设置等待操作状态的 等待链接
                waitTraceStatus = tracess.status!!
                waitTraceHandler = tracess.handle
                //设置为 等待状态的 index + 1
                waitTraceIndex = nexIndex
                //设置等待
                tracess.waitTraceUserIds = waitTraceAssignees as MutableList<String>?
                tracess.waitTraceUserNames = stringBuilder.toString()
                lastTrace = tracess
            }
            //表示该记录已被驳回, 需要改为 驳回到
            if (MaterialOperationEnum.REJECT_LAST.type == tracess.handle) {
                val lastIndex = curIndex - 1
                voMaterialTraces[lastIndex].handle = MaterialOperationEnum.REJECTED.type
            } else if (MaterialOperationEnum.REJECT_START.type == tracess.handle) {
                val lastIndex = curIndex - 1
                if (lastIndex >= 0) {
                    //循环以设置之前的所有数据均为驳回到
                    for (i in 0..lastIndex) {
                        voMaterialTraces[i].handle = MaterialOperationEnum.REJECTED.type
                    }
                }
            }
            //设置状态的中文名称
            val status = tracess.status
            val nextStatus = tracess.nextStatus
            // A status or next status missing from the map leaves that name unchanged.
            if (stausMap != null) {
                if (stausMap.containsKey(status)) {
                    val materialProcessDetail = stausMap[status]
                    if (materialProcessDetail != null) {
                        tracess.statuName = materialProcessDetail.statusName
                    }
                }
                if (stausMap.containsKey(nextStatus)) {
                    val nextProcessDetail = stausMap[nextStatus]
                    if (nextProcessDetail != null) {
                        tracess.nextStatusName = nextProcessDetail.statusName
                    }
                }
            }
        }
        //新建等待状态的Trace节点  并且设置其相应的 中文状态 等待节点  审批状态
        waitTrace = VoMaterialTrace()
        //等待节点在流程中的下标, 默认 -1
        var waitNodeIndex = -1
        // Finds the process step that should show as waiting. With no traces, it is step 0.
        // Otherwise, on the step matching the last trace's status: REJECT_START gives 0,
        // REJECT_LAST gives the step before, TURNING gives the same step and UPDATE gives the step
        // after. Any other handle leaves -1. Example: steps [A, B, C] with a last trace in B
        // handled by UPDATE gives 2.
        for (t in materialProcessDetails) {
            val status = t.status
            //节点在流程中的下标
            val index = materialProcessDetails.indexOf(t)
            if (TextUtils.isEmpty(waitTraceStatus)) {
                waitNodeIndex = 0
            } else if (status == waitTraceStatus) {
                //如果是到来回滚的, 则需要判读上一次的操作方式
                if (MaterialOperationEnum.REJECT_START.type == waitTraceHandler) {
                    waitNodeIndex = 0
                } else if (MaterialOperationEnum.REJECT_LAST.type == waitTraceHandler) {
                    waitNodeIndex = index - 1
                } else if (MaterialOperationEnum.TURNING.type == waitTraceHandler) {
                    waitNodeIndex = index
                } else if (MaterialOperationEnum.UPDATE.type == waitTraceHandler) {
                    waitNodeIndex = index + 1
                }
                //设置等待日志的审批类型 用最后一条日志的类型
                lastTrace!!.approvalType = t.approvalType
            }

        }
        //最后结果展示的 状态数组对象
        val voMaterialTraceArrayList = ArrayList<VoMaterialTrace>()
        //循环所有分组的值
        for (gIndex in groupVoMaterialTraces.keys) {
            val voMaterialTrace = groupVoMaterialTraces[gIndex]
            if (voMaterialTrace != null && !voMaterialTrace.isEmpty()) {
                if (voMaterialTrace.size == 1) {
                    voMaterialTraceArrayList.add(voMaterialTrace[0])
                } else {
                    //循环组内的所有记录
                    for (vg in voMaterialTrace) {
                        val grouplast = voMaterialTrace.get(voMaterialTrace.size - 1)
                        val lastChildTraces = grouplast.childTrace
                        if (vg != grouplast) {
                            lastChildTraces!!.add(voMaterialTrace.indexOf(vg), vg)
                        } else {
                            voMaterialTraceArrayList.add(grouplast)
                        }
                    }
                }

            }
        }
        //优化使其再 无此状态 的时候可以显示等待状态
        for (min in materialProcessDetails) {
            val index = materialProcessDetails.indexOf(min)
            //循环的值等于 等待的节点index  则需要在进行展示出等待节点
            if (index == waitNodeIndex) {
                waitTrace.waitTraceUserIds = waitTraceAssignees as MutableList<String>?
                waitTrace.waitTraceUserNames = stringBuilder.toString()
                waitTrace.handle = MaterialOperationEnum.WAIT_TRACE.type
                waitTrace.childHandle = MaterialOperationEnum.WAIT_TRACE.type
                waitTrace.statuName = min.statusName
                waitTrace.approvalType = min.approvalType
                //存在待审批人员时
                if (!YZTextUtils.isNull(waitTraceAssignees)) {
                    //获取两者长度
                    val assigneesLength = waitTraceAssignees!!.size
                    // A null finishedAssignees counts as no finished assignees.
                    val finishedAssigneesLength = assignee?.size ?: 0
                    //如果相同是代表审批完全或者退回了 所以不存在等待节点
                    if (assigneesLength != finishedAssigneesLength) {
                        //表示当前的审批方式 是只有一个人能审批 至少有一条审批记录, 所有属于此审批方式且具有审批记录 就要进行隐藏
                        //判断上一次的日志中, 是如何处理的, 是在上一次日志中等待, 还是在当前新建
                        if (lastTrace != null) {
                            //表示上一个的审批方式是等待式审批, 所有需要隐藏等待节点, 并且将等待节点, 设置为上一节点的子节点
                            //获取最后一条日志的状态
                            var hideTrace = false
                            //如果上一条是 all 审批方式, 则需要进行隐藏, 除非待审批人员只有一人
                            if ("all" == lastTrace.approvalType && assigneesLength != 1) {
                                hideTrace = true
                            }
                            //如果最后一条记录是更新状态, 同时走的不是更新流程, 就不会出现未处理的人员
                            if (hideTrace && lastTrace.handle != MaterialOperationEnum.UPDATE.type) {
                                hideTrace = true
                            } else {
                                hideTrace = false
                            }
                            //最后一条是转派时也需要隐藏
                            if (lastTrace.handle == MaterialOperationEnum.TURNING.type) {
                                hideTrace = true
                            }
                            //上一个操作等待 直接添加下一个子节点 注意判断 驳回 驳回也应该为 等待节点
                            if (hideTrace && (lastTrace.handle != MaterialOperationEnum.REJECT_LAST.type
                                    && lastTrace.handle != MaterialOperationEnum.REJECT_START.type)) {
                                lastTrace.childTrace!!.add(waitTrace)
                            } else {
                                //因为退回后的选择应该都是之前正常选择, 所以如果是退回, 则直接放到外层显示即可
                                //需要对应本身 下标+1
                                if (waitTraceIndex != -1) {
                                    voMaterialTraceArrayList.add(waitTrace)
                                } else {
                                    //加载为最上方
                                    voMaterialTraceArrayList.add(0, waitTrace)
                                }
                            }
                        } else {
                            //需要对应本身 下标+1
                            if (waitTraceIndex != -1) {
                                voMaterialTraceArrayList.add(waitTrace)
                            } else {
                                //加载为最上方
                                voMaterialTraceArrayList.add(0, waitTrace)
                            }
                        }
                    }
                }
            } else if (waitNodeIndex != -1 && index > waitNodeIndex) {
                //如果存在等待状态, 直接显示未操作即可
                val notTracedNode = VoMaterialTrace()
                notTracedNode.status = min.status
                notTracedNode.statuName = min.statusName

                notTracedNode.handle = MaterialOperationEnum.NOT_TRACE.type
                voMaterialTraceArrayList.add(notTracedNode)
            }
        }
        //加载入最终对象
        //在集合中找寻是否有这个材料
        val bills = voMaterialBill.materialsList
        //获取下标
        val indexs = bills!!.indexOf(voMaterial)
        //如果存在于列表中, 则 里面的对象为最新的 否则 就是之前的对象
        if (indexs != -1) {
            voMaterialEntityInfo.material = voMaterialBill.materialsList!![indexs]
        } else {
            voMaterialEntityInfo.material = voMaterial
        }

        //设置列表的中列表
        voMaterialEntityInfo.materialTraces = voMaterialTraceArrayList
        voMaterialEntityInfo.materialBill = voMaterialBill


        return voMaterialEntityInfo

    }

}
