/*
 * Click handler for the name-inverted entry in the sort popup, working as a toggle. Tapping it
 * while it is active returns fragment.sortType to the default key and recolors only the default
 * and name-inverted pairs. Any other tap selects name-inverted and recolors all five pairs so that
 * it alone is accent-colored. Both paths then dismiss fragment.window and reload through getData.
 */
package net.pelsator.module.document.ui.fragment

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import net.pelsator.module.document.R
import net.pelsator.module.document.model.entity.DocumentOrderEnum

/**
 * The view parameters are positional, and their order differs from the other sort listeners, so
 * callers must pass them in exactly this order.
 */
internal class BaseDocumentFragmentSortNameInventListener(private val fragment: BaseDocumentFragment<*>, private val ivDefaultOrder: AppCompatImageView, private val ivNameInventOrder: AppCompatImageView, private val tvNameInventOrder: AppCompatTextView, private val tvDefaultOrder: AppCompatTextView, private val ivTimeOrder: AppCompatImageView, private val ivTimeInventOrder: AppCompatImageView, private val ivNameOrder: AppCompatImageView, private val tvTimeOrder: AppCompatTextView, private val tvTimeInventOrder: AppCompatTextView, private val tvNameOrder: AppCompatTextView) : View.OnClickListener {
  override fun onClick(v: View?) {
    // Example: with sortType equal to NAME_INVENTED_ORDER.key, a tap gives the default key; a
    // second tap gives the name-inverted key again.
    if (fragment.sortType == DocumentOrderEnum.NAME_INVENTED_ORDER.key) {
      fragment.sortType = DocumentOrderEnum.DEFAULT_ORDER.key
      ivDefaultOrder.setColorFilter(fragment.resources.getColor(R.color.color_accent))
      // The filter is cleared here rather than set to gray as in the other listeners, so this icon
      // falls back to its drawable's own color. Only two pairs change on this path, which relies
      // on the rest already being gray.
      ivNameInventOrder.colorFilter = null
      tvNameInventOrder.setTextColor(fragment.resources.getColor(R.color.common_text_color_black_3))
      tvDefaultOrder.setTextColor(fragment.resources.getColor(R.color.color_accent))
    } else {
      // Any other current order, default included, lands here, so every pair is recolored.
      fragment.sortType = DocumentOrderEnum.NAME_INVENTED_ORDER.key
      ivDefaultOrder.setColorFilter(fragment.resources.getColor(R.color.common_text_color_black_3))
      // These three icons turn gray. Their labels are also set to
      // gray below.
      ivTimeOrder.setColorFilter(fragment.resources.getColor(R.color.common_text_color_black_3))
      ivTimeInventOrder.setColorFilter(fragment.resources.getColor(R.color.common_text_color_black_3))
      ivNameOrder.setColorFilter(fragment.resources.getColor(R.color.common_text_color_black_3))

      ivNameInventOrder.setColorFilter(fragment.resources.getColor(R.color.color_accent))
      tvDefaultOrder.setTextColor(fragment.resources.getColor(R.color.common_text_color_black_3))

      tvTimeOrder.setTextColor(fragment.resources.getColor(R.color.common_text_color_black_3))
      tvTimeInventOrder.setTextColor(fragment.resources.getColor(R.color.common_text_color_black_3))
      tvNameOrder.setTextColor(fragment.resources.getColor(R.color.common_text_color_black_3))

      tvNameInventOrder.setTextColor(fragment.resources.getColor(R.color.color_accent))
    }

    // The popup closes before the reload, and getData reads the sortType set above.
    fragment.window!!.dismiss()
    fragment.getData()
  }
}
