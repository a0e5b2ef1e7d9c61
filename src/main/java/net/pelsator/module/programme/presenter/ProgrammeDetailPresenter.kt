/*
 * Fetches a single programme by id through ProgrammeManager and renders it in the detail view,
 * showing the refresh indicator while the request runs and hiding it on both success and error.
 */
package net.pelsator.module.programme.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.programme.contract.IProgrammeContract
import net.pelsator.module.programme.model.entity.VoProgramme
import net.pelsator.module.programme.model.manager.ProgrammeManager

import rx.functions.Action1

class ProgrammeDetailPresenter : BasePresenter<IProgrammeContract.IProgrammeDetailView>(), IProgrammeContract.IProgrammeDetailPresenter {

    private val manager: ProgrammeManager

    init {
        this.manager = ProgrammeManager()
    }

    override fun getProgrammeDetail(programmeid: String) {
        view.showRefresh()
        // Errors are only printed; renderProgrammeDetail is not called, so the view keeps whatever
        // it showed before.
        subscribe(manager.getProgrammeById(programmeid),
                Action1<VoProgramme> { programme ->
                    view.hideRefresh()
                    view.renderProgrammeDetail(programme)
                },
                Action1<Throwable> { e ->
                    view.hideRefresh()
                    e.printStackTrace()
                })
    }
}
