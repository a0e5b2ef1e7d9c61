/*
 * Lists notification functions for a project id supplied by the caller, taking the result straight
 * from FunctionUtils.
 */
package net.pelsator.module.user.provider

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.router.entity.INotificationFunction
import net.pelsator.lib.router.provider.IProjectNotificationProvider
import net.pelsator.module.user.project.function.FunctionUtils

@Route(path = "/project/notification/function")
class ProjectNotificationProvider : IProjectNotificationProvider {
    override fun getNotificationFunctions(belongtoId: String): List<INotificationFunction> {
        return FunctionUtils.obtainNotificationFunction(belongtoId)
    }

    /**
     * Nothing to set up: the class keeps no fields, and the project id arrives with each call.
     */
    override fun init(context: Context?) {

    }
}
