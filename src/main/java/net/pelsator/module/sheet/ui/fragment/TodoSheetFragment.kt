package net.pelsator.module.sheet.ui.fragment

import android.os.Bundle
import net.pelsator.module.baseService.entity.sheet.SheetsTypeEnum

class TodoSheetFragment : BaseSheetsFragment() {


    override val type: SheetsTypeEnum
        get() = SheetsTypeEnum.TODO


    companion object {
        fun newInstance(bundle: Bundle): BaseSheetsFragment {
            val fragment = TodoSheetFragment()
            // The bundle is attached unchanged as the arguments, so the caller decides its keys.
            fragment.arguments = bundle
            return fragment
        }
    }
}
