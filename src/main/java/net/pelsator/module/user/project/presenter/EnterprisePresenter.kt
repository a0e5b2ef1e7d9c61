/*
 * Loads enterprise statistics into the statistics view, one call per chart or total. Four loaders
 * take an enterprise id and ask ProjectManager for the type, state, scale and distribution
 * statistics, while the project and model totals come from EnterpriseManager and take no argument.
 * Each loader follows the same order: show progress and subscribe, then on success render the
 * result before hiding progress, or on failure print the stack trace before hiding progress. The
 * calls do not depend on each other and can be made in any order.
 */
package net.pelsator.module.user.project.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.user.project.contract.StatshowContract
import net.pelsator.module.user.project.model.entity.statistic.VoModelTotal
import net.pelsator.module.user.project.model.entity.statistic.VoProjectTotal
import net.pelsator.module.user.project.model.manager.EnterpriseManager
import net.pelsator.module.user.project.model.manager.ProjectManager
import net.pelsator.module.user.user.model.entity.VoProjectDistributionStatistic
import net.pelsator.module.user.user.model.entity.VoProjectScaleStatistic
import net.pelsator.module.user.user.model.entity.VoProjectStatusStatistic
import net.pelsator.module.user.user.model.entity.VoProjectTypeStatistic

import rx.functions.Action1

class EnterprisePresenter : BasePresenter<StatshowContract.IEnterpriseView>(),
        StatshowContract.IEnterprisePresenter {

    /**
     * Supplies the overall project and model totals.
     */
    private val manager = EnterpriseManager()
    /**
     * Supplies the four per-enterprise statistics, each keyed by the id passed to its loader.
     */
    private val projecManager = ProjectManager()

    override fun getProjectType(enterpriseId: String) {
        this.view.showProgress()
        subscribe(projecManager.getProjectTypeStatistic(enterpriseId),
                Action1 {
                    // The `!!` requires a non-null statistic, as in the three loaders below: a
                    // null result throws a NullPointerException inside this action before
                    // hideProgress is reached.
                    this.view.renderProjectType(it!!)
                    this.view.hideProgress()
                },
                Action1 {
                    it.printStackTrace()
                    this.view.hideProgress()
                }
        )
    }

    override fun getProjectStatus(enterpriseId: String) {
        this.view.showProgress()
        // The view's status chart is filled from the manager's state statistic, so the names
        // differ between the two sides.
        subscribe(projecManager.getProjectStateStatistic(enterpriseId),
                Action1 {
                    this.view.renderProjectStatus(it!!)
                    this.view.hideProgress()
                },
                Action1 {
                    it.printStackTrace()
                    this.view.hideProgress()
                })
    }

    override fun getProjectScale(enterpriseId: String) {
        this.view.showProgress()
        subscribe(projecManager.getProjectScaleStatistic(enterpriseId),
                Action1 {
                    this.view.renderProjectScale(it!!)
                    this.view.hideProgress()
                },
                Action1 {
                    it.printStackTrace()
                    this.view.hideProgress()
                })
    }

    override fun getProjectDistribution(enterpriseId: String) {
        this.view.showProgress()
        subscribe(projecManager.getProjectDistributionStatistic(enterpriseId),
                Action1 {
                    this.view.renderProjectDistribution(it!!)
                    this.view.hideProgress()
                },
                Action1 {
                    it.printStackTrace()
                    this.view.hideProgress()
                })
    }

    /**
     * Unlike the four loaders above, the totals are handed to the view without a non-null
     * assertion.
     */
    override fun getProjectTotal() {
        this.view.showProgress()
        subscribe(manager.getProjectTotal(),
                Action1 {
                    this.view.renderProjectTotal(it)
                    this.view.hideProgress()
                },
                Action1 {
                    it.printStackTrace()
                    this.view.hideProgress()
                })
    }

    override fun getModeltotal() {
        this.view.showProgress()
        // Model totals come from the same EnterpriseManager as the project totals, with the same
        // show, render, hide order.
        subscribe(manager.getModelTotal(),
                Action1 {
                    this.view.renderModelTotal(it)
                    this.view.hideProgress()
                },
                Action1 {
                    it.printStackTrace()
                    this.view.hideProgress()
                })
    }


}
