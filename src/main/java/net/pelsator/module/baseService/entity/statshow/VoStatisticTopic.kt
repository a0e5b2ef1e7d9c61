/*
 * Turns per-domain topic counts into chart labels and stacked bar entries, and records a delayed
 * total as a side effect. countDomainMap maps a domain id to a map of status keys and counts.
 * getBarEntries resolves each id to a name through the routed topic provider and builds one
 * stacked bar for each domain whose map is non-empty. It then overwrites delayCount with the sum
 * found in that pass.
 */
package net.pelsator.module.baseService.entity.statshow

import android.util.Pair

import com.alibaba.android.arouter.launcher.ARouter
import com.github.mikephil.charting.data.BarEntry
import com.google.gson.internal.LinkedTreeMap

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.lib.router.provider.ITopicProvider

class VoStatisticTopic (var total:Int = 0,var countDomainMap:LinkedTreeMap<String,LinkedTreeMap<String,Int>> = LinkedTreeMap(),var delayCount: Int = 0, var barEntry: List<BarEntry>? = ArrayList<BarEntry>()) : VoObject
{
    // Returns the label list and the bar list as a pair, in matching order; an empty
    // countDomainMap gives two empty lists and leaves delayCount unchanged.
    fun getBarEntries():Pair<List<String>,List<BarEntry>>
    {
        val list = ArrayList<BarEntry>()
        if (countDomainMap.isNotEmpty())
        {
            var delayCount = 0
            val categories = ArrayList<String>()
            val iTopicProvider = ARouter.getInstance().build("/topic/provider").navigation() as ITopicProvider
            // Bumped before each bar is built, so the first bar sits at x = 1 and the second at x
            // = 2.
            var index = 0f
            countDomainMap.keys.forEach(){
                val domainName = iTopicProvider.getTopicTypeById(it)
                val maps = countDomainMap[it]

                // A domain with no counts gets neither a label nor a bar and does not advance
                // index, so each label stays under its own bar.
                if (maps != null && maps.isNotEmpty())
                {
                    categories.add(domainName)
                    index += 1.0f
                    val entries = ArrayList<Float>()
                    // keys that are both delayed and still processing or not started count as delayed
                    maps.keys.forEach {
                        val value = maps[it]
                        if (it.contains(StatshowSituationEnum.DELAY.key) && (it.contains(StatshowSituationEnum.PROCESSING.key) || it.contains(StatshowSituationEnum.UNSTART.key))) {
                            delayCount += value!!
                        }
                    }
                    // Gives one stack slot per value, in sortValues order, so every bar has the
                    // same number of slots. An absent key gives 0, and so do values other than
                    // FINISHED, EXCUTE and EXCUTE_DELAY even when present. For example, counts of
                    // 3 under FINISHED's key and 2 under EXCUTE's key give 3 and 2 in those slots
                    // and 0 elsewhere.
                    ProjectStatisticEnum.sortValues()!!.forEach {
                        if (maps.containsKey(it.key))
                        {
                            var float = 0
                            if (it == ProjectStatisticEnum.FINISHED) {
                                float += (maps[it.key]!!).toInt() //已完成
                            } else if (it == ProjectStatisticEnum.EXCUTE) {
                                float += (maps[it.key]!!).toInt()
                            } else if (it == ProjectStatisticEnum.EXCUTE_DELAY) {
                                float += (maps[it.key]!!).toInt() //已超期
                            }
                            entries.add(float.toFloat())
                        }else
                        {
                            entries.add(0f)
                        }
                    }
                    list.add(BarEntry(index,entries.toFloatArray(),domainName))
                }
            }
            this.delayCount = delayCount
            return Pair(categories,list)
        }
        return Pair(ArrayList(),ArrayList())
    }
}
