/*
 * Declares the view/presenter pairs of the workflow screens in an MVP style. Each presenter
 * extends IBasePresenter typed with its own view and exposes request methods: fetching logs,
 * templates, tasks and comments, or submitting create, approve, reject and turn actions. Each view
 * exposes render callbacks that receive the resulting lists, entities or ResultEnum. The handle
 * and reject presenters both extend IApprovalPresenter, so they share IApprovalView and its
 * separate success and failure callbacks.
 */
package net.pelsator.module.workflow.contract

import java.util.HashMap

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.workflow.model.entity.VoOperaionTask
import net.pelsator.module.workflow.model.entity.VoProcessComment
import net.pelsator.module.workflow.model.entity.VoProcessRecord
import net.pelsator.module.workflow.model.entity.VoTemplateNode
import net.pelsator.module.workflow.model.entity.VoWorkflowTask
import net.pelsator.module.workflow.model.entity.template.VoProcessTemplate
import net.pelsator.module.workflow.ui.adapter.WorkflowSetAdapter

interface IWorkflowContract {
   /**
    * This pair adds no methods beyond the base view and presenter interfaces.
    */
   interface  IWorkflowSingleNodeView : IBaseView
   interface IWorkflowSingleNodePresenter : IBasePresenter<IWorkflowSingleNodeView>
   interface IApprovalLogView : IBaseView {
      fun renderArrovalLogList(list : List<VoProcessRecord>)
   }
   interface IApprovalLogPresenter : IBasePresenter<IApprovalLogView>{
      fun getApprovalLog(processId : String?)
   }
   interface IProcessCreateView : IBaseView{
      fun renderResult(result : ResultEnum)
      fun renderDefaultTemplates(template: VoProcessTemplate?)
   }
   interface IProcessSearchPresenter : IBasePresenter<IProcessSearchView>{
      fun getTemplates(keyword: String?)
   }
   interface IProcessSearchView : IBaseView{
      fun renderTemplates(templates: List<VoProcessTemplate>)
   }
   interface IProcessCreatePresenter : IBasePresenter<IProcessCreateView>{
      /**
       * selectMap is keyed by a string, and each value groups the selected nodes by
       * WorkflowSetAdapter.SelectEnum.
       */
      fun createProcess(name: String, description: String,selectMap: HashMap<String, HashMap<WorkflowSetAdapter.SelectEnum, List<VoSelectNode>>>)
      fun getDefaultTemplate(templateId: String?)
   }
   interface IProcessSelectView : IBaseView{
      fun renderTemplates(templates: List<VoTemplateNode>)
   }
   /**
    * Has the same getTemplates(keyword) signature as IProcessSearchPresenter, but its view renders
    * VoTemplateNode items rather than VoProcessTemplate.
    */
   interface IProcessSelectPresenter : IBasePresenter<IProcessSelectView>{
      fun getTemplates(keyword: String?)
   }
   interface IApprovalView : IBaseView {
        /**
         * Success and failure are separate no-argument callbacks here, whereas IProcessCreateView
         * receives a single ResultEnum.
         */
        fun renderApprovalResult()
        fun renderApprovalResultFaid()
      fun renderTargetInfo(list: List<VoOperaionTask>)
   }
   interface IApprovalPresenter : IBasePresenter<IApprovalView>

   interface IApprovalHandlePresenter : IApprovalPresenter {
        /**
         * users is non-null, while comment, auditors, skipUsers and carbonCopys may be null.
         */
        fun handleTask(taskId: String, taskKey: String, comment: String?, attachs: List<VoMedia>,
                users: List<String>, auditors: String?, skipUsers: List<String>?, carbonCopys: List<String>?)

   }
   interface IApprovalRejectPresenter : IApprovalPresenter {
        /**
         * Takes the same parameters as handleTask plus tragetTaskKey, which sits between taskKey
         * and comment.
         */
        fun rejectTask(taskId: String, taskKey: String, tragetTaskKey:  String, comment: String?, attachs: List<VoMedia>,
                       users: List<String>,  auditors: String?,  skipUsers: List<String>?, carbonCopys: List<String>?)
      fun getTargetId(processId : String ,nodeKey : String)
   }

   interface IWorkflowOperationPresenter : IBasePresenter<IWorkflowOperationView>{
      fun update()
      fun turning(processId: String, nodeKey: String, userId: String)
      fun getCurrentTask(processId : String?, nodeKey : String)
        /**
         * Unlike IApprovalHandlePresenter.handleTask, this takes a non-null comment and no
         * attachments or user lists.
         */
        fun handleTask(taskId: String, taskKey: String, comment: String)
   }
   interface IWorkflowOperationView : IBaseView{
     fun renderUpdateResult(result : ResultEnum)
     fun renderTurningResult(result : ResultEnum)
        /**
         * task is nullable, so the view must handle a null task.
         */
        fun renderResult(task : VoWorkflowTask?)
        fun renderApprovalResult()
        fun renderApprovalResultFaid()
   }
   interface IWorkflowImageView : IBaseView{
      fun renderProcessComment(commonts : List<VoProcessComment>?)
      fun renderProcessTemplateId(template: VoProcessTemplate?)
   }
   interface IWorkflowImagePresenter : IBasePresenter<IWorkflowImageView>{
      fun getData(processId : String?)
      fun getCommonet(processId : String?)
   }
}
