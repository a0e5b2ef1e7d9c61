/*
 * Handles the choice made in a photo source menu on the table edit screen. Taking a shot starts
 * the camera activity for a single capture. Selecting media opens the image selector from
 * sourceActivity for up to max images. A single picked image goes to the image editor first, with
 * its result returning under request code 3333; several picks go straight to updateImages.
 */
package net.pelsator.module.sheet.ui.activity

import android.app.Activity

import net.pelsator.lib.common.constant.YZCommonConstants
import net.pelsator.lib.common.util.DocumentUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.yzcamera.view.YZCameraView
import net.pelsator.lib.yzcomponet.imageedit.ImageEditActivity
import net.pelsator.lib.yzcomponet.imageselect.ImageSelectCallBack
import net.pelsator.lib.yzcomponet.imageselect.ImageSelectorOption
import net.pelsator.lib.yzcomponet.imageselect.YZImageSelector
import net.pelsator.module.baseService.ui.video.CameraActivity
import net.pelsator.module.baseService.utils.ImageSelectCallBacks
import net.pelsator.module.baseService.utils.SelectMediaType

internal class MoveToSelectPhotoCallBacks(private val activity: LayoutTableEditActivity, private val max: Int,
                                         private val sourceActivity: Activity): ImageSelectCallBacks {
    override fun onImageSelect(key: String) {
        // The key is compared with the resource label strings of the SelectMediaType entries, so
        // it must be that displayed text.
        if (key == activity.resources.getString(SelectMediaType.TYPE_TAKE_SHOOT.value))
        {
            // Request code 152 identifies the capture result in the activity's onActivityResult.
            activity.startActivityForResult(CameraActivity.getCallingIntent(activity.context(), YZCameraView.BUTTON_STATE_ONLY_CAPTURE), 152)
            return
        }
        else if (key == activity.resources.getString(SelectMediaType.TYPE_SELECT_MEDIA.value))
        {
            // A max of zero or less opens no selector.
            if (max <= 0) return
            YZImageSelector.getInstance()
                    .selectImage(ImageSelectorOption().from(sourceActivity)
                            .choose(ImageSelectorOption.MediaType.OFIMAGE)
                            .showSingleMediaType(true)
                            .countable(false)
                            .max(max).singleVideo(true)
                            .forResult(object : ImageSelectCallBack {
                                override fun getPaths(list: MutableList<String>?, original: Boolean) {
                                    if (list != null) {
                                        // A single path whose suffix is not an image is dropped,
                                        // and an empty list does nothing.
                                        if (list.size ==  1)
                                        {
                                            if (DocumentUtils.isImage(YZTextUtils.getSuffix(list[0])))
                                            {
                                                val intent = ImageEditActivity.getCallingIntent(activity.context(), list[0], YZCommonConstants.getImageFile(), original)
                                                activity.startActivityForResult(intent, 3333)
                                            }
                                        }
                                        else if(list.size > 0) activity.updateImages(null, list, original)
                                    }
                                }
                            }))
        }
    }
}
