/*
 * Hosts a CropFragment that crops the image described by the "imageInfo" extra, and returns the
 * crop result to the caller. The fragment is added only on first creation and looked up again
 * after recreation. The "sure" menu item starts the crop, and the fragment calls onCropCompleted,
 * which sets RESULT_OK with the result under CROP_RESULT and finishes.
 */
package net.pelsator.module.user.user.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.user.R
import net.pelsator.module.user.user.ui.fragment.CropFragment

class CropActivity : BaseActivity<IBasePresenter<IBaseView>>(), CropFragment.CropImageListener {
    override fun createPresenter(): IBasePresenter<IBaseView>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.user_activity_crop_avatar, R.string.base_crop, true,true)
        lightStatusBar()
        // Adds a new fragment only on first launch; after recreation the existing one is found by
        // container id, so no duplicate is added.
        if (null == savedInstanceState) {
            mCropFragment = CropFragment.newInstance(intent.getStringExtra("imageInfo"))
            addFragment(R.id.user_crop_fragmentContainer, mCropFragment as CropFragment)
        } else {
            // as? yields null if the container holds something else, and the menu click then does
            // nothing.
            mCropFragment = fragmentManager.findFragmentById(R.id.user_crop_fragmentContainer) as? CropFragment
        }

        addTextMenu(R.string.ui_sure, View.OnClickListener {
            if (mCropFragment != null) mCropFragment!!.cropImage()
        })
    }

    private var mCropFragment: CropFragment? = null

    override fun onCropCompleted(cropResult: String?) {
        val intent = Intent()
        intent.putExtra(CROP_RESULT, cropResult)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    companion object {

        var CROP_RESULT = "cropResult"

        /**
         * The "imageInfo" key here must match the key read in onCreate.
         */
        fun enter(context: Context, imageInfo: String?): Intent {
            val intent = Intent(context, CropActivity::class.java)
            intent.putExtra("imageInfo", imageInfo)
            return intent
        }
    }
}
