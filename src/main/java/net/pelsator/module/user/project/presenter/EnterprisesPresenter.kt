/*
 * Lists enterprises and checks whether a chosen enterprise or circle has expired before entering
 * it. Both check methods share one pattern: fetch the entity by id, derive an expired flag from
 * its expiry field and the current time, call the manager's enter method only when not expired,
 * then pass the flag and the fetched entity to the view. The enterprise list is a separate load
 * that shows progress itself.
 */
package net.pelsator.module.user.project.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.user.project.contract.IProjectContract
import net.pelsator.module.user.project.model.entity.VoBaseEnterprise
import net.pelsator.module.user.project.model.entity.VoCircles
import net.pelsator.module.user.project.model.entity.VoEnterprise
import net.pelsator.module.user.project.model.manager.ProjectManager

import rx.functions.Action1

class EnterprisesPresenter : BasePresenter<IProjectContract.IEnterprisesView>(), IProjectContract.IEnterPrisesPresenter {

    private val projectManager = ProjectManager()

    /**
     * Shows no progress itself, yet hides it on both outcomes.
     */
    override fun checkCircleExpired(id: String) {
        subscribe(projectManager.getCircle(id),
                Action1 {
                    this.view.hideProgress()
                    // expired when an expiry date is set and it is not after now
                    val expired = if (it == null)
                        // A null circle counts as not expired, so enterCircle still runs and the
                        // view receives false together with a null circle.
                        false
                    else !YZTextUtils.isNull(it.expiredAt)
                            && !YZDateUtils.isAfterCurrent(it.expiredAt)
                    // Example: an expiredAt in the past makes isAfterCurrent false, so expired is
                    // true and enterCircle is skipped; a future time, or a value
                    // YZTextUtils.isNull reports as null, leaves expired false and the circle is
                    // entered.
                    if (!expired) {
                        projectManager.enterCircle(id)
                    }
                    this.view.renderCircleExpired(expired, it)
                },
                Action1 {
                    this.view.hideProgress()
                    it.printStackTrace()
                })
    }

    /**
     * Mirrors checkCircleExpired, but reads the enterprise's expireAt field and calls
     * enterEnterprise.
     */
    override fun checkEnterpriseExpired(id: String) {
        subscribe(projectManager.getEnterprise(id),
                Action1 {
                    this.view.hideProgress()
                    // expired when an expiry date is set and it is not after now
                    val expired = if (it == null)
                        // A null enterprise is treated as not expired and is still entered.
                        false
                    else !YZTextUtils.isNull(it.expireAt)
                            && !YZDateUtils.isAfterCurrent(it.expireAt)
                    if (!expired) {
                        projectManager.enterEnterprise(id)
                    }
                    this.view.renderEnterpriseExpired(expired, it)
                },
                Action1 {
                    this.view.hideProgress()
                    it.printStackTrace()
                })
    }

    override fun getEnterprises() {
        this.view.showProgress()
        // Reads the manager's enterprises stream through its property getter; progress is hidden
        // before the list is rendered.
        subscribe(projectManager.enterprises,
                Action1 {
                    this.view.hideProgress()
                    this.view.renderEnterprises(it)
                },
                Action1 {
                    this.view.hideProgress()
                    it.printStackTrace()
                })
    }
}
