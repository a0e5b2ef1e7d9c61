/*
 * Keeps one shared SealOption that starts SheetSealsActivity for choosing seals and stores the
 * callback passed with that request. Code that has the string result can fetch the stored callback
 * through getSealCallBack. The callback is null until moveToSealSelect runs, and each later call
 * replaces it.
 */
package net.pelsator.module.sheet.util

import android.content.Context
import net.pelsator.module.sheet.ui.activity.SheetSealsActivity

class SealOption {

    private var sealCallBack: SealCallBack? = null


    interface SealCallBack {
        fun forResult(result:String)
    }
    fun moveToSealSelect(context: Context, defaultList: List<String>, isMultiSelect: Boolean, sealCallBack: SealCallBack) {
        context.startActivity(SheetSealsActivity.getCallIntent(context, defaultList, isMultiSelect))
        this.sealCallBack = sealCallBack
    }

    fun getSealCallBack(): SealCallBack ?{
        return this.sealCallBack
    }

    companion object {

        // lazy inited instance
        var instanceEntity: SealOption? = null

        /**
         * The first null check skips the lock once the instance exists. The second check inside
         * the lock stops two threads that both saw null from each creating an instance.
         */
        fun getInstance(): SealOption {
            if (instanceEntity == null) {
                synchronized(SealOption::class.java) {
                    if (instanceEntity == null) instanceEntity = SealOption()
                }
            }
            return instanceEntity!!
        }
    }
}
