/*
 * Converts workflow network entities (tasks, process records, comments, template groups,
 * templates, elements and operation tasks) into view objects. User ids are turned into display
 * names, avatars or deserialized users through an IUserProvider, which is either passed in or
 * fetched from ARouter at "/user/provider". Each list converter runs its single-item converter in
 * input order and skips any null result. A template's elements are split into shapes and lines and
 * ordered by walking the line chain from the start element with setLineList, or else as start,
 * middle shapes, end. Lines are then dropped, and toVoProcessTemplateNodes joins groups and
 * templates into a tree by parentId.
 */
package net.pelsator.module.workflow.mapper

import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.internal.LinkedTreeMap

import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.module.baseService.entity.user.VoUser
import net.pelsator.module.baseService.model.mapper.BaseEntityMapper
import net.pelsator.module.workflow.model.entity.NetOperaionTask
import net.pelsator.module.workflow.model.entity.NetProcessComment
import net.pelsator.module.workflow.model.entity.NetProcessRecord
import net.pelsator.module.workflow.model.entity.NetProcessTemplateGroup
import net.pelsator.module.workflow.model.entity.NetWorkflowTask
import net.pelsator.module.workflow.model.entity.VoOperaionTask
import net.pelsator.module.workflow.model.entity.VoProcessComment
import net.pelsator.module.workflow.model.entity.VoProcessRecord
import net.pelsator.module.workflow.model.entity.VoProcessTemplateGroup
import net.pelsator.module.workflow.model.entity.VoTemplateNode
import net.pelsator.module.workflow.model.entity.VoWorkflowTask
import net.pelsator.module.workflow.model.entity.template.NetElement
import net.pelsator.module.workflow.model.entity.template.NetProcessTemplate
import net.pelsator.module.workflow.model.entity.template.VoElement
import net.pelsator.module.workflow.model.entity.template.VoProcessTemplate
import net.pelsator.module.workflow.model.entity.workflowenum.ElementEnum
import net.pelsator.module.workflow.model.entity.workflowenum.WorkflowOperationEnum

object WorkflowMapper {

    /**
     * The operation list always begins with HANDLE. Enabled REJECT and TURNING entries follow in
     * server order, and enabled EDIT_MULTI entries are inserted right after HANDLE. Example:
     * server ops [REJECT on, EDIT_MULTI on, CLOSE on] give [HANDLE, EDIT_MULTI, REJECT], with
     * isCanClose true and turningOperation true.
     */
    fun toVoWorkflowTask(net: NetWorkflowTask, userProvider: IUserProvider): VoWorkflowTask? {
        var showName = ""
        // The display name stays empty when the assignee is null or empty; otherwise the provider
        // resolves it.
        if (!TextUtils.isEmpty(net.assignee)) {
            showName = userProvider.getUserShowName(net.assignee!!)!!
        }
        var isCanClose = false
        val operations = ArrayList<WorkflowOperationEnum>()
        operations.add(WorkflowOperationEnum.HANDLE)
        var turningOperation = false
        var canEdit = false
        // EDIT_MULTI entries are collected apart from the rest so they can later be placed ahead
        // of REJECT and TURNING.
        val operations2 = ArrayList<WorkflowOperationEnum>()
        val oprations = net.operations
        if (oprations != null && oprations.isNotEmpty()) {
            for (opration in oprations) {
                val key = opration.key
                val enable = opration.enable

                // CLOSE and EDIT_FORM only set flags, copying enable even when it is false, so a
                // later entry with the same key overwrites an earlier one.
                if (key == WorkflowOperationEnum.CLOSE.key) {
                    isCanClose = enable
                } else if (key == WorkflowOperationEnum.EDIT_FORM.key) {
                    canEdit = opration.enable
                }

                if (key == WorkflowOperationEnum.REJECT.key
                        || key == WorkflowOperationEnum.TURNING.key
                        || key == WorkflowOperationEnum.EDIT_MULTI.key) {
                    // A key that keyValueOf cannot resolve is skipped, as is any disabled entry.
                    val workflowOperationEnum = WorkflowOperationEnum.keyValueOf(key)
                    if (workflowOperationEnum != null && enable) {
                        if (key == WorkflowOperationEnum.EDIT_MULTI.key) {
                            operations2.add(workflowOperationEnum)
                            turningOperation = true
                        } else {
                            operations.add(workflowOperationEnum)
                        }
                    }
                }
            }
        }

        if (operations2.isNotEmpty()) {
            // Inserting at index 1 keeps HANDLE first and shifts the REJECT and TURNING entries
            // behind the EDIT_MULTI ones.
            operations.addAll(1, operations2)
        }

        return VoWorkflowTask(net.id, net.name, net.processId, net.activityId, net.assignee, showName,
                ArrayList(), ArrayList(), net.complete, net.active, operations, net.operateAuths,
                net.comments, isCanClose, canEdit, turningOperation)
    }

