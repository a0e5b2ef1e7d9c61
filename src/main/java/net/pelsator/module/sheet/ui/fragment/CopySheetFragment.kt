/*
 * Sheet list fixed to the CC sheet type, with loading, filtering and opening details all inherited
 * from BaseSheetsFragment.
 */
package net.pelsator.module.sheet.ui.fragment

import android.os.Bundle

import net.pelsator.module.baseService.entity.sheet.SheetsTypeEnum

class CopySheetFragment : BaseSheetsFragment() {

    override val type: SheetsTypeEnum
        get() = SheetsTypeEnum.CC

    companion object {

        fun newInstance(bundle: Bundle): BaseSheetsFragment {
            val fragment = CopySheetFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
