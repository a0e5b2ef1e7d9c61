/*
 * Workflow engine service that binds a process to an activity with a stream of user task data, and
 * closes or recalls a task, reporting success through ResultCallBack.
 */
package net.pelsator.lib.router.provider

import android.app.Activity

import com.alibaba.android.arouter.facade.template.IProvider

import net.pelsator.lib.router.callback.ResultCallBack

import rx.Observable

/**
 * 工作流引擎
 */
interface IWorkflowProvider:IProvider{

    fun bindProcess(activity: Activity, processId: String, userTask: Observable<String>)
    /**
     * Same as the shorter overload, plus a topic type that may be null.
     */
    fun bindProcess(activity: Activity, processId: String, userTask: Observable<String>, topicType: String?)

    /**
     * 关闭Process
     */
    fun closeProcess(processId: String,taskId: String, callBack: ResultCallBack)

    /**
     * 撤回任务
     */
    fun recallTask(processId: String,taskId: String, callBack: ResultCallBack)
}
