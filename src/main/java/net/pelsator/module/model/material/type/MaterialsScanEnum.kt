/*
 * Three filter entries that carry only a label string resource and, unlike MaterialsEnum, no type
 * code.
 */
package net.pelsator.module.model.material.type

import androidx.annotation.StringRes
import net.pelsator.module.model.R

public enum class MaterialsScanEnum(@StringRes val value:Int) {

    TO_FOLLOW(R.string.model_material_to_follow),
    ALL(R.string.base_all),
    NO_BILL(R.string.model_material_bill_none)
}
