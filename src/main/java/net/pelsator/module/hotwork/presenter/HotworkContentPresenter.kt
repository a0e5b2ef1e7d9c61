/*
 * Updates a hotwork's examine and inspect records after uploading each entry's pictures. Each
 * update method builds one upload observable per VoExamine and runs them in sequence with
 * Observable.concat. A shared index pairs each emitted media list with the entry it came from,
 * turning the pair into a NetExamine. Only after all uploads complete is the collected map sent
 * through manager.updateHotwork. Success hides progress and posts both refresh events, while any
 * error hides progress and shows a failure message.
 */
package net.pelsator.module.hotwork.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.entity.hotwork.NetExamine
import net.pelsator.module.baseService.entity.hotwork.VoExamine
import net.pelsator.module.baseService.entity.media.NetMedia
import net.pelsator.module.hotwork.contract.IHotworkContract
import net.pelsator.module.hotwork.event.HotworkDetailRefreshEvent
import net.pelsator.module.hotwork.event.HotworkRefreshEvent
import net.pelsator.module.hotwork.model.manager.HotworkManager

import org.greenrobot.eventbus.EventBus

import rx.Observable
import rx.functions.Action0
import rx.functions.Action1

class HotworkContentPresenter : BasePresenter<IHotworkContract.IHotworkContentView>(), IHotworkContract.IHotworkContentPresenter {
    private val manager = HotworkManager()

    /**
     * 更新动火作业
     * @param hotworkId
     * @param list
     */
    override fun updateHotwork(hotworkId: String, list: List<VoExamine>) {
        view.showProgress()
        // Observables are added in list order, which the index-based pairing in the subscriber
        // depends on.
        val updateList = ArrayList<Observable<List<NetMedia>>>()
        for (voExamine in list) {
            updateList.add(manager.uploadImages(voExamine.pictures))
        }
        val netExamineList = ArrayList<NetExamine>()
        // Mutable counter captured by the lambda; concat subscribes to each upload only after the
        // previous one completes, so the nth emission belongs to list[n] as long as each upload
        // emits exactly one list.
        var index = 0
        subscribe(Observable.concat(updateList), Action1<List<NetMedia>> {
            val netExamine = NetExamine()
            netExamine.date = list[index].date
            netExamine.sign = list[index].sign
            netExamine.pictures = it
            netExamineList.add(netExamine)
            index = index + 1
        }, Action1<Throwable> {
            // A failure in any single upload ends the whole chain, so no update request is sent
            // and entries already built are discarded.
            view.hideProgress()
            it.printStackTrace()
            view.showError("更新失败")
        }, Action0 {
            // Runs only after every upload has completed; with an empty list, concat completes at
            // once and an empty examines list is sent.
            val map = LinkedHashMap<String, List<NetExamine>>()
            map.put("examines", netExamineList)
            // The update call is nested in the completion handler so the server receives the
            // entries only once all their pictures are uploaded.
            subscribe(manager.updateHotwork(hotworkId, map), Action1<Any> {
                view.hideProgress()
                // Both the list screen and the detail screen are told to reload.
                EventBus.getDefault().post(HotworkRefreshEvent())
                EventBus.getDefault().post(HotworkDetailRefreshEvent())
            }, Action1<Throwable> {
                view.hideProgress()
                it.printStackTrace()
                view.showError("更新失败")
            })
        })
    }

