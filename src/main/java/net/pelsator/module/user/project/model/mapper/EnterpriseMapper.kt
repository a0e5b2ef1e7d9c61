/*
 * Converts network statistics entities into view objects for charts and lists. Each function is
 * stateless: it reads one Net entity and returns freshly built Vo objects. EnterpriseManager calls
 * three of them inside Observable.map. Numbers are prepared here so the view only reads them: a
 * running maximum for the overview, per-status totals for project types, and a count of children
 * with models for project totals.
 */
package net.pelsator.module.user.project.model.mapper

import com.github.mikephil.charting.highlight.Range
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.user.project.model.entity.overview.NetEnterpriseOverview
import net.pelsator.module.user.project.model.entity.overview.VoEnterpriseOverview
import net.pelsator.module.user.project.model.entity.statistic.NetEnterpriseModelTotal
import net.pelsator.module.user.project.model.entity.statistic.NetEnterpriseProjectTotal
import net.pelsator.module.user.project.model.entity.statistic.NetEnterpriseProjectType
import net.pelsator.module.user.project.model.entity.statistic.VoEnterpriseModelTotal
import net.pelsator.module.user.project.model.entity.statistic.VoEnterpriseProjectTotal
import net.pelsator.module.user.project.model.entity.statistic.VoEnterpriseProjectTypeData
import net.pelsator.module.user.project.model.entity.statistic.VoModelTotal
import net.pelsator.module.user.project.model.entity.statistic.VoProjectTotal

/**
 * Enterprise mapper object.
 */
object EnterpriseMapper {

    /**
     * mapper net to view
     * @param net : EnterpriseOverview
     * @return VoEnterpriseOverviews
     */
    fun toVoOverviews(net: NetEnterpriseOverview): VoEnterpriseOverview {
        var areas = ArrayList<VoEnterpriseOverview>()
        var items = VoEnterpriseOverview()

        // Null or empty items give an empty VoEnterpriseOverview, with areas and mostProject left
        // at their defaults.
        if (net.items == null || net.items.isEmpty()) {
            return items
        }
        var total = 0

        for (enterpriseOverview in net.items) {
            // This is a running maximum: totals 3, 7, 5 give mostProject 7. It starts at 0, so
            // all-zero or negative totals leave it at 0.
            if (enterpriseOverview.total > total) {
                total = enterpriseOverview.total
            }
            items.mostProject = total
            var overview = VoEnterpriseOverview()
            overview.projectTotal = enterpriseOverview.total
            // A null province becomes an empty city label, and the row is still added.
            if (enterpriseOverview.province == null) {
                overview.cicty = ""
            } else {
                overview.cicty = enterpriseOverview.province
            }
            areas.add(overview)
        }
        items.areas = areas
        return items
    }

    /**
     * mapper net to view.
     * @param net: EnterpriseProjectType.
     * @return List<VoEnterpriseProjectTypeData>.
     */
    fun toVoProjectType(net: NetEnterpriseProjectType): List<VoEnterpriseProjectTypeData> {
        var list = arrayListOf<VoEnterpriseProjectTypeData>()
        var pcs = net.items.size
        for  (count in 0 until pcs){
            // Types with an empty item list are skipped, but the x position still comes from the
            // index. With three types and the second empty, points sit at x 1 and 3.
            if(!net.items[count].items.isEmpty()){
                var viewRanges = ArrayList<Range>()
                //We only monitor three states.
                var plannedTotal: Int = 0
                var inProgressTotal: Int = 0
                var completedTotal: Int = 0

                // Only statuses 0, 1 and 2 are read; any other status is ignored. A repeated
                // status keeps the last total seen, and a missing status stays 0.
                for (netProjectTypeItem in net.items[count].items) {
                    if (netProjectTypeItem.status == 0) {
                        plannedTotal = netProjectTypeItem.total
                    }
                    if (netProjectTypeItem.status == 1) {
                        inProgressTotal = netProjectTypeItem.total
                    }
                    if (netProjectTypeItem.status == 2) {
                        completedTotal = netProjectTypeItem.total
                    }
                }
                // The ranges follow the same order as the float array below. For example, totals
                // 2, 5, 1 give ranges 0–2, 0–5, 0–1 and values [2, 5, 1].
                viewRanges.add(Range(0f, plannedTotal.toFloat()))
                viewRanges.add(Range(0f, inProgressTotal.toFloat()))
                viewRanges.add(Range(0f, completedTotal.toFloat()))
                val view = VoEnterpriseProjectTypeData((count + 1).toFloat(), floatArrayOf(plannedTotal.toFloat(), inProgressTotal.toFloat(), completedTotal.toFloat()))
                view.xType = if (!YZTextUtils.isNull(net.items[count].type)) { net.items[count].type } else { "" }
                view.viewRanges = viewRanges
                // This total is copied from the type entry, not summed from the three statuses.
                view.total = net.items[count].total
                list.add(view)
            }
        }
        return list
    }

    /**
    * mapper net to view.
    * @param net : EnterpriseModelTotal
    * @return VoModelTotal
    */
    fun toVoModelTotal(net: NetEnterpriseModelTotal): VoModelTotal {
        var voModelTotal = VoModelTotal()
        voModelTotal.count = net.total
        voModelTotal.modelCount = net.modelCount
        var list = arrayListOf<VoEnterpriseModelTotal>()

        // Null entries are skipped, and a blank name leaves projectName at its default.
        for (item in net.items) {
            if(item != null) {
                var modelTotal = VoEnterpriseModelTotal()
                modelTotal.projectModelCount = item.modelCount
                if (!YZTextUtils.isNull(item.name)) {
                    modelTotal.projectName = item.name
                }
                list.add(modelTotal)
            }
        }
        voModelTotal.items = list
        return voModelTotal
    }
    fun toVoProjectTotal(net: NetEnterpriseProjectTotal): VoProjectTotal {
        var projectTotals = VoProjectTotal()
        projectTotals.count = net.total

        projectTotals.modelCount = net.modelCount
        var list = arrayListOf<VoEnterpriseProjectTotal>()

        // With no items, the result's items is never assigned, but the counts above are still
        // copied.
        if (!net.items.isEmpty()) {
            for (item in net.items) {
                var projectTotal = VoEnterpriseProjectTotal()
                projectTotal.count = item.total
                if (!YZTextUtils.isNull(item.name)) {
                    projectTotal.projectName = item.name
                }
                // Counts child entries whose modelCount is above zero; doNotHasModel is the rest
                // of total. For example, total 10 with 4 such children gives 4 and 6.
                var hasModelCount = 0
                if (!item.items.isEmpty()) {
                    for (itemPro in item.items) {
                        if (itemPro.modelCount > 0) {
                            hasModelCount += 1
                        }
                    }
                }

                projectTotal.hasModel = hasModelCount
                projectTotal.doNotHasModel = item.total - hasModelCount
                list.add(projectTotal)
            }
            projectTotals.items = list
        }
        return projectTotals
    }
}
