/*
 * Contract for operations that get an Activity, load functions and start association from an
 * activity or fragment.
 */
package net.pelsator.lib.associate.operation

import android.app.Activity
import android.app.Fragment

interface IAssociateOperation {

    fun initContext(activity: Activity)


    fun initIAuthFunction()


    fun associate()

    fun associateFromFragment(fragment:Fragment)
}
