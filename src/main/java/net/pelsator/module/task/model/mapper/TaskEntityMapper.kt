/*
 * Converts network task and task-response entities into view objects for display. Each task gets
 * its creator's display name and avatar from a user provider found through ARouter. Its linked
 * entities, viewports and selections are converted through BaseEntityMapper, and it gets a
 * delay-day count. Its action flags depend on whether the cached current user is the creator, an
 * assignee or a finished assignee, together with the task status. Responses convert one at a time
 * and are then either left flat in input order or grouped into one entry per creator.
 */
package net.pelsator.module.task.model.mapper

import com.alibaba.android.arouter.launcher.ARouter

import java.util.Collections

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.module.baseService.entity.link.VoLinkViewPort
import net.pelsator.module.baseService.model.mapper.BaseEntityMapper
import net.pelsator.module.task.model.WorkflowStateEnum
import net.pelsator.module.task.model.entity.NetTask
import net.pelsator.module.task.model.entity.NetTaskResponse
import net.pelsator.module.task.model.entity.VoTask
import net.pelsator.module.task.model.entity.VoTaskResponse
import net.pelsator.module.workflow.model.entity.workflowenum.WorkflowEnum

/**
 * Class description:    将网络传参entity转换成可视化VO数据类
 */

object TaskEntityMapper {

    /**
     * The creator and the provider's name and avatar lookups must all be non-null, or the !!
     * assertions throw. A null status counts as 0 for the delay choice and for the action checks,
     * but the raw status still goes into the VO.
     */
    fun toVoTask(net: NetTask,iUserProvider: IUserProvider):VoTask?{
        val createdBy = net.createdBy
        val assignees = net.assignees
        val finishedAssignees = net.finishedAssignees
        val user = iUserProvider.getUserShowName(createdBy!!)!!
        val userAvator = iUserProvider.getUserAvator(createdBy)!!
        val currentUserId = AppBaseCache.getInstance().userId
        val isCreator = currentUserId == createdBy
        // Membership needs a non-null, non-empty list that contains the cached user id; a null
        // list just gives false.
        val isAssignee = assignees != null && !assignees.isEmpty() && assignees!!.contains(currentUserId)
        val isFinishedAssignee = finishedAssignees != null && !finishedAssignees.isEmpty() && finishedAssignees.contains(currentUserId)
        val entities=net.entity
        val viewport=net.viewport
        val selection_set=net.selection_set
        // The converted entities are used twice below: on their own, and with selections and
        // viewports to build the model associates.
        val voLinkEntity= BaseEntityMapper.toVoLinkEntitys(entities)
        val voViewports= BaseEntityMapper.toVoViewports(viewport)
        val voSelectionSets=BaseEntityMapper.toVoSelections(selection_set)
        // For a finished task, delay is measured between the actual and planned finish dates; for
        // any other status it comes from the planned finish date alone.
        val delayDays =if ((net.status ?: 0)== WorkflowStateEnum.FINISHED.ordinal) YZDateUtils.getFinishDelayDays(net.actualFinishDate,net.finishDate) else YZDateUtils.getDelayDays(net.finishDate)
        val taskStat = net.status ?: 0
        return VoTask(net.id,net.projectId,net.name,net.detail,net.startDate,net.actualFinishDate,net.finishDate,net.actualStartDate,net.planId,
                net.status,net.processId,net.currentProcess,net.processTemplateId,net.assignees,net.ccUsers,net.updatedAt,net.updatedBy,net.createdAt,net.createdBy,user,userAvator,delayDays, BaseEntityMapper.toVoFiles(net.documents),
                BaseEntityMapper.toVoModelAssociates(voLinkEntity,voSelectionSets,voViewports),voLinkEntity, VoLinkViewPort.CREATOR.fromViewoPorts(voViewports),WorkflowEnum.checkHandleOperation(isAssignee,isFinishedAssignee,taskStat),
                WorkflowEnum.checkReEditOperation(isCreator,taskStat), WorkflowEnum.checkRecallOperation(isCreator,taskStat), WorkflowEnum.checkCloseOperation(isCreator,isAssignee,isFinishedAssignee,taskStat),isCreator)
    }