    fun toVoWorkflowTasks(nets: List<NetWorkflowTask>, userProvider: IUserProvider): List<VoWorkflowTask> {
        val result = ArrayList<VoWorkflowTask>()
        for (net in nets) {
            val vo = toVoWorkflowTask(net, userProvider) ?: continue
            result.add(vo)
        }
        return result
    }


    /**
     * Resolves both the handler name and the target assignee name; each stays empty when its id is
     * null or empty. Media and documents are converted through BaseEntityMapper.
     */
    fun toVoProcessRecord(net: NetProcessRecord, userProvider: IUserProvider): VoProcessRecord? {
        var showName = ""
        var showToAssign = ""
        if (!TextUtils.isEmpty(net.assignee)) {
            showName = userProvider.getUserShowName(net.assignee!!)!!
        }
        if (!TextUtils.isEmpty(net.toAssignee)) {
            showToAssign = userProvider.getUserShowName(net.toAssignee!!)!!
        }
        return VoProcessRecord(net.id, net.processId, net.createdAt, net.createdBy, net.time,
                net.handledResult, net.nodeName, net.updatedAt, net.updatedBy, net.type, showToAssign,
                showName, net.targetNode, "",
                BaseEntityMapper.toVoMedias(net.media),
                BaseEntityMapper.toVoFiles(net.documents))
    }

    fun toVoProcessRecords(nets: List<NetProcessRecord>, userProvider: IUserProvider): List<VoProcessRecord> {
        val result = ArrayList<VoProcessRecord>()
        for (net in nets) {
            val vo = toVoProcessRecord(net, userProvider) ?: continue
            result.add(vo)
        }
        return result
    }


    /**
     * Null or empty input gives a new empty mutable list, so callers can add to the result either
     * way.
     */
    fun toVoProcessComments(list: List<NetProcessComment>?): MutableList<VoProcessComment> {
        val result = ArrayList<VoProcessComment>()
        if (list == null || list.isEmpty()) {
            return result
        }
        for (net in list) {
            val vo = toVoProcessComment(net) ?: continue
            result.add(vo)
        }
        return result
    }

    /**
     * Returns null for a null comment. The user provider is looked up through ARouter on every
     * call.
     */
    fun toVoProcessComment(net: NetProcessComment?): VoProcessComment? {
        if (net == null) {
            return null
        }
        val userProvider = ARouter.getInstance().build("/user/provider").navigation() as IUserProvider

        var ccStr = ""
        // The whole cc id string goes to getUserShowName as one argument, and its result becomes
        // the cc display text.
        if (userProvider != null && net.ccMailUserIds != null && net.ccMailUserIds!!.isNotEmpty()) {
            userProvider.getUserShowName(net.ccMailUserIds!!)
            ccStr = userProvider.getUserShowName(net.ccMailUserIds!!)!!
        }

        var userName = ""
        var avator = ""
        if (!TextUtils.isEmpty(net.userId)) {
            userName = userProvider.getUserShowName(net.userId!!)!!
            // The avatar falls back to an empty string when the provider has none for this user.
            avator = userProvider.getUserAvator(net.userId!!) ?: ""
        }

        return VoProcessComment(net.id, net.processId, net.nodeName, net.userId, userName, avator,
                net.comments, net.time, net.recordId, BaseEntityMapper.toVoMedias(net.media),
                BaseEntityMapper.toVoFiles(net.documents), net.ccMailUserIds, ccStr, net.nodeId)

    }

