/*
 * Maps each project state to three resource ids used to show it: a label string, a tag background
 * drawable and a text colour. typeOf turns a stored integer back into a state by matching it
 * against the constants' ordinals.
 */
package net.pelsator.module.user.project.model.entity

import net.pelsator.module.user.R
import net.pelsator.module.baseService.R as BaseR

enum class ProjectStateEnum(val strResValue: Int, val iconResValue: Int, val textColorResValue: Int) {
    PREPARE(R.string.user_project_state_un_start, BaseR.drawable.bg_common_tag_radiu_2_blue, BaseR.color.common_text_color_blue14),
    /**
     * BUILDING and REBUILD use the same drawable and colour, so only their label string tells them
     * apart.
     */
    BUILDING(R.string.user_project_state_un_finish, BaseR.drawable.bg_common_tag_radiu_2_accent, BaseR.color.color_accent),
    FINISH(R.string.user_project_state_finish, BaseR.drawable.bg_common_tag_radiu_2_green, BaseR.color.common_text_color_green),
    STOP(R.string.user_project_state_stop, BaseR.drawable.bg_common_tag_radiu_2_red, BaseR.color.common_dot_color_red),
    REBUILD(R.string.user_project_state_rebuild, BaseR.drawable.bg_common_tag_radiu_2_accent, BaseR.color.color_accent),
    DELAY(R.string.user_project_state_delay, BaseR.drawable.bg_common_tag_radiu_2_orange, BaseR.color.common_tag_color_yellow_1);

    companion object {
        /** Maps an ordinal to its state; unknown values fall back to PREPARE. */
        fun typeOf(value: Int) : ProjectStateEnum = when (value) {
            // The match uses ordinals, so the declared order of the constants defines the integer
            // codes. For example, 3 gives STOP and 5 gives DELAY. Reordering or inserting
            // constants changes the meaning of stored values.
            PREPARE.ordinal -> PREPARE
            BUILDING.ordinal -> BUILDING
            FINISH.ordinal -> FINISH
            STOP.ordinal -> STOP
            REBUILD.ordinal -> REBUILD
            DELAY.ordinal -> DELAY
            else -> {
                PREPARE
            }
        }
    }
}
