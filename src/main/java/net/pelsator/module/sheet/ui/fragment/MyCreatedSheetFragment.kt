/*
 * A sheet list fragment that keeps all behaviour of BaseSheetsFragment and fixes the list type to
 * CREATE. newInstance attaches the given bundle as its arguments.
 */
package net.pelsator.module.sheet.ui.fragment

import android.os.Bundle
import net.pelsator.module.baseService.entity.sheet.SheetsTypeEnum

class MyCreatedSheetFragment : BaseSheetsFragment() {


    override val type: SheetsTypeEnum
        get() = SheetsTypeEnum.CREATE

    companion object {
        fun newInstance(bundle: Bundle): BaseSheetsFragment {
            val fragment = MyCreatedSheetFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
