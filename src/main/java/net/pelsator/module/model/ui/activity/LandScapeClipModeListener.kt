/*
 * Maps the checked landscape radio button to a cube clip mode on the shared BIMModelControl
 * instance: the face, translation, rotate and zoom buttons select MoveFace, MoveCube, RotateCube
 * and ScaleCube.
 */
package net.pelsator.module.model.ui.activity

import android.widget.RadioGroup

import net.sollavia.layer.BIMViewSection
import net.pelsator.module.baseService.bimlink.control.BIMModelControl
import net.pelsator.module.model.R

internal object LandScapeClipModeListener : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(radioGroup: RadioGroup, i: Int) {

        // Any other id, including -1 when the group is cleared, leaves the clip mode unchanged.
        if (i == R.id.model_rb_clip_face_landscape) {
            BIMModelControl.getInstance().setCubeClipPlaneType(BIMViewSection.CubeSectionMode.MoveFace)
        } else if (i == R.id.model_rb_clip_translation_landscape) {
            BIMModelControl.getInstance().setCubeClipPlaneType(BIMViewSection.CubeSectionMode.MoveCube)
        } else if (i == R.id.model_rb_clip_rotate_landscape) {
            BIMModelControl.getInstance().setCubeClipPlaneType(BIMViewSection.CubeSectionMode.RotateCube)
        } else if (i == R.id.model_rb_clip_zoom_landscape) {
            BIMModelControl.getInstance().setCubeClipPlaneType(BIMViewSection.CubeSectionMode.ScaleCube)
        }
    }
}
