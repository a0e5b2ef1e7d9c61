/*
 * Submits the handling of an inspect. The subclass supplies the handle type, file type, status and
 * media type, so one request path serves each kind of handling.
 */
package net.pelsator.module.inspect.presenter.base

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.inspect.contract.IInspectContract
import net.pelsator.module.inspect.model.manager.InspectsManager

abstract class BaseInspectHandlePresenter : BasePresenter<IInspectContract.IInspectHandleView>(), IInspectContract.IBaseInspectHandlePresenter {

    private val manager: InspectsManager = InspectsManager()

    override fun handleInspect(inspectId: String, toId: String, verifyId: String, handleContent: String, files: List<VoFile>, locals: List<VoMedia>, s: String?) {
        view.showLoading()
        subscribe(manager.handleInspect(inspectId, toId, verifyId, getHandleType(), handleContent, getFileType(), files, getStatus(), locals, s, getMediaType()), handleNext, handleError)
    }

    protected abstract fun getMediaType(): String

    protected abstract fun getHandleType(): String

    protected abstract fun getFileType(): String

    protected abstract fun getStatus(): Int

    /**
     * The returned HandleEnum is never examined. Whatever the outcome, the only effect is hiding
     * the loading indicator.
     */
    private val handleNext: (IInspectContract.IInspectHandleView.HandleEnum) -> Unit = {
        view.hideLoading()
    }

    /**
     * Errors hide loading and print the trace, with nothing sent to the view.
     */
    private val handleError: (Throwable) -> Unit = { throwable ->
        view.hideLoading()
        throwable.printStackTrace()
    }
}
