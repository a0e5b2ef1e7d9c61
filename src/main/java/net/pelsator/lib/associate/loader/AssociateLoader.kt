/*
 * Keeps one shared loader that holds the current association operation and forwards calls to it.
 * Callers set an operation with operation(), which binds it to an activity, and then call
 * associate(), associateFromFragment() or initCreateAuth(). Until an operation is set, those calls
 * do nothing.
 */
package net.pelsator.lib.associate.loader

import android.app.Activity
import android.app.Fragment
import net.pelsator.lib.associate.operation.IAssociateOperation

class AssociateLoader {


    companion object {
        @JvmField
        val instance: AssociateLoader = Holder.holder

        fun getInstance(): AssociateLoader = instance
    }

    /**
     * The nested object builds the single loader the first time it is accessed.
     */
    object Holder{
        val holder: AssociateLoader = AssociateLoader()
    }

    /**
     * 操作状态
     */
    private var operation: IAssociateOperation? = null

    /**
     * 设置具体操作
     */
    fun operation(activity: Activity, operation: IAssociateOperation): AssociateLoader {
        // The operation is process-wide, so a later call replaces the one set by any other caller.
        this.operation = operation
        // The context is set before returning, so a chained associate() sees an initialized
        // operation.
        this.operation!!.initContext(activity)
        return this
    }

    /**
     * 执行关联操作
     */
    fun associate() {
        operation?.associate()
    }

    fun associateFromFragment(fragment: Fragment) {
        operation?.associateFromFragment(fragment)
    }

    /**
     * 创建时进行权限相关判断
     */
    fun initCreateAuth(){
        operation?.initIAuthFunction()
    }


}
