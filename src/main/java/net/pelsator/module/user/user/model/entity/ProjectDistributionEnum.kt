/*
 * Pairs each statistic key, such as total or buildingArea, with a string resource id from this
 * module's R class.
 */
package net.pelsator.module.user.user.model.entity

import net.pelsator.module.user.R

enum class ProjectDistributionEnum(val key: String, val value : Int) {
    PROJECT_COUNT("total", R.string.user_project_state_count),
    COST("cost", R.string.user_project_state_contact_amount),
    AREA("buildingArea", R.string.user_project_state_area)
}
