/*
 * Shows a long error toast for any Rx error it receives; set activity before call runs, or the
 * lateinit read throws.
 */
package net.pelsator.module.cost.base.ui.activity

import android.widget.Toast

import rx.functions.Action1

internal class ConfigErrorHandler : Action1<Throwable> {
    lateinit var activity: CostsActivity
    override fun call(throwable: Throwable) {
        Toast.makeText(activity.context(),"获取配置失败",Toast.LENGTH_LONG).show()
    }

}
