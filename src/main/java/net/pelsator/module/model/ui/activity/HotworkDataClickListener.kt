/*
 * Opens the hotwork bottom sheet, resolved through ARouter by its path, and passes it the
 * activity's module category and the model ids given at construction, then shows it under the tag
 * "topic".
 */
package net.pelsator.module.model.ui.activity

import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.util.ArrayList

internal class HotworkDataClickListener(private val modelIds: List<String>?, private val activity: ModelViewActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val hotworkDataFragment = ARouter.getInstance().build("/hotwork/pushpin/fragment").navigation() as BottomSheetDialogFragment
        val params = Bundle()
        params.putString("KEY_HOTWORK_CATEGORY", activity.moduleCategory)
        // modelIds must be a non-null ArrayList at runtime, or this cast throws.
        params.putStringArrayList("KEY_HOTWORK_MODEL_IDS", modelIds as ArrayList<String>)
        hotworkDataFragment.arguments = params
        hotworkDataFragment.show(activity.supportFragmentManager, "topic")
    }
}
