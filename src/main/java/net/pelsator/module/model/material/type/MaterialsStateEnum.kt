/*
 * Material states, each pairing a private label string resource with the public type code string
 * for that state.
 */
package net.pelsator.module.model.material.type

import androidx.annotation.StringRes
import net.pelsator.module.model.R

public enum class MaterialsStateEnum(@StringRes private val value:Int,val type:String) {

    UNSTATRT(R.string.base_unfinished,"unStart"),
    EXCUTING(R.string.base_doing,"executing"),
    COMPLETED(R.string.base_finish,"completed");



}
