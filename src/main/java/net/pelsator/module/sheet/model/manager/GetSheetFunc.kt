/*
 * Builds an Observable of a VoSheet from a NetSheet. With a non-empty processId, it zips recall
 * permission, the current workflow task and the sheet's comments into permission flags, then
 * attaches the process image. An image error keeps the sheet without an image, and any earlier
 * error falls back to a plain mapping. Without a processId, the sheet is mapped directly.
 */
package net.pelsator.module.sheet.model.manager

import android.text.TextUtils

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.module.baseService.entity.sheet.entity.NetSheet
import net.pelsator.module.baseService.entity.sheet.entity.VoSheet
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetComment
import net.pelsator.module.sheet.model.mapper.SheetMapper
import net.pelsator.module.workflow.model.entity.VoWorkflowTask
import net.pelsator.module.workflow.model.entity.workflowenum.WorkflowResourceEnum

import rx.Observable
import rx.functions.Func1

internal class GetSheetFunc(private val mgr: SheetManager, private val id: String) : Func1<NetSheet, Observable<VoSheet>> {

    override fun call(t: NetSheet): Observable<VoSheet> {
        // processId must be non-empty, not just non-null, before any workflow call is made; the !!
        // on the next line relies on this check.
        if (!TextUtils.isEmpty(t.processId)) {//有流程id
            return Observable
                    .zip(mgr.workflowManager.requestRecallAuth(t.processId!!),//是否有撤回权限
                            mgr.workflowManager.getCurrentTask(t.processId, true, WorkflowResourceEnum.SHEET.value),//是否能关闭
                            mgr.getSheetComments(id),//是否能评论
                            { isCanRecall: Boolean, task: VoWorkflowTask?, voSheetComments: List<VoSheetComment> ->
                                // 无任务时仅创建者可关闭，有任务时以任务的关闭权限为准
                                var isCanClose: Boolean = AppBaseCache.getInstance().userId == t.createdBy
                                // The task's operateAuths go to the mapper; with no task this is
                                // null.
                                val map = task?.operateAuths
                                var isCanEditForm: Boolean = false
                                var isCanEditFormMult: Boolean = false
                                if (task != null) {//有任务
                                    isCanClose = task.canClose
                                    isCanEditForm = task.canEditForm//表单元素是否可编辑
                                    isCanEditFormMult = task.canEditFormMult//表单总元素是否为多人编辑
                                    // currentActivityId is set on t before mapping, and it is the
                                    // value the comment loop below compares each nodeId against.
                                    t.currentActivityId = task.activityId
                                }
                                // If the mapper returns null, !! throws, the zip emits an error,
                                // and the outer onErrorResumeNext emits the plain mapping instead.
                                val voSheet = SheetMapper.toVoSheet(t, map)!!
                                // Mapper flags can only be narrowed here, never widened. For
                                // example, canClose true from the mapper and false from the task
                                // gives false.
                                voSheet?.canClose = voSheet.canClose && isCanClose
                                voSheet?.canRecall = voSheet.canRecall && isCanRecall
                                voSheet?.canEditForm = isCanEditForm//表单元素是否可编辑
                                voSheet?.canEditFormMulti = isCanEditFormMult//表单元素是否可多人编辑
                                voSheet?.hasHandleNode = (task != null)//false表示非当前节点操作
                                // Commenting is allowed when the sheet is assigned, or when a
                                // comment on the current node lists the current user in its at
                                // field.
                                var isAt: Boolean = false
                                voSheetComments.forEach {
                                    if (it.nodeId == t.currentActivityId && it.at != null) {
                                        if (it.at!!.contains(AppBaseCache.getInstance().userId)) {
                                            isAt = true
                                        }
                                    }
                                }
                                voSheet?.canComment = voSheet?.isAssign!! || isAt
                                voSheet

                            })
                    .flatMap { voSheet ->
                        return@flatMap mgr.workflowManager.getProcessImage(voSheet.processId!!)
                                .map {
                                    voSheet.processImage = it
                                    voSheet
                                }.onErrorResumeNext { Observable.just(voSheet) }
                    }.onErrorResumeNext {
                        Observable.just(SheetMapper.toVoSheet(t,null))
                    }
        }
        return Observable.just(SheetMapper.toVoSheet(t, null))

    }

}
