/*
 * Loads an inspect for display and sends a filled-in inspect form to InspectsManager, either as a
 * draft or as a final submission. A subclass's isDraft() decides the path: true means
 * updateInspect with the given id, false means createInspect with the stored category. Each call
 * shows progress on the view, and every result or error callback hides it again.
 */
package net.pelsator.module.inspect.presenter.base

import android.util.Pair
import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.inspect.contract.IInspectContract
import net.pelsator.module.inspect.model.entity.InspectCreateResultEnum
import net.pelsator.module.inspect.model.entity.VoInspectDetail
import net.pelsator.module.inspect.model.manager.InspectsManager
import rx.functions.Action1

abstract class BaseCreateInspectsPresenter : BasePresenter<IInspectContract.ICreateInspectsView>(), IInspectContract.ICreateInspectsPresenter {


    private val inspectsManager: InspectsManager = InspectsManager()

    /**
     * Empty until setInspectCategory is called. Only the create path reads it, so set it before
     * saving or committing a new inspect.
     */
    private var category: String = ""
    override fun setInspectCategory(category: String) {
        this.category = category
    }

    override fun getInspectInfo(id: String) {
        view.showProgress()
        // Progress is hidden only after the detail reaches the view. On error nothing is shown,
        // and the stack trace is printed.
        subscribe(inspectsManager.getInspect(id), Action1<VoInspectDetail> { voInspect ->
            view.showInspectInfo(voInspect)
            view.hideProgress()
        }, Action1 { e ->
            view.hideProgress()
            e.printStackTrace() })
    }

    override fun saveDraft(id: String, name: String, info: String, content: String, deadline: String, unit: String, toId: String, yzId: String, ccIds: List<String>, filePairs: List<Pair<String, String>>, serverFiles: List<String>, files: List<VoFile>, list: List<VoLink>?, list1: List<VoMedia>?, list2: List<VoMedia>?, media: VoMedia?)
    {
        view.showProgress()
        // The true flag passed below marks this save as a draft. commit goes through the same two
        // calls with false.
        if (isDraft())
        {
            subscribe(inspectsManager.updateInspect(id, 1, name, info, content, deadline, unit, toId, yzId, ccIds, files, true, list, list1, list2, media), postDraftNext, postError)
        }
        else
        {
            // The create call takes no list1 and only the media's file id. When media is null, it
            // falls back to an empty string.
            subscribe(inspectsManager.createInspect(category, 1, name, info, content, deadline, unit, toId, yzId, ccIds, files, true, list, list2, media?.fileId
                    ?: ""), postDraftNext, postError)
        }
    }

    override fun commit(id: String, name: String, info: String, content: String, deadline: String, unit: String, toId: String, yzId: String, ccIds: List<String>, filePairs: List<Pair<String, String>>, serverFiles: List<String>, files: List<VoFile>, list: List<VoLink>?, list1: List<VoMedia>?, list2: List<VoMedia>?, media: VoMedia?) {
        view.showProgress()
        if (isDraft())
        {
            subscribe(inspectsManager.updateInspect(id, 1, name, info, content, deadline, unit, toId, yzId, ccIds, files, false, list, list1, list2, media), postNext, postError)
        }
        else
        {
            subscribe(inspectsManager.createInspect(category, 1, name, info, content, deadline, unit, toId, yzId, ccIds, files, false, list, list2, media?.fileId
                    ?: ""), postNext, postError)
        }
    }

    /**
     * Whether an existing draft is being edited (updated) rather than a new inspect created.
     */
    protected abstract fun isDraft(): Boolean

    /**
     * Only INSPECT_CREATE_SUCCESS counts as success, and any other enum value is reported as a
     * failure. Progress is hidden in both cases.
     */
    private val postNext: (InspectCreateResultEnum) -> Unit = { resultEnum ->
        if (resultEnum == InspectCreateResultEnum.INSPECT_CREATE_SUCCESS)
        {
            view.postSuccess()
        }
        else
        {
            view.postFail()
        }
        view.hideProgress()

    }


    /**
     * Uses the same mapping as postNext, but a success is reported as a saved draft.
     */
    private val postDraftNext: (InspectCreateResultEnum) -> Unit = { resultEnum ->
        if (resultEnum == InspectCreateResultEnum.INSPECT_CREATE_SUCCESS)
        {
            view.postDraftSuccess()
        }
        else
        {
            view.postFail()
        }
        view.hideProgress()
    }

    /**
     * A thrown error only hides progress. The view gets neither postFail nor any other notice.
     */
    private val postError: (Throwable) -> Unit = { throwable ->
        view.hideProgress()
        throwable.printStackTrace()
    }

}
