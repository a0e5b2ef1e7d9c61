/*
 * Click handler for the default entry in the sort popup. If another order is active, it sets
 * fragment.sortType to the default key and recolors all five icon/label pairs so that only default
 * is accent-colored. In every case it then dismisses fragment.window and calls getData. Tapping
 * default while it is already chosen therefore still reloads the list.
 */
package net.pelsator.module.document.ui.fragment

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import net.pelsator.module.document.R
import net.pelsator.module.document.model.entity.DocumentOrderEnum

internal class BaseDocumentFragmentSortDefaultListener(private val fragment: BaseDocumentFragment<*>, private val ivDefaultOrder: AppCompatImageView, private val ivTimeOrder: AppCompatImageView, private val ivTimeInventOrder: AppCompatImageView, private val ivNameOrder: AppCompatImageView, private val ivNameInventOrder: AppCompatImageView, private val tvDefaultOrder: AppCompatTextView, private val tvTimeOrder: AppCompatTextView, private val tvTimeInventOrder: AppCompatTextView, private val tvNameOrder: AppCompatTextView, private val tvNameInventOrder: AppCompatTextView) : View.OnClickListener {
  override fun onClick(v: View?) {
    // When default is already active, the views already show it, so the recoloring is skipped.
    // Unlike the other sort listeners, this one never toggles back.
    if (fragment.sortType != DocumentOrderEnum.DEFAULT_ORDER.key) {
      fragment.sortType = DocumentOrderEnum.DEFAULT_ORDER.key
      ivDefaultOrder.setColorFilter(fragment.resources.getColor(R.color.color_accent))
      ivTimeOrder.setColorFilter(fragment.resources.getColor(R.color.common_text_color_black_3))
      ivTimeInventOrder.setColorFilter(fragment.resources.getColor(R.color.common_text_color_black_3))
      ivNameOrder.setColorFilter(fragment.resources.getColor(R.color.common_text_color_black_3))
      ivNameInventOrder.setColorFilter(fragment.resources.getColor(R.color.common_text_color_black_3))
      tvDefaultOrder.setTextColor(fragment.resources.getColor(R.color.color_accent))
      tvTimeOrder.setTextColor(fragment.resources.getColor(R.color.common_text_color_black_3))
      tvTimeInventOrder.setTextColor(fragment.resources.getColor(R.color.common_text_color_black_3))
      tvNameOrder.setTextColor(fragment.resources.getColor(R.color.common_text_color_black_3))
      tvNameInventOrder.setTextColor(fragment.resources.getColor(R.color.common_text_color_black_3))
    }
    // The popup is force-unwrapped, so this handler expects fragment.window to be set whenever the
    // click can happen.
    fragment.window!!.dismiss()
    // sortType is assigned before this call, so the reload uses the new key.
    fragment.getData()
  }
}
