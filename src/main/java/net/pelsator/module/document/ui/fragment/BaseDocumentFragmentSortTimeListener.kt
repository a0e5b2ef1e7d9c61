/*
 * Click handler for the time entry in the sort popup, working as a toggle. When time order is
 * already active, a tap sets fragment.sortType to the default key and swaps the accent from the
 * time pair to the default pair. Otherwise it selects time order and recolors all five pairs so
 * that only time is accented. Both paths end by dismissing fragment.window and reloading through
 * getData.
 */
package net.pelsator.module.document.ui.fragment

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import net.pelsator.module.document.R
import net.pelsator.module.document.model.entity.DocumentOrderEnum

/**
 * The view arguments are taken positionally, in an order that differs from each sibling sort
 * listener, so construction must follow this order.
 */
internal class BaseDocumentFragmentSortTimeListener(private val fragment: BaseDocumentFragment<*>, private val ivDefaultOrder: AppCompatImageView, private val ivTimeOrder: AppCompatImageView, private val tvTimeOrder: AppCompatTextView, private val tvDefaultOrder: AppCompatTextView, private val ivTimeInventOrder: AppCompatImageView, private val ivNameOrder: AppCompatImageView, private val ivNameInventOrder: AppCompatImageView, private val tvTimeInventOrder: AppCompatTextView, private val tvNameOrder: AppCompatTextView, private val tvNameInventOrder: AppCompatTextView) : View.OnClickListener {
  override fun onClick(v: View?) {
    // Example: with sortType equal to NAME_ORDER.key, a tap switches to time order; a second tap
    // goes back to the default key.
    if (fragment.sortType == DocumentOrderEnum.TIME_ORDER.key) {
      fragment.sortType = DocumentOrderEnum.DEFAULT_ORDER.key
      ivDefaultOrder.setColorFilter(fragment.resources.getColor(R.color.color_accent))

      // Only the time and default pairs change here, which relies on the other three pairs already
      // being gray.
      ivTimeOrder.setColorFilter(fragment.resources.getColor(R.color.common_text_color_black_3))
      tvTimeOrder.setTextColor(fragment.resources.getColor(R.color.common_text_color_black_3))

      tvDefaultOrder.setTextColor(fragment.resources.getColor(R.color.color_accent))
    } else {
      // Every pair is repainted on this path, whichever order was active before.
      fragment.sortType = DocumentOrderEnum.TIME_ORDER.key
      ivDefaultOrder.setColorFilter(fragment.resources.getColor(R.color.common_text_color_black_3))
      ivTimeOrder.setColorFilter(fragment.resources.getColor(R.color.color_accent))
      ivTimeInventOrder.setColorFilter(fragment.resources.getColor(R.color.common_text_color_black_3))
      ivNameOrder.setColorFilter(fragment.resources.getColor(R.color.common_text_color_black_3))
      ivNameInventOrder.setColorFilter(fragment.resources.getColor(R.color.common_text_color_black_3))

      tvDefaultOrder.setTextColor(fragment.resources.getColor(R.color.common_text_color_black_3))
      tvTimeOrder.setTextColor(fragment.resources.getColor(R.color.color_accent))
      tvTimeInventOrder.setTextColor(fragment.resources.getColor(R.color.common_text_color_black_3))
      tvNameOrder.setTextColor(fragment.resources.getColor(R.color.common_text_color_black_3))
      tvNameInventOrder.setTextColor(fragment.resources.getColor(R.color.common_text_color_black_3))
    }

    // The popup is force-unwrapped and closed first; getData then reloads using the sortType
    // chosen above.
    fragment.window!!.dismiss()
    fragment.getData()
  }
}
