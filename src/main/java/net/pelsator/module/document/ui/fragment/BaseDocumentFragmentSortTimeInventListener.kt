/*
 * Click handler for the time-inverted entry in the sort popup, toggling between that order and the
 * default. Tapping it while it is active restores the default key and recolors only the default
 * and time-inverted pairs. Any other tap makes time-inverted the current sortType and repaints all
 * five icon/label pairs, accenting only time-inverted. It always dismisses fragment.window
 * afterward and calls getData to reload.
 */
package net.pelsator.module.document.ui.fragment

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import net.pelsator.module.document.R
import net.pelsator.module.document.model.entity.DocumentOrderEnum

/**
 * The constructor parameters are positional, in an order unlike the other sort listeners', so
 * callers must match it exactly.
 */
internal class BaseDocumentFragmentSortTimeInventListener(private val fragment: BaseDocumentFragment<*>, private val ivDefaultOrder: AppCompatImageView, private val ivTimeInventOrder: AppCompatImageView, private val tvTimeInventOrder: AppCompatTextView, private val tvDefaultOrder: AppCompatTextView, private val ivTimeOrder: AppCompatImageView, private val ivNameOrder: AppCompatImageView, private val ivNameInventOrder: AppCompatImageView, private val tvTimeOrder: AppCompatTextView, private val tvNameOrder: AppCompatTextView, private val tvNameInventOrder: AppCompatTextView) : View.OnClickListener {
  override fun onClick(v: View?) {
    // Example: with sortType equal to TIME_INVENTED_ORDER.key, a tap sets the default key; tapping
    // again sets the time-inverted key.
    if (fragment.sortType == DocumentOrderEnum.TIME_INVENTED_ORDER.key) {
      // Only two pairs are recolored on this path, so the others must already be gray, as the
      // select path below leaves them.
      fragment.sortType = DocumentOrderEnum.DEFAULT_ORDER.key
      ivDefaultOrder.setColorFilter(fragment.resources.getColor(R.color.color_accent))
      ivTimeInventOrder.setColorFilter(fragment.resources.getColor(R.color.common_text_color_black_3))
      tvTimeInventOrder.setTextColor(fragment.resources.getColor(R.color.common_text_color_black_3))
      tvDefaultOrder.setTextColor(fragment.resources.getColor(R.color.color_accent))
    } else {
      fragment.sortType = DocumentOrderEnum.TIME_INVENTED_ORDER.key
      ivDefaultOrder.setColorFilter(fragment.resources.getColor(R.color.common_text_color_black_3))
      ivTimeOrder.setColorFilter(fragment.resources.getColor(R.color.common_text_color_black_3))
      ivTimeInventOrder.setColorFilter(fragment.resources.getColor(R.color.color_accent))
      ivNameOrder.setColorFilter(fragment.resources.getColor(R.color.common_text_color_black_3))
      ivNameInventOrder.setColorFilter(fragment.resources.getColor(R.color.common_text_color_black_3))

      tvDefaultOrder.setTextColor(fragment.resources.getColor(R.color.common_text_color_black_3))
      tvTimeOrder.setTextColor(fragment.resources.getColor(R.color.common_text_color_black_3))
      tvTimeInventOrder.setTextColor(fragment.resources.getColor(R.color.color_accent))
      tvNameOrder.setTextColor(fragment.resources.getColor(R.color.common_text_color_black_3))
      tvNameInventOrder.setTextColor(fragment.resources.getColor(R.color.common_text_color_black_3))
    }

    // fragment.window is force-unwrapped. getData runs after the popup closes and reads the
    // sortType set above.
    fragment.window!!.dismiss()
    fragment.getData()
  }
}
