/*
 * Labels and colours project statistics by combined key: each key joins a progress key and a
 * timing key from StatshowSituationEnum, and keyOf looks constants up by that string.
 */
package net.pelsator.module.baseService.entity.statshow

import androidx.annotation.StringRes

import net.pelsator.module.baseService.R

enum class ProjectStatisticEnum(val key: String, @StringRes val value: Int, @StringRes val color: Int) {
    /**
     * UNSTART's key is "unstart" alone, while the others join two parts, e.g. EXCUTE is
     * "processingregular".
     */
    UNSTART(StatshowSituationEnum.UNSTART.key, R.string.base_unstart, R.color.color_primary_Trasparent_80),
    UNSTART_DELAY(StatshowSituationEnum.UNSTART.key + StatshowSituationEnum.DELAY.key, R.string.base_plan_statistic_unstart_delay, R.color.common_text_color_red2),
    EXCUTE(StatshowSituationEnum.PROCESSING.key + StatshowSituationEnum.REGULAR.key, R.string.base_in_execution, R.color.color_accent),
    EXCUTE_DELAY(StatshowSituationEnum.PROCESSING.key + StatshowSituationEnum.DELAY.key, R.string.base_plan_statistic_excute_delay, R.color.common_tag_color_yellow_1),
    FINISHED(StatshowSituationEnum.FINISHED.key + StatshowSituationEnum.REGULAR.key, R.string.base_complete, R.color.common_text_color_blue10),
    FINISHED_DELAY(StatshowSituationEnum.FINISHED.key + StatshowSituationEnum.DELAY.key, R.string.base_plan_statistic_finished_delay, R.color.common_text_color_red3),
    FINISH_ADVANCE(StatshowSituationEnum.FINISHED.key + StatshowSituationEnum.ADVANCE.key, R.string.base_plan_statistic_advance, R.color.common_text_color_green);

    companion object {

        /**
         * Linear scan comparing whole joined keys; unknown or partial keys give null, e.g.
         * "processing" alone matches nothing while "processingdelay" gives EXCUTE_DELAY.
         */
        fun keyOf(key: String): ProjectStatisticEnum? {
            for (en in ProjectStatisticEnum.values()) {
                if (en.key == key) {
                    return en
                }
            }
            return null
        }

        /**
         * Returns a new list of only FINISHED, EXCUTE and EXCUTE_DELAY in that order; it is never
         * null despite the nullable type.
         */
        fun sortValues(): List<ProjectStatisticEnum>? {
            val list = ArrayList<ProjectStatisticEnum>()
            list.add(FINISHED)
            list.add(EXCUTE)
            list.add(EXCUTE_DELAY)
            return list
        }
    }

}
