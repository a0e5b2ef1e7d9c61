/*
 * Base presenter that holds a bound view and runs Rx observables on the io scheduler, delivering
 * their callbacks on the Android main thread. Every subscription made through either subscribe
 * overload goes into one CompositeSubscription. halfwayStop drops pending work but leaves the
 * presenter usable, while unBindView ends it for good and clears the view. getStringRes needs a
 * bound view.
 */
package net.pelsator.lib.base;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BasePresenter<V extends IBaseView> implements IBasePresenter<V> {

    public V view;
    /**
     * Collects every subscription from subscribe so halfwayStop and unBindView can cancel them
     * together.
     */
    protected CompositeSubscription compositeSubscription = new CompositeSubscription();

    protected BasePresenter() {
    }

    @Override
    public void bindView(V view) {
        this.view = view;

    }

    @Override
    public void unBindView() {
        // In RxJava 1 an unsubscribed CompositeSubscription stays closed, and anything added later
        // is unsubscribed at once, so subscribe calls after this deliver nothing.
        if (compositeSubscription != null && !compositeSubscription.isUnsubscribed()) {
            compositeSubscription.unsubscribe();
        }
        view = null;
    }

    /**
     * Work runs on the io pool and onNext/onError come back on the main thread; the returned
     * Subscription lets a caller cancel one stream early.
     */
    public <T> Subscription subscribe(Observable<T> observable, Action1<T> onNext, Action1<Throwable> onError) {
        Subscription subscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
        compositeSubscription.add(subscription);
        return subscription;
    }

    protected <T> Subscription subscribe(Observable<T> observable, Action1<T> onNext, Action1<Throwable> onError, Action0 onAction) {
        Subscription subscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError, onAction);
        compositeSubscription.add(subscription);
        return subscription;
    }

    @Override
    public void halfwayStop() {
        if (compositeSubscription != null) {
            // clear cancels the current members but keeps the composite open, so later subscribe
            // calls still work, unlike after unBindView.
            compositeSubscription.clear();
        }


    }

    /**
     * Throws NullPointerException if no view is bound, for example after unBindView.
     */
    protected String getStringRes(int idRes) {
        return view.context().getString(idRes);
    }

}