    /**
     * A null or empty parentId becomes "", which toVoProcessTemplateNodes reads as a root group.
     * The selection flag always starts false.
     */
    fun toVoProcessGroup(net: NetProcessTemplateGroup): VoProcessTemplateGroup? {
        return VoProcessTemplateGroup(net.id, net.category, net.key, net.name, net.projectId,
                if (TextUtils.isEmpty(net.parentId)) "" else net.parentId!!, net.createdAt,
                net.createdBy, net.updatedAt, net.updatedBy, false)
    }

    fun toVoProcessGroups(nets: List<NetProcessTemplateGroup>): List<VoProcessTemplateGroup> {
        val result = ArrayList<VoProcessTemplateGroup>()
        for (net in nets) {
            val vo = toVoProcessGroup(net) ?: continue
            result.add(vo)
        }
        return result
    }

    /**
     * Builds a forest from groups followed by templates. A node's children are every node whose
     * parentId equals its id, and roots are the nodes with an empty parentId, kept in input order.
     * Example: group G (id "1", parentId "") and template T (parentId "1") give [G] with
     * G.children = [T]. children is assigned only when at least one child matches, so a leaf keeps
     * whatever children it already had.
     */
    fun toVoProcessTemplateNodes(voGroups: List<VoProcessTemplateGroup>,
                                 voTemplates: List<VoProcessTemplate>): List<VoTemplateNode> {
        val result = ArrayList<VoTemplateNode>()
        val allNodes = ArrayList<VoTemplateNode>()
        allNodes.addAll(voGroups)
        allNodes.addAll(voTemplates)

        // LinkedHashMap keeps insertion order for the root list. Nodes that compare equal share
        // one key and one child list.
        val treeMap = LinkedHashMap<VoTemplateNode, MutableList<VoTemplateNode>>()
        for (parent in allNodes) {
            val value = treeMap[parent]
            if (value == null) {
                treeMap[parent] = ArrayList<VoTemplateNode>()
            } else {
                treeMap[parent] = value
            }
        }

        for (parentNode in treeMap.keys) {
            val childNotes = treeMap[parentNode]
            // Every node is checked against every other, so the cost grows with the square of the
            // node count.
            for (childNode in allNodes) {
                if (parentNode.id == childNode.parentId) {
                    childNotes!!.add(childNode)
                    parentNode.children = childNotes
                }
            }
            if (TextUtils.isEmpty(parentNode.parentId)) {
                result.add(parentNode)
            }
        }
        return result
    }

