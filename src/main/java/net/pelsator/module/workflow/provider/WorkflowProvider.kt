/*
 * Serves as the workflow module's provider behind the IWorkflowProvider interface and is reachable
 * through its ARouter path. closeProcess and recallTask run their manager request on the IO
 * scheduler. They hand the result back on the Android main thread to YZWorkflowResultHandleCenter
 * with matching success and failure messages. bindProcess keeps the caller's resource-id
 * Observable in shared companion state and then starts WorkflowProcessActivity for a result.
 */
package net.pelsator.module.workflow.provider

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import net.pelsator.lib.router.callback.ResultCallBack
import net.pelsator.lib.router.provider.IWorkflowProvider
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.workflow.R
import net.pelsator.module.workflow.YZWorkflowResultHandleCenter
import net.pelsator.module.workflow.manager.WorkflowManager
import net.pelsator.module.workflow.ui.activity.WorkflowProcessActivity
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

/**
 * ARouter looks this provider up by this path, so the path must match the one callers request.
 */
@Route(path = "/workflow/provider")
class WorkflowProvider : IWorkflowProvider {

    private var manager: WorkflowManager = WorkflowManager()
    override fun closeProcess(processId: String, type: String, callBack: ResultCallBack) {
        manager.suspendProcess(processId, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action1<ResultEnum> {
                    YZWorkflowResultHandleCenter.handleResult(it, R.string.workflow_close_success, R.string.workflow_close_fail, callBack)
                }, Action1<Throwable> {
                    // Any error is reported as FAILD with the close-failure message, whatever its
                    // cause.
                    YZWorkflowResultHandleCenter.handleResultFalid(ResultEnum.FAILD, R.string.workflow_close_fail, callBack)
                })
    }

    override fun recallTask(processId: String, type: String, callBack: ResultCallBack) {
        manager.recallProcess(processId, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action1<ResultEnum> {
                    YZWorkflowResultHandleCenter.handleResult(it, R.string.workflow_recall_success, R.string.workflow_recall_fail, callBack)
                }, Action1<Throwable> {
                    YZWorkflowResultHandleCenter.handleResultFalid(ResultEnum.FAILD, R.string.workflow_recall_fail, callBack)
                })
    }

    override fun bindProcess(activity: Activity, type: String, resourceIdObs: Observable<String>) {
        // Delegates to the four-argument overload with an empty itemId.
        this.bindProcess(activity, type, resourceIdObs, "")
    }

    override fun bindProcess(activity: Activity, type: String,resourceIdObs: Observable<String>, itemId: String?) {
        // Each call replaces the Observable stored by the previous one, so only the latest binding
        // is kept.
        WorkflowProvider.resourceIdObs = resourceIdObs
        // The result comes back to the calling activity's onActivityResult with request code 585.
        activity.startActivityForResult(WorkflowProcessActivity.getCallingIntent(activity, itemId,workflowenum = type), 585)
    }

    override fun init(context: Context) {
    }


    companion object {
        /**
         * This stays null until bindProcess first runs; the private setter means only this class
         * can set it, while any code can read it.
         */
        var resourceIdObs: Observable<String>? = null
            private set

    }
}
