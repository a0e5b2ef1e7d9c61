/*
 * Keyword search over cached violation and alarm lists. The no-argument getViolate and getAlarm
 * replace the caches, and the keyword overloads filter those caches and render the matches, so a
 * search only sees what the last reload stored.
 */
package net.pelsator.module.violation.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.violation.contract.IViolateContract
import net.pelsator.module.violation.model.entity.VoAlarm
import net.pelsator.module.violation.model.entity.VoViolate

class ViolateSearchPresent : BasePresenter<IViolateContract.ISearchView>(), IViolateContract.ISearchPrensenter {
    /**
     * Both caches start empty, so a search made before any reload renders an empty result.
     */
    private var violateList = arrayListOf<VoViolate>()
    private var alarmList = arrayListOf<VoAlarm>()
    /**
     * Swaps in a new empty list, so a later getViolate(keyword) finds nothing until entries are
     * stored.
     */
    override fun getViolate() {
        violateList = arrayListOf()
    }


    override fun getAlarm() {
        alarmList = arrayListOf()
    }

    /**
     * An empty keyword matches every entry. A null keyword throws only when the cache holds at
     * least one entry, because the lambda never runs on an empty list.
     */
    override fun getViolate(keyword: String?) {
        val searchEnd = violateList.filter {
            // Matching on the number (code) ignores case. A null number throws NullPointerException,
            // and a null keyword fails the cast.
            it.code!!.contains(keyword as CharSequence, true)
        }

        view.renderViolate(searchEnd)
    }

    override fun getAlarm(keyword: String?) {
        val searchEnd = alarmList.filter {
            // Case-insensitive match on overloadAlerts, so keyword "kg" matches "3KG"; an entry
            // with null overloadAlerts throws NullPointerException.
            it.overloadAlerts!!.contains(keyword as CharSequence, true)
        }

        view.renderAlarm(searchEnd)
    }

}
