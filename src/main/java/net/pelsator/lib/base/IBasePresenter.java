/*
 * Presenter lifecycle: bind a view, stop pending work, unbind the view.
 */
package net.pelsator.lib.base;

public interface IBasePresenter<V extends IBaseView> {

    void bindView(V view);

    void unBindView();

    void halfwayStop();
}
