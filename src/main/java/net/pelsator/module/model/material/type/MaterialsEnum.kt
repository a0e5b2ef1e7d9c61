/*
 * Filters for material bill lists; each entry pairs a string resource used as its label with a
 * type code string identifying the filter.
 */
package net.pelsator.module.model.material.type

import androidx.annotation.StringRes
import net.pelsator.module.model.R

/**
 * 材料的筛选
 */

public enum class MaterialsEnum(@StringRes val value:Int,val type:String) {
    //待跟踪
    TO_FOLLOW(R.string.model_material_to_follow,"wait"),
    CREATE(R.string.model_material_create,"create"),

    //已完成
    FINISHED(R.string.base_complete,"executed"),
    //跟踪中 、所有
    FOLLOWING(R.string.base_doing,"executing"),
    ALL(R.string.base_all,"all")

}
