/*
 * Builds a four-entry bottom selection dialog for uploads whose names clash and shows it on the
 * fragment's activity. The first entry is a gray notice, and the next three are accent-colored
 * choices. The dialog itself is handed to BottomItemClickListener along with both path lists.
 * Back, the cancel button and a touch outside all close it.
 */
package net.pelsator.module.document.ui.fragment

import net.pelsator.lib.ui.select.BaseSelectItem
import net.pelsator.lib.ui.select.YZSelectItem
import net.pelsator.lib.ui.yzdialog.YZSelectBottomDialog
import net.pelsator.module.document.R

/**
 * Shows the replace/skip/create prompt for uploads whose names clash. The item click handler
 * receives allPaths and samePaths.
 */
internal class BaseDocumentFragmentShowBottomRunnable(val fragment: BaseDocumentFragment<*>, val allPaths: MutableList<String>, val samePaths: List<String>) : Runnable {
  override fun run() {
    val mSelectList = mutableListOf<YZSelectItem>()
    // Entries are added in display order: the gray notice first, then replace, skip and create.
    // Only this notice takes the extra third argument.
    mSelectList.add(BaseSelectItem(fragment.getString(R.string.document_attention_same_word_upload), net.pelsator.lib.associate.R.color.common_text_color_gray_28,13))
    mSelectList.add(BaseSelectItem(fragment.getString(R.string.base_replace), net.pelsator.lib.associate.R.color.color_accent))
    mSelectList.add(BaseSelectItem(fragment.getString(R.string.base_skip), net.pelsator.lib.associate.R.color.color_accent))
    mSelectList.add(BaseSelectItem(fragment.getString(R.string.base_create), net.pelsator.lib.associate.R.color.color_accent))
    // The activity is force-unwrapped, so running this after the fragment has detached throws.
    YZSelectBottomDialog(fragment.activity!!).apply {
      addData(mSelectList)
      // The listener receives this dialog instance as well as both lists.
      setOnItemClickListener(BottomItemClickListener(fragment, allPaths, samePaths, this))
      ownerActivity = fragment.activity
      setBackable(true)
      setCancelable(true)
      // The cancel button's handler is bound to this same dialog.
      showCancel(BottomCancelClickListener(this))
      setCanceledOnTouchOutside(true)
    }.show()
  }
}
