/*
 * Carries one statistic row (color, status, count, day, week and month values, linked models) and
 * turns a list of rows into a color-to-uuid lookup. Identity rests on id alone, so rows with the
 * same id are equal whatever else they hold.
 */
package net.pelsator.module.model.material.entity

import android.text.TextUtils

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.baseService.entity.link.VoLinkEntity

/**
 * All values come from the constructor; the init block copies them into the properties, so the
 * defaults written below are replaced at construction.
 */
class VoMaterialStatistic constructor(id: String?, color: String?, count: Int?, day: Int?, models: List<VoLinkEntity>, month: Int?, status: String?, week: Int?, seleced: Boolean) : VoObject {

    /**
     * Declared before the init block, so this false default is set first and then overwritten by
     * the seleced argument.
     */
    var seleced: Boolean = false

    /**
     * id, count and models can only be changed inside this class; the other properties are
     * publicly writable.
     */
    var id: String? = ""
        private set
    var color: String? = ""
    var count: Int? = 0
        private set
    var day: Int? = 0
    var models: List<VoLinkEntity> = emptyList()
        private set
    var month: Int? = 0
    var status: String? = ""
    var week: Int? = 0

    init {
        this.id = id
        this.color = color
        this.count = count
        this.day = day
        this.models = models
        this.month = month
        this.status = status
        this.week = week
        this.seleced = seleced
    }


    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other != null && this.javaClass == other.javaClass) {
            val that = other as VoMaterialStatistic?
            if (this.id != null) this.id == that!!.id else that!!.id == null
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        // Only the id counts, as in equals.
        return if (this.id != null) this.id!!.hashCode() else 0
    }

    override fun toString(): String {
        return "VoMaterialStatistic(id=$id, color=$color, count=$count, day=$day, models=$models, month=$month, status=$status, week=$week, seleced=$seleced)"
    }

    companion object {

        /**
         * Groups link uuids by color: each non-empty color maps to the uuids of all rows with that
         * color, each uuid once, in first-seen order. For example, rows (red, [u1, u2]) and (red,
         * [u2, u3]) give red -> [u1, u2, u3].
         */
        fun getColorMap(voMaterialStatistics: List<VoMaterialStatistic>): Map<String, List<String>> {
            val colorMap = HashMap<String, List<String>>()

            val statisticIterator = voMaterialStatistics.iterator()

            while (statisticIterator.hasNext()) {
                val voMaterialStatistic = statisticIterator.next()
                val uuidList = VoLinkEntity.CREATOR.getUuids(voMaterialStatistic.models)
                val color = voMaterialStatistic.color
                // True when the row has no uuids; such rows, like rows with an empty or null
                // color, are skipped.
                val valid = uuidList == null || uuidList.isEmpty()
                if (!TextUtils.isEmpty(color) && !valid) {
                    if (colorMap.containsKey(color)) {
                        val existList = colorMap[color]
                        if (existList != null) {
                            val uuidIterator = uuidList!!.iterator()

                            while (uuidIterator.hasNext()) {
                                val id = uuidIterator.next()
                                if (!existList.contains(id)) {
                                    (existList as MutableList<String>).add(id)
                                }
                            }
                        }
                    } else {
                        val list = ArrayList<String>()
                        list.addAll(uuidList!!)
                        colorMap.put(color!!, list)
                    }
                }
            }

            return colorMap
        }
    }
}