    /**
     * Returns null for a null template. Otherwise it yields the ordered shape elements plus an
     * edit flag taken from the template's operations.
     */
    fun toVoProcessTemplate(template: NetProcessTemplate?): VoProcessTemplate? {
        if (template == null) {
            return null
        }
        val userProvider = ARouter.getInstance().build("/user/provider").navigation() as IUserProvider
        val elements = ArrayList<VoElement>()
        val voElements = toVoElements(template.elements, userProvider)

        var startElement: VoElement? = null
        var endElement: VoElement? = null
        val shapeMap = LinkedTreeMap<String, VoElement>()
        val lineMap = LinkedTreeMap<String, VoElement>()
        // Non-line elements go into shapeMap and lines into lineMap, each keyed by viewId, so a
        // repeated viewId keeps only the last element. If several START or END elements exist, the
        // last one seen wins.
        for (element in voElements) {
            if (element.type != ElementEnum.LINE.value) {
                if (element.elementType == ElementEnum.START.value) {
                    startElement = element
                }
                if (element.elementType == ElementEnum.END.value) {
                    endElement = element
                }
                shapeMap[element.viewId!!] = element
            } else {
                lineMap[element.viewId!!] = element
            }
        }
        val startViews = ArrayList<String>()
        val endViews = ArrayList<String>()
        // Collects the distinct source and target view ids. Both counts equal the line count only
        // when no two lines share a source and none share a target.
        for (key in lineMap.keys) {
            val line = lineMap[key] ?: continue
            val sourceViewId = line.sourceViewId
            val targetViewId = line.targetViewId

            if (!startViews.contains(sourceViewId)) {
                startViews.add(sourceViewId!!)
            }
            if (!endViews.contains(targetViewId)) {
                endViews.add(targetViewId!!)
            }
        }
        //每条线的起点和终点都各不相同时，线连成一条链，沿链依次取出节点
        if (startViews.size == lineMap.size && endViews.size == lineMap.size) {
            // Example: S -l1-> A -l2-> E gives elements [S, l1, A, l2, E], walking line, shape,
            // line, shape from the start element.
            elements.add(startElement!!)
            setLineList(startElement, elements, shapeMap, lineMap, false)
        } else {
            // Fallback order is the start element, then every shape other than START and END in
            // map insertion order, then the end element. No lines are added here.
            elements.add(startElement!!)
            for (key in shapeMap.keys) {
                val element = shapeMap[key]
                if (element != null && element.elementType != ElementEnum.START.value
                        && element.elementType != ElementEnum.END.value) {
                    elements.add(element)
                }
            }
            elements.add(endElement!!)
        }
        // Lines are filtered out, so the view template holds only shape nodes in the order built
        // above.
        val voElementNodes = ArrayList<VoElement>()
        for (element in elements) {
            if (element.type == ElementEnum.LINE.value) {
                continue
            }
            voElementNodes.add(element)
        }

        // canEdit becomes true if any operation with the EDIT_RELATED key is enabled, whatever
        // order the operations arrive in.
        val operations = template.operations
        var canEdit = false
        if (operations != null && operations.isNotEmpty()) {
            for (operation in operations) {
                val key = operation.key
                val enalbe = operation.enable
                if (WorkflowOperationEnum.EDIT_RELATED.key == key && enalbe) {
                    canEdit = true
                }
            }
        }

        return VoProcessTemplate(template.id, template.category, template.createdAt, template.createdBy,
                voElementNodes, template.enable, template.groupId, template.key, template.name, template.projectId,
                template.repositoryId, template.updatedAt, template.updatedBy, template.version,
                canEdit, BaseEntityMapper.toVoMedia(template.processImage), template.viewData)
    }

    /**
     * Walks recursively from currentNode, appending to result. With isGetNode false it looks for
     * an unused line whose sourceViewId is the current viewId; with true it looks for an unused
     * shape whose viewId is the current line's targetViewId. When several match, the last one in
     * map order is taken.
     */
    fun setLineList(currentNode: VoElement?, result: MutableList<VoElement>, shapeMap: LinkedTreeMap<String, VoElement>,
                    lineMap: LinkedTreeMap<String, VoElement>, isGetNode: Boolean) {
        if (currentNode == null) {
            return
        }
        var lineOrShapeNode: VoElement? = null
        if (isGetNode) {
            for (nodeKey in shapeMap.keys) {
                val node = shapeMap[nodeKey] ?: continue
                // The contains check relies on VoElement equality, so an element already in result
                // is never picked again and the walk cannot loop.
                if (!(result.contains<VoElement>(node)) && currentNode.targetViewId == node.viewId) {
                    lineOrShapeNode = node
                }
            }
        } else {
            for (lineKey in lineMap.keys) {
                val line = lineMap[lineKey] ?: continue
                if (!(result.contains<VoElement>(line)) && currentNode.viewId == line.sourceViewId) {
                    lineOrShapeNode = line
                }
            }
        }

        if (lineOrShapeNode != null) {
            result.add(lineOrShapeNode)
        }

        // The next mode comes from the result size. Starting from [start] (size 1), adding a line
        // makes size 2, which is even, so a shape is sought next; size 3 is odd, so a line
        // follows. When nothing matches, the next call gets null and the recursion ends, one level
        // per chain element.
        setLineList(lineOrShapeNode, result, shapeMap, lineMap, result.size % 2 == 0)
    }

