/*
 * Holds status counts and turns them into stacked bar and pie chart entries for MPAndroidChart.
 * The companion builds three stacked bars from a list of count maps, and barEntries builds one
 * stacked bar per user from countUserMap. The three pie getters read countStateMap and size each
 * slice as a fraction of total through addCount. As a side effect, each pie getter replaces
 * colorList and delayCount, so those two values only match the entries from the most recent pie
 * getter call.
 */
package net.pelsator.module.baseService.entity.statshow

import android.annotation.SuppressLint
import android.content.res.Resources

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieEntry
import com.google.gson.internal.LinkedTreeMap

import net.pelsator.lib.base.context.AppBaseContext
import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.baseService.entity.user.VoUser

/**
 * total is the divisor for every pie slice, so a total of 0 or less makes all pie getters return
 * empty lists.
 */
class VoStatistic(
        var total: Int = 0,
        //统计数据
        var countStateMap: LinkedTreeMap<String, Int> = LinkedTreeMap(),
        var countUserMap: LinkedHashMap<VoUser, LinkedTreeMap<String, Int>> = LinkedHashMap(),
        colorList: List<Int>? = ArrayList<Int>(),

        private var barEntry: List<BarEntry>? = ArrayList<BarEntry>(),
        delayCount :Int = 0) : VoObject {

    /**
     * Filled only by the pie getters, with one color per slice in the same order as the returned
     * entries.
     */
    var colorList: List<Int>? = colorList
        private set

    /**
     * Sum of the counts whose key holds the delay key together with the processing or unstart key,
     * recomputed on every pie getter call.
     */
    var delayCount: Int = delayCount
        private set

    companion object {
        /**
         * Merges every map into three stacked bars (finished, processing, unstart), each stacked
         * from regular, advance and delay segments.
         */
        fun getMergeBarEntries(categoryDatas: MutableList<LinkedTreeMap<String, Int>>): List<BarEntry> {
            val barEntries: ArrayList<BarEntry> = arrayListOf()
            if (categoryDatas.isEmpty()) return barEntries

            val finishedRegulars: ArrayList<Float> = arrayListOf()
            val finishedAdvanceds: ArrayList<Float> = arrayListOf()
            val finishedDelayeds: ArrayList<Float> = arrayListOf()

            val processingRegulars: ArrayList<Float> = arrayListOf()
            val processingAdvanceds: ArrayList<Float> = arrayListOf()
            val processingDelayeds: ArrayList<Float> = arrayListOf()

            val unStartRegulars: ArrayList<Float> = arrayListOf()
            val unStartAdvanceds: ArrayList<Float> = arrayListOf()
            val unStartDelayeds: ArrayList<Float> = arrayListOf()

            // Keys are matched by substring. A key that contains several qualifiers goes to the
            // first matching branch, and keys that match no phase or no qualifier are ignored.
            categoryDatas.forEach { linkedTreeMap ->
                linkedTreeMap.keys.forEach { key ->
                    val countInt = linkedTreeMap[key]!!.toFloat()

                    if (key.contains(StatshowSituationEnum.FINISHED.key) && !StatshowSituationEnum.FINISHED.equals(key)) {
                        // when (true) takes the first true branch, so regular is checked before
                        // advance and advance before delay.
                        when (true) {
                            key.contains(StatshowSituationEnum.REGULAR.key) -> finishedRegulars.add(countInt)
                            key.contains(StatshowSituationEnum.ADVANCE.key) -> finishedAdvanceds.add(countInt)
                            key.contains(StatshowSituationEnum.DELAY.key) -> finishedDelayeds.add(countInt)
                            else -> {}
                        }

                    } else if (key.contains(StatshowSituationEnum.PROCESSING.key) && !StatshowSituationEnum.PROCESSING.equals(key)) {
                        when (true) {
                            key.contains(StatshowSituationEnum.REGULAR.key) -> processingRegulars.add(countInt)
                            key.contains(StatshowSituationEnum.ADVANCE.key) -> processingAdvanceds.add(countInt)
                            key.contains(StatshowSituationEnum.DELAY.key) -> processingDelayeds.add(countInt)
                            else -> {}
                        }

                    } else if (key.contains(StatshowSituationEnum.UNSTART.key) && !StatshowSituationEnum.UNSTART.equals(key)) {
                        when (true) {
                            key.contains(StatshowSituationEnum.REGULAR.key) -> unStartRegulars.add(countInt)
                            key.contains(StatshowSituationEnum.ADVANCE.key) -> unStartAdvanceds.add(countInt)
                            key.contains(StatshowSituationEnum.DELAY.key) -> unStartDelayeds.add(countInt)
                            else -> {}
                        }
                    }
                }
            }

            val context = AppBaseContext.getInstance().appContext
            //已完成
            if (finishedRegulars.isEmpty()) finishedRegulars.add(0f)
            if (finishedAdvanceds.isEmpty()) finishedAdvanceds.add(0f)
            if (finishedDelayeds.isEmpty()) finishedDelayeds.add(0f)

            //已完成顺序添加（0按期完成，1提前完成，2延期完成）
            finishedRegulars.addAll(finishedAdvanceds)
            finishedRegulars.addAll(finishedDelayeds)

            // The finished bar sits at x = 2, processing at 1 and unstart at 0. Labels come from
            // the string resource in each enum's value.
            barEntries.add(BarEntry(2f, finishedRegulars.toFloatArray(), context.getString(StatshowSituationEnum.FINISHED.value)))

            //执行中
            if (processingRegulars.isEmpty()) processingRegulars.add(0f)
            if (processingAdvanceds.isEmpty()) processingAdvanceds.add(0f)
            if (processingDelayeds.isEmpty()) processingDelayeds.add(0f)

            processingRegulars.addAll(processingAdvanceds)
            processingRegulars.addAll(processingDelayeds)

            barEntries.add(BarEntry(1f, processingRegulars.toFloatArray(), context.getString(StatshowSituationEnum.PROCESSING.value)))

            //未开始
            if (unStartRegulars.isEmpty()) unStartRegulars.add(0f)
            if (unStartAdvanceds.isEmpty()) unStartAdvanceds.add(0f)
            if (unStartDelayeds.isEmpty()) unStartDelayeds.add(0f)

            unStartRegulars.addAll(unStartAdvanceds)
            unStartRegulars.addAll(unStartDelayeds)

            barEntries.add(BarEntry(0f, unStartRegulars.toFloatArray(), context.getString(StatshowSituationEnum.UNSTART.value)))

            return barEntries
        }
    }


    /**
     * Builds one bar per user, in the map's insertion order. Each bar has one segment per
     * ProjectStatisticEnum entry, in declaration order, and a missing key contributes 0.
     */
    val barEntries: List<BarEntry>
        get() {
            val values = java.util.ArrayList<BarEntry>()
            if (countUserMap.isEmpty()) return values

            var i = 0F
            for (child in countUserMap.keys) {
                // i is incremented before use, so the first user's bar is at x = 1.
                i++

                val tpps = countUserMap[child]
                val vals = ArrayList<Float>()

                for (pse in ProjectStatisticEnum.values()) {
                    if (tpps!!.keys.contains(pse.key)) {
                        var count = tpps[pse.key]!!
                        // The base phase counts include their delayed part, so subtracting it
                        // keeps the stack from counting it twice. For example, FINISHED 5 and
                        // FINISHED_DELAY 2 give segments 3 and 2.
                        when (true) {
                            pse == ProjectStatisticEnum.UNSTART -> {
                                if (tpps.keys.contains(ProjectStatisticEnum.UNSTART_DELAY.key)) {
                                    count -= tpps[ProjectStatisticEnum.UNSTART_DELAY.key]!!
                                }
                            }
                            pse == ProjectStatisticEnum.EXCUTE -> {
                                if (tpps.keys.contains(ProjectStatisticEnum.EXCUTE_DELAY.key)) {
                                    count -= tpps[ProjectStatisticEnum.EXCUTE_DELAY.key]!!
                                }
                            }
                            pse == ProjectStatisticEnum.FINISHED -> {
                                if (tpps.keys.contains(ProjectStatisticEnum.FINISHED_DELAY.key)) {
                                    count -= tpps[ProjectStatisticEnum.FINISHED_DELAY.key]!!
                                }
                            }
                            else -> {}
                        }
                        vals.add(count.toFloat())
                    } else {
                        vals.add(0F)
                    }
                }
                values.add(BarEntry(i, vals.toFloatArray()))
            }
            return values
        }

    /**
     * Produces one slice per key that maps to EXCUTE, EXCUTE_DELAY, FINISHED_DELAY or FINISHED, in
     * countStateMap key order. Unstart keys only feed delayCount.
     */
    @get:SuppressLint("ResourceType")
    val pieEntries: List<PieEntry>
        get() {
            val context = AppBaseContext.getInstance().appContext
            val resources = context.resources
            val entries = ArrayList<PieEntry>()
            val colors = ArrayList<Int>()
            var delayCount = 0

            for (key in countStateMap.keys) {
                val count = countStateMap[key]

                // Tallies overdue items that are still running or not started. The !! throws on a
                // null count here.
                if (key.contains(StatshowSituationEnum.DELAY.key) && (key.contains(StatshowSituationEnum.PROCESSING.key) || key.contains(StatshowSituationEnum.UNSTART.key))) {
                    delayCount += count!!
                }

                val pse = ProjectStatisticEnum.keyOf(key)
                if (pse == ProjectStatisticEnum.EXCUTE || pse == ProjectStatisticEnum.EXCUTE_DELAY || pse == ProjectStatisticEnum.FINISHED_DELAY || pse == ProjectStatisticEnum.FINISHED) {
                    if (countStateMap.containsKey(ProjectStatisticEnum.EXCUTE.key) || countStateMap.containsKey(ProjectStatisticEnum.EXCUTE_DELAY.key) || countStateMap.containsKey(ProjectStatisticEnum.FINISHED_DELAY.key) || countStateMap.containsKey(ProjectStatisticEnum.FINISHED.key)) {
                        addCount(count, pse, colors, resources, entries)
                    }
                }
            }
            // These writes mean that reading colorList or delayCount before any pie getter gives
            // the constructor values.
            this.delayCount = delayCount
            this.colorList = colors
            return entries
        }

    /**
     * Uses the same slice selection and side effects as pieEntries.
     */
    @get:SuppressLint("ResourceType")
    val taskPieEntries: List<PieEntry>
        get() {
            val context = AppBaseContext.getInstance().appContext
            val resources = context.resources
            val entries = ArrayList<PieEntry>()
            val colors = ArrayList<Int>()
            var delayCount = 0

            for (key in countStateMap.keys) {
                val count = countStateMap[key]

                if (key.contains(StatshowSituationEnum.DELAY.key) && (key.contains(StatshowSituationEnum.PROCESSING.key) || key.contains(StatshowSituationEnum.UNSTART.key))) {
                    delayCount += count!!
                }

                val pse = ProjectStatisticEnum.keyOf(key)

                if (pse == ProjectStatisticEnum.EXCUTE || pse == ProjectStatisticEnum.EXCUTE_DELAY
                        || pse == ProjectStatisticEnum.FINISHED_DELAY || pse == ProjectStatisticEnum.FINISHED) {

                    if (countStateMap.containsKey(ProjectStatisticEnum.EXCUTE.key)
                            || countStateMap.containsKey(ProjectStatisticEnum.EXCUTE_DELAY.key)
                            || countStateMap.containsKey(ProjectStatisticEnum.FINISHED_DELAY.key)
                            || countStateMap.containsKey(ProjectStatisticEnum.FINISHED.key)) {

                        addCount(count, pse, colors, resources, entries)
                    }
                }
            }
            this.delayCount = delayCount
            this.colorList = colors
            return entries
        }

    /**
     * Gives execution states their own slices, but folds FINISHED and FINISHED_DELAY into a single
     * slice that is colored and labeled as FINISHED.
     */
    @get:SuppressLint("ResourceType")
    val inspectPieEntries: List<PieEntry>
        get() {
            val context = AppBaseContext.getInstance().appContext
            val resources = context.resources
            val entries = ArrayList<PieEntry>()
            val colors = ArrayList<Int>()

            var delay = 0
            var delayCount = 0

            for (key in countStateMap.keys) {
                val count = countStateMap[key]

                if (key.contains(StatshowSituationEnum.DELAY.key) && (key.contains(StatshowSituationEnum.PROCESSING.key) || key.contains(StatshowSituationEnum.UNSTART.key))) {
                    delayCount += count!!
                }

                val pse = ProjectStatisticEnum.keyOf(key)

                if (pse == ProjectStatisticEnum.EXCUTE || pse == ProjectStatisticEnum.EXCUTE_DELAY) {
                    if (countStateMap.containsKey(ProjectStatisticEnum.EXCUTE.key) || countStateMap.containsKey(ProjectStatisticEnum.EXCUTE_DELAY.key)) {
                        addCount(count, pse, colors, resources, entries)
                    }

                } else if (pse == ProjectStatisticEnum.FINISHED || pse == ProjectStatisticEnum.FINISHED_DELAY) {
                    // For example, FINISHED 4 and FINISHED_DELAY 1 with total 10 give one slice of
                    // 0.5, placed after all execution slices.
                    delay += count!!
                }
            }

            // The merged slice is left out when nothing is finished, which matches addCount's rule
            // of skipping counts of zero.
            if (delay > 0) {
                addCount(delay, ProjectStatisticEnum.FINISHED, colors, resources, entries)
            }
            this.delayCount = delayCount
            this.colorList = colors
            return entries
        }

    /**
     * Adds a slice only when count and total are both positive and pse is not null. This leaves
     * out empty states and avoids dividing by zero. A null count throws at the !!.
     */
    @SuppressLint("ResourceType")
    private fun addCount(count: Int?, pse: ProjectStatisticEnum?, colors: ArrayList<Int>, resources: Resources, entries: ArrayList<PieEntry>) {
        //当count>0时才添加
        if (count!! > 0 && total > 0 && pse != null) {
            // The color and the slice are added together, so index n in colors always belongs to
            // index n in entries.
            colors.add(resources.getColor(pse.color))
            // The slice value is a fraction of total, not a raw count. For example, a count of 3
            // with a total of 12 gives 0.25.
            entries.add(PieEntry(count.toFloat() / total, resources.getString(pse.value)))
        }
    }

}