    /**
     * 更新动火作业检查
     * @param hotworkId
     * @param list
     */
    override fun updateInspectHotwork(hotworkId: String, list: List<VoExamine>) {
        view.showProgress()
        val updateList = ArrayList<Observable<List<NetMedia>>>()
        for (voExamine in list) {
            updateList.add(manager.uploadImages(voExamine.pictures))
        }
        val netExamineList = ArrayList<NetExamine>()
        var index = 0
        subscribe(Observable.concat(updateList), Action1<List<NetMedia>> {
            val netExamine = NetExamine()
            netExamine.date = list[index].date
            netExamine.sign = list[index].sign
            netExamine.pictures = it
            netExamineList.add(netExamine)
            index = index + 1
        }, Action1<Throwable> {
            view.hideProgress()
            it.printStackTrace()
            view.showError("更新失败")
        }, Action0 {
            val map = LinkedHashMap<String, List<NetExamine>>()
            // Same flow as updateHotwork, but the entries are sent under the inspects key instead
            // of examines.
            map.put("inspects", netExamineList)
            subscribe(manager.updateHotwork(hotworkId, map), Action1<Any> {
                view.hideProgress()
                EventBus.getDefault().post(HotworkRefreshEvent())
                EventBus.getDefault().post(HotworkDetailRefreshEvent())
            }, Action1<Throwable> {
                view.hideProgress()
                it.printStackTrace()
                view.showError("更新失败")
            })
        })
    }

    /**
     * 更新动火作业和检查
     * @param hotworkId
     * @param list
     * @param inspectList
     */
    override fun updateAllHotwork(hotworkId: String, list: List<VoExamine>, inspectList: List<VoExamine>) {
        view.showProgress()
        val updateList = ArrayList<Observable<List<NetMedia>>>()
        for (voExamine in list) {
            updateList.add(manager.uploadImages(voExamine.pictures))
        }
        // Inspect uploads are appended after all examine uploads, so the index below splits the
        // emissions by list.size.
        for (voExamine in inspectList) {
            updateList.add(manager.uploadImages(voExamine.pictures))
        }
        val netExamineList = ArrayList<NetExamine>()
        val netInspectList = ArrayList<NetExamine>()
        var index = 0
        // uploads arrive in order: all examines first, then all inspects
        subscribe(Observable.concat(updateList), Action1<List<NetMedia>> {
            val netExamine = NetExamine()
            // For example, with 2 examines and 3 inspects, indices 0 and 1 fill netExamineList,
            // and indices 2, 3 and 4 map to inspectList[0], [1] and [2].
            if (index < list.size) {
                netExamine.date = list[index].date
                netExamine.sign = list[index].sign
                netExamine.pictures = it
                netExamineList.add(netExamine)
            } else {
                netExamine.date = inspectList[index - list.size].date
                netExamine.sign = inspectList[index - list.size].sign
                netExamine.pictures = it
                netInspectList.add(netExamine)
            }
            index = index + 1
        }, Action1<Throwable> {
            view.hideProgress()
            it.printStackTrace()
            view.showError("更新失败")
        }, Action0 {
            val map = LinkedHashMap<String, List<NetExamine>>()
            map.put("examines", netExamineList)
            // Both keys are always sent, even when one of the lists is empty.
            map.put("inspects", netInspectList)
            subscribe(manager.updateHotwork(hotworkId, map), Action1<Any> {
                view.hideProgress()
                EventBus.getDefault().post(HotworkRefreshEvent())
                EventBus.getDefault().post(HotworkDetailRefreshEvent())
            }, Action1<Throwable> {
                view.hideProgress()
                it.printStackTrace()
                view.showError("更新失败")
            })
        })
    }

    /**
     * Reusable success handler matching the inline ones; presenter is lateinit and must be
     * assigned before call runs, or accessing it throws.
     */
    internal class CompleteHotworkSuccessAction<T> : Action1<Any> {
        lateinit var presenter: HotworkContentPresenter
        override fun call(t: Any?) {
            presenter.view.hideProgress()
            EventBus.getDefault().post(HotworkRefreshEvent())
            EventBus.getDefault().post(HotworkDetailRefreshEvent())
        }
    }

    /**
     * Error counterpart to CompleteHotworkSuccessAction with the same lateinit presenter
     * requirement, showing the completion failure message rather than the update one.
     */
    internal class CompleteHotworkErrorAction<T> : Action1<Throwable> {
        lateinit var presenter: HotworkContentPresenter
        override fun call(p0: Throwable?) {
            presenter.view.hideProgress()
            p0?.printStackTrace()
            presenter.view.showError("完成失败")
        }
    }
}
