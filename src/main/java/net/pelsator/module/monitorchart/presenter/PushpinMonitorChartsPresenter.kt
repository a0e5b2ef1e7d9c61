/*
 * Loads monitor charts for a set of models and categories, and can narrow them to one chart id
 * that was stored through setMonitorId. The success callback reads the stored id only when the
 * result arrives, so the id in effect at that moment decides the filtering.
 */
package net.pelsator.module.monitorchart.presenter

import android.text.TextUtils
import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.entity.monitorsheet.VoMonitorChar
import net.pelsator.module.monitorchart.contract.IMonitoringContract
import net.pelsator.module.monitorchart.model.manager.MonitorChartManager
import rx.functions.Action1
import java.util.Collections

class PushpinMonitorChartsPresenter : BasePresenter<IMonitoringContract.IPushpingMonitorView>(), IMonitoringContract.IPushpinMonitorCharPresenter {

    protected var monitorcharId: String? = null
        private set

    override fun getMonitorCharSheets(models: List<String>, bigCategory: String, smallCategory: String) {
        view.showProgress()
        val monitorCharManager = MonitorChartManager()
        subscribe(monitorCharManager.getModelMonitor(models, bigCategory, smallCategory), Action1<List<VoMonitorChar>?> { voMonitorChars ->
            if (!TextUtils.isEmpty(monitorcharId)){
                var filter = voMonitorChars.orEmpty().filter { it._id.equals(monitorcharId, ignoreCase = false) }
                view.renderMonitorChar(filter)
            }else{
                view.renderMonitorChar(voMonitorChars)
            }
            view.hideProgress()
        }, Action1<Throwable> { throwable ->
            throwable.printStackTrace()
            view.hideProgress()
            // On error the view still receives an empty list, so renderMonitorChar is called on
            // every outcome.
            view.renderMonitorChar(Collections.emptyList())
        })


    }

    override fun setMonitorId(monitorcharId: String?) {
        this.monitorcharId=monitorcharId
    }
}
