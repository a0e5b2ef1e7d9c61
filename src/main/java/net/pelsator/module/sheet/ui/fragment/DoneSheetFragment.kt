/*
 * A sheet list fragment that differs from BaseSheetsFragment only in reporting SheetsTypeEnum.DONE
 * as its list type.
 */
package net.pelsator.module.sheet.ui.fragment

import android.os.Bundle

import net.pelsator.module.baseService.entity.sheet.SheetsTypeEnum

class DoneSheetFragment : BaseSheetsFragment() {

    override val type: SheetsTypeEnum
        get() = SheetsTypeEnum.DONE

    companion object {
        fun newInstance(bundle: Bundle): BaseSheetsFragment {
            val fragment = DoneSheetFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