    /**
     * A null list gives an empty list; null templates inside the list are skipped.
     */
    fun toVoProcessTemplates(list: List<NetProcessTemplate>?): List<VoProcessTemplate> {
        val result = ArrayList<VoProcessTemplate>()
        if (list == null) {
            return result
        }
        for (net in list) {
            val vo = toVoProcessTemplate(net) ?: continue
            result.add(vo)
        }
        return result
    }

    /**
     * For every non-empty id, the provider's JSON for that user is deserialized into a VoUser with
     * JsonSerializer. Ids with empty JSON are skipped, and users and cc users keep their id order.
     */
    fun toVoElement(net: NetElement, userProvider: IUserProvider): VoElement? {
        val ccUserIds = net.ccUserIds
        val userIds = net.userIds

        val users = ArrayList<VoUser>()
        val ccUsers = ArrayList<VoUser>()
        if (userIds != null) {
            for (userId in userIds) {
                if (!TextUtils.isEmpty(userId)) {
                    val jsonString = userProvider.getJsonUser(userId)
                    if (!TextUtils.isEmpty(jsonString)) {
                        val mUser = JsonSerializer.getInstance().deserialize(jsonString, VoUser::class.java)
                        users.add(mUser)
                    }
                }
            }
        }
        if (ccUserIds != null) {
            for (userId in ccUserIds) {
                if (!TextUtils.isEmpty(userId)) {
                    val jsonString = userProvider.getJsonUser(userId)
                    if (!TextUtils.isEmpty(jsonString)) {
                        val mUser = JsonSerializer.getInstance().deserialize(jsonString, VoUser::class.java)
                        ccUsers.add(mUser)
                    }
                }
            }
        }

        return VoElement(net.id, net.activityId, net.approvarCount, net.approvarType, ccUsers,
                net.elementType, net.index, net.name, net.sourceId, net.sourceViewId, net.structureIds,
                net.targetId, net.targetViewId, net.type, users, net.viewId, net.nodeId,
                net.operateAuths)
    }

    fun toVoElements(list: List<NetElement>?, userProvider: IUserProvider): List<VoElement> {
        val result = ArrayList<VoElement>()
        if (list == null) {
            return result
        }
        for (net in list) {
            val vo = toVoElement(net, userProvider) ?: continue
            result.add(vo)
        }
        return result
    }

    /**
     * Returns null for a null task. Its comments are converted through toVoProcessComments, so a
     * null comment list becomes an empty one, and the boolean flag starts false.
     */
    fun toVoOperationNode(task: NetOperaionTask?): VoOperaionTask? {
        if (task == null) {
            return null
        }
        return VoOperaionTask(task.activity, task.activityId, task.name, task.state, task.superior,
                task.taskIds, false, toVoProcessComments(task.comments))
    }

    /**
     * A null list gives an empty list; null tasks inside it are skipped and order is preserved.
     */
    fun toVoOperationNodes(list: List<NetOperaionTask>?): List<VoOperaionTask> {
        val result = ArrayList<VoOperaionTask>()
        if (list == null) {
            return result
        }
        for (netOperaionNode in list) {
            val voOperaionNode = toVoOperationNode(netOperaionNode) ?: continue
            result.add(voOperaionNode)
        }
        return result
    }

}
