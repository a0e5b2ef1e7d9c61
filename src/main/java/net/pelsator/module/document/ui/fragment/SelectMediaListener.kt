/*
 * Acts on the option picked from a media chooser. The take-shoot entry launches the camera screen
 * for a result under the fragment's REQUEST_SHOOT code. The select-media entry opens the image
 * selector, and the picked paths come back through SelectMediaResultListener to the fragment's
 * upload check.
 */
package net.pelsator.module.document.ui.fragment

import net.pelsator.lib.ui.yzcamera.view.YZCameraView
import net.pelsator.lib.yzcomponet.imageselect.ImageSelectorOption
import net.pelsator.lib.yzcomponet.imageselect.YZImageSelector
import net.pelsator.module.baseService.ui.video.CameraActivity
import net.pelsator.module.baseService.utils.ImageSelectCallBacks
import net.pelsator.module.baseService.utils.SelectMediaType

class SelectMediaListener internal constructor(internal val fragment: BaseDocumentFragment<*>) : ImageSelectCallBacks {

    override fun onImageSelect(key: String) {
        // Keys are compared with the localized strings of the SelectMediaType entries; any other
        // key is ignored.
        if (key == fragment.resources.getString(SelectMediaType.TYPE_TAKE_SHOOT.value)) {
            fragment.startActivityForResult(CameraActivity.getCallingIntent(fragment.context(), YZCameraView.BUTTON_STATE_BOTH), fragment.REQUEST_SHOOT)
        } else if (key == fragment.resources.getString(SelectMediaType.TYPE_SELECT_MEDIA.value)) {
            // Allows all media types, up to 100 items, without numbered selection.
            YZImageSelector.getInstance().selectImage(
                    ImageSelectorOption()
                            .from(fragment.activity)
                            .choose(ImageSelectorOption.MediaType.OFAll)
                            .countable(false)
                            .max(100)
                            .singleVideo(false)
                            .forResult(SelectMediaResultListener(this)))
        }
    }
}
