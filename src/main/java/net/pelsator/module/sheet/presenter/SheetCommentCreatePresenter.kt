/*
 * Posts a comment on a sheet node through SheetManager and reports it to the view as either
 * success or failure. The comment can carry text, voice, images, video, selected users and
 * document ids.
 */
package net.pelsator.module.sheet.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.sheet.contract.ISheetContract
import net.pelsator.module.sheet.model.manager.SheetManager

class SheetCommentCreatePresenter : BasePresenter<ISheetContract.ISheetCommentCreateView>(), ISheetContract.ISheetCommentCreatePresenter {

    private val sheetManager = SheetManager()
    override fun commentSheet(sheetId: String, nodeId: String, content: String, voice: String, imagePaths: List<VoMedia>, selectedUsers: List<String>, videoPath: String, docIds: List<String>) {
        view.showProgress()

        subscribe(sheetManager.commentSheet(sheetId, nodeId, content, voice, imagePaths, selectedUsers, videoPath, docIds), { t ->
            view.hideProgress()
            // Only ResultEnum.FAILD counts as failure, so any other enum value the manager returns
            // is reported as success.
            if (t == ResultEnum.FAILD) {
                view.commentFailed()
            } else {
                view.commentSucceed()
            }
        }, { e ->
            view.hideProgress()
            // A thrown error reaches the view the same way as a FAILD result, after progress is
            // hidden.
            view.commentFailed()
            e.printStackTrace()
        })
    }
}
