/*
 * Base for associate operations that keeps the Activity given to initContext and offers no-op
 * defaults for initIAuthFunction and associate.
 */
package net.pelsator.lib.associate.operation

import android.app.Activity

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

abstract class BaseAssociateOperation: IAssociateOperation {
    var activity:Activity? = null
        private set
    override fun initContext(activity: Activity) {
        this.activity = activity
    }

    override fun initIAuthFunction() {
        //NONE
    }

    override fun associate() {
        //NONE
    }

    /**
     * Runs the observable's work on the io scheduler and delivers results and errors on the
     * Android main thread, so callbacks may touch views.
     */
    protected fun <T> subscribe(observable: Observable<T>, onNext:Action1<T>, onError:Action1<Throwable>): Subscription {
       return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError)
    }
}
