/*
 * Click handler for the name entry in the sort popup, working as a toggle. Tapping it while name
 * order is active switches fragment.sortType back to the default key and recolors just the name
 * and default pairs. Otherwise it selects name order and sets all five pairs, accenting only name.
 * It then closes fragment.window and calls getData to reload with the new order.
 */
package net.pelsator.module.document.ui.fragment

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import net.pelsator.module.document.R
import net.pelsator.module.document.model.entity.DocumentOrderEnum

/**
 * The constructor takes its views in an order of its own, different from the sibling sort
 * listeners, so arguments must follow this exact sequence.
 */
internal class BaseDocumentFragmentSortNameListener(private val fragment: BaseDocumentFragment<*>, private val ivDefaultOrder: AppCompatImageView, private val ivNameOrder: AppCompatImageView, private val tvNameOrder: AppCompatTextView, private val tvDefaultOrder: AppCompatTextView, private val ivTimeOrder: AppCompatImageView, private val ivTimeInventOrder: AppCompatImageView, private val ivNameInventOrder: AppCompatImageView, private val tvTimeOrder: AppCompatTextView, private val tvTimeInventOrder: AppCompatTextView, private val tvNameInventOrder: AppCompatTextView) : View.OnClickListener {
  override fun onClick(v: View?) {
    // Example: starting from TIME_ORDER.key, a tap selects name order; a second tap reverts to the
    // default key.
    if (fragment.sortType == DocumentOrderEnum.NAME_ORDER.key) {
      // This revert path leaves the three time and name-inverted pairs alone, assuming they are
      // already gray while name order is active.
      fragment.sortType = DocumentOrderEnum.DEFAULT_ORDER.key
      ivDefaultOrder.setColorFilter(fragment.resources.getColor(R.color.color_accent))
      ivNameOrder.setColorFilter(fragment.resources.getColor(R.color.common_text_color_black_3))
      tvNameOrder.setTextColor(fragment.resources.getColor(R.color.common_text_color_black_3))
      tvDefaultOrder.setTextColor(fragment.resources.getColor(R.color.color_accent))
    } else {
      // This path recolors all five pairs, so no accent from an earlier selection remains.
      fragment.sortType = DocumentOrderEnum.NAME_ORDER.key
      ivDefaultOrder.setColorFilter(fragment.resources.getColor(R.color.common_text_color_black_3))
      ivTimeOrder.setColorFilter(fragment.resources.getColor(R.color.common_text_color_black_3))
      ivTimeInventOrder.setColorFilter(fragment.resources.getColor(R.color.common_text_color_black_3))

      ivNameOrder.setColorFilter(fragment.resources.getColor(R.color.color_accent))
      ivNameInventOrder.setColorFilter(fragment.resources.getColor(R.color.common_text_color_black_3))
      tvDefaultOrder.setTextColor(fragment.resources.getColor(R.color.common_text_color_black_3))

      tvTimeOrder.setTextColor(fragment.resources.getColor(R.color.common_text_color_black_3))
      tvTimeInventOrder.setTextColor(fragment.resources.getColor(R.color.common_text_color_black_3))

      tvNameOrder.setTextColor(fragment.resources.getColor(R.color.color_accent))
      tvNameInventOrder.setTextColor(fragment.resources.getColor(R.color.common_text_color_black_3))
    }

    // The popup is force-unwrapped; dismissal comes before getData, which then sees the updated
    // sortType.
    fragment.window!!.dismiss()
    fragment.getData()
  }
}
