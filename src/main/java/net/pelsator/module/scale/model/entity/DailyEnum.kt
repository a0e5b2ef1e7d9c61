/*
 * Two data ranges, today or all, each tied to a string resource.
 */
package net.pelsator.module.scale.model.entity

import net.pelsator.module.scale.R

enum class DailyEnum(private val nameRes: Int) {
    TODAY_DATA(R.string.scale_today_data), ALL_DATA(R.string.scale_all_data);
}
