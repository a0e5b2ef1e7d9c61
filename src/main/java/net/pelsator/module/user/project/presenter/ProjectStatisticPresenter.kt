/*
 * Loads project statistics for a statshow view. Most methods show the progress indicator, ask
 * ProjectStatisticManager for one observable, and pass it to the base presenter's subscribe with a
 * success action and an error action. The success action hands the emitted value to the matching
 * render method on the view and then hides progress. The error action hides progress and prints
 * the stack trace. The methods don't depend on each other and share only the manager and the
 * attached view, which every method reads.
 */
package net.pelsator.module.user.project.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.entity.statshow.VoStatistic
import net.pelsator.module.user.project.contract.StatshowContract
import net.pelsator.module.user.project.model.manager.ProjectStatisticManager

import rx.functions.Action1

class ProjectStatisticPresenter : BasePresenter<StatshowContract.IStatshowView>(), StatshowContract.IStatshowPresenter {

    /**
     * One manager is created with the presenter, and every request in this class goes through it.
     */
    private val manager: ProjectStatisticManager = ProjectStatisticManager()

    // Exposes the attached view to the statshow data callbacks
    internal val statshowView: StatshowContract.IStatshowView
        get() = view

    /**
     * The pairing follows the view's render methods, not the names: getPlanDelay reads the
     * manager's getPlanData, while getPlanData below reads getPlanChart.
     */
    override fun getPlanDelay() {
        view.showProgress()
        subscribe(manager.getPlanData(), Action1 { integer ->
            view.renderPlanDelay(integer)
            view.hideProgress()
        }, Action1 { throwable ->
            view.hideProgress()
            // No render method runs on failure, so the view is never told what went wrong, only
            // that loading stopped.
            throwable.printStackTrace()
        })
    }

    override fun getPlanData() {
        view.showProgress()
        subscribe(manager.getPlanChart(), Action1 { list ->
            view.renderPlanChart(list)
            view.hideProgress()
        }, Action1 { throwable ->
            view.hideProgress()
            throwable.printStackTrace()
        })
    }

    override fun getInspectDelay() {
        view.showProgress()
        subscribe(manager.getInspectData(), Action1 { integer ->
            view.renderInspectDelay(integer)
            view.hideProgress()
        }, Action1 { throwable ->
            view.hideProgress()
            throwable.printStackTrace()
        })
    }

    /**
     * The category is passed to the manager unchanged. The emitted VoStatistic is forced non-null
     * with !!, so the manager is expected never to emit null here.
     */
    override fun getInspectData(category: String) {
        view.showProgress()
        subscribe(manager.getInspectChart(category), Action1 { voStatistic ->
            view.renderInspectChart(voStatistic!!)
            view.hideProgress()
        }, Action1 { throwable ->
            view.hideProgress()
            throwable.printStackTrace()
        })
    }

    override fun getTaskDelay() {
        view.showProgress()
        subscribe(manager.getTaskData(), Action1 { integer ->
            view.renderTaskDelay(integer)
            view.hideProgress()
        }, Action1 { throwable ->
            view.hideProgress()
            throwable.printStackTrace()
        })
    }

    override fun getTaskBarData() {
        view.showProgress()
        subscribe(manager.getTaskChart(), Action1 { voStatistic ->
            view.renderTaskChart(voStatistic!!)
            view.hideProgress()
        }, Action1 { throwable ->
            view.hideProgress()
            throwable.printStackTrace()
        })
    }

    /**
     * The category selects which topic chart the manager loads. The emitted pair of lists goes to
     * the view as it is.
     */
    override fun getTopicBarData(category: String) {
        view.showProgress()
        subscribe(manager.getTopicChart(category), Action1 { listListPair ->
            view.renderTopicChart(listListPair)
            view.hideProgress()
        }, Action1 { throwable ->
            view.hideProgress()
            throwable.printStackTrace()
        })
    }

    override fun getTopicDelay() {
        view.showProgress()
        subscribe(manager.getTopicData(), Action1 { integer ->
            view.renderTopicDelay(integer)
            view.hideProgress()
        }, Action1 { throwable ->
            view.hideProgress()
            throwable.printStackTrace()
        })
    }

    override fun getFormData() {
        view.showProgress()
        // Here the type parameter is written out, and the error action is Kotlin's trailing lambda
        // after subscribe's argument list, so it is still the third argument. It behaves like the
        // other methods.
        subscribe(manager.getFormData(), Action1<VoStatistic?> { voStatistic ->
            view.renderFormData(voStatistic!!)
            view.hideProgress()
        })
        { throwable ->
            view.hideProgress()
            throwable.printStackTrace()
        }

    }

    /**
     * This method and getInspectScreenData don't call showProgress first, but both still hide
     * progress whichever way they end.
     */
    override fun getTopicScreenData() {
        subscribe(manager.getTopicScreenData(),
                Action1 { list ->
                    view.renderTopicScreenData(list)
                    view.hideProgress()
                },
                Action1 { throwable ->
                    view.hideProgress()
                    throwable.printStackTrace()
                })
    }

    override fun getInspectScreenData() {
        subscribe(manager.getInspectScreenData(),
                Action1 { list ->
                    view.renderInspectScreenData(list)
                    view.hideProgress()
                },
                Action1 { throwable ->
                    view.hideProgress()
                    throwable.printStackTrace()
                })
    }
}