    /**
     * A null list yields an empty list. The provider is looked up once and shared by every task;
     * the cast to a non-null type throws if navigation returns null.
     */
    fun toVos(taskResults: List<NetTask>?):List<VoTask>?{
        if (taskResults==null){
            return Collections.emptyList()
        }
        val iUserProvider = ARouter.getInstance().build("/user/provider").navigation() as IUserProvider
        val voTasks=ArrayList<VoTask>()
        for (task in taskResults){
            val voTask = toVoTask(task,iUserProvider)?:continue
            voTasks.add(voTask)
        }
        return voTasks
    }

    /**
     * Returns null only for a null entity. Without a provider, the creator name and avatar stay as
     * empty strings; with one, the creator must be non-null. Percentage defaults to 0, the child
     * list starts empty and the flag is false, unlike the grouped entries built in
     * toVoTaskResponses.
     */
    fun toVoTaskResponse(entity: NetTaskResponse?, iUserProvider: IUserProvider?): VoTaskResponse?{
        if (entity==null){
            return null
        }
        val createdBy = entity.createdBy
        var user = ""
        var userAvator = ""
        if (iUserProvider != null) {
            user = iUserProvider.getUserShowName(createdBy!!)!!
            userAvator = iUserProvider.getUserAvator(createdBy)!!
        }
        val responses=ArrayList<VoTaskResponse>()
        return VoTaskResponse(entity.id,entity.taskId,entity.percentage?:0,entity.remark, BaseEntityMapper.toVoMedias(entity.media),entity.updatedAt,entity.updatedBy,entity.createdAt,entity.createdBy,user,userAvator,responses,false,BaseEntityMapper.toVoFiles(entity.documents))
    }

    /**
     * Groups responses by creator, giving one entry per creator. Each entry copies the fields of
     * that creator's first response and holds all of that creator's responses as its children;
     * it starts expanded, so the children show until a tap folds them.
     * Example: A1, B1, A2 gives A (children A1, A2, fields from A1) and B (child B1). Output order
     * follows HashMap key order, not input order.
     */
    fun toVoTaskResponses(entityList: List<NetTaskResponse>?): List<VoTaskResponse>?{
        if (entityList==null){
            return Collections.emptyList()
        }
        // Nullable cast: if no provider is found, responses still convert, with blank names and
        // avatars.
        val iUserProvider = ARouter.getInstance().build("/user/provider").navigation() as IUserProvider?
        val responses=ArrayList<VoTaskResponse>()
        val newResponses=HashMap<String,MutableList<VoTaskResponse>>()
        for (response in entityList){
            val voTaskResponse=toVoTaskResponse(response,iUserProvider)?:continue
            // Grouping needs a creator, so a null creator throws here even when no provider was
            // found.
            val createdBy = voTaskResponse.createdBy!!
            val list = newResponses[createdBy] ?: ArrayList()
            list.add(voTaskResponse)
            newResponses[createdBy] = list
        }
        if (!newResponses.isEmpty()){
            for (key in newResponses.keys){
                val list=newResponses[key]
                if (list!=null&&!list.isEmpty()){
                    // Each creator's list keeps the order in which responses were added, so the
                    // earliest response in the input supplies the group's visible fields.
                    val listResponse=list[0]
                    val listEntity=VoTaskResponse(listResponse.id,listResponse.taskId,listResponse.percentage,listResponse.remark,listResponse.media,listResponse.updatedAt,listResponse.updatedBy,listResponse.createdAt,listResponse.createdBy,listResponse.createdByName,listResponse.avatar,list,true,listResponse.documents)
                    responses.add(listEntity)
                }
            }
        }

        return responses
    }

    /**
     * Same conversion as toVoTaskResponses but without grouping: input order is kept and every
     * entry has an empty child list.
     */
    fun toVoPlanTaskResponses(entityList: List<NetTaskResponse>?): List<VoTaskResponse>?{
        if (entityList==null){
            return Collections.emptyList()
        }
        val iUserProvider = ARouter.getInstance().build("/user/provider").navigation() as IUserProvider?
        val responses=ArrayList<VoTaskResponse>()
        for (response in entityList){
            val voTaskResponse=toVoTaskResponse(response,iUserProvider)?:continue
            responses.add(voTaskResponse)
        }
        return responses
    }
}
