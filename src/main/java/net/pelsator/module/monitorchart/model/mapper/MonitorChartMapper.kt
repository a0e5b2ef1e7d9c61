/*
 * Turns lists of alarm, cell, detail, location and chart records into display objects, usually
 * copying fields one by one, formatting timestamps through YZDateUtils and turning numbers into
 * strings. The object holds no state; each function builds and returns a new list or object, and
 * returns an empty result when its input list is empty. sortMonitoringTypeData totals point counts
 * and gathers distinct cell ids for each category. Its id lists are List<String>, the type
 * filterCurrentTypeCell takes. The VoAlarmCell list that filterCurrentTypeCell returns is the
 * input type of the two-list toVoAlarmManages overload.
 */
package net.pelsator.module.monitorchart.model.mapper

import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.baseService.entity.monitorsheet.NetMonitorChar
import net.pelsator.module.baseService.entity.monitorsheet.VoMonitorChar
import net.pelsator.module.monitorchart.model.entity.NetAlarmDepthName
import net.pelsator.module.monitorchart.model.entity.NetAlarmDetails
import net.pelsator.module.monitorchart.model.entity.NetAlarmManage
import net.pelsator.module.monitorchart.model.entity.NetAlarmPointName
import net.pelsator.module.monitorchart.model.entity.NetCell
import net.pelsator.module.monitorchart.model.entity.NetPointLocation
import net.pelsator.module.monitorchart.model.entity.NetThreeDetail
import net.pelsator.module.monitorchart.model.entity.VoAlarmCell
import net.pelsator.module.monitorchart.model.entity.VoAlarmCount
import net.pelsator.module.monitorchart.model.entity.VoAlarmDay
import net.pelsator.module.monitorchart.model.entity.VoAlarmDepthName
import net.pelsator.module.monitorchart.model.entity.VoAlarmDetails
import net.pelsator.module.monitorchart.model.entity.VoAlarmManage
import net.pelsator.module.monitorchart.model.entity.VoAlarmPointName
import net.pelsator.module.monitorchart.model.entity.VoPointLocation

object MonitorChartMapper {
    /**
     * Records whose category is null or empty, or matches none of the five labels, are skipped and
     * add nothing. For example, two stress records with pointCounts 3 and 2, both for cell "A",
     * give stressAlarmCount 5 and stressCellIds ["A"].
     */
    fun sortMonitoringTypeData(nets: List<NetAlarmManage>): VoAlarmCount {
        val count = VoAlarmCount()
        if (!nets.isEmpty()) {
            // Each id list is created only when its category first appears, so a category that
            // never occurs leaves its id field on VoAlarmCount at whatever default that class
            // gives it.
            var stressIds: ArrayList<String>? = null
            var waterLevelIds: ArrayList<String>? = null
            var surveyIds: ArrayList<String>? = null
            var settleIds: ArrayList<String>? = null
            var translationIds: ArrayList<String>? = null
            for (temp in nets) {
                val category = temp.category
                if (YZTextUtils.isNull(category)) {
                    continue
                }
                when (category) {
                    "应力类" -> {
                        count.stressAlarmCount = count.stressAlarmCount + temp.pointCounts
                        val cellId = temp.cellId
                        if (stressIds == null) {
                            stressIds = ArrayList<String>()
                        }
                        if (!YZTextUtils.isNull(cellId) && !stressIds.contains(cellId)) {
                            stressIds.add(temp.cellId)
                        }

                        // The same list instance is assigned on every pass, so ids added on later
                        // passes still show up in the field; the assignment only matters the first
                        // time.
                        count.stressCellIds = stressIds
                    }
                    "水位类" -> {
                        count.waterlevelAlarmCount = count.waterlevelAlarmCount + temp.pointCounts
                        val cellIds = temp.cellId
                        if (waterLevelIds == null) {
                            waterLevelIds = ArrayList<String>()
                        }
                        if (!YZTextUtils.isNull(cellIds) && !waterLevelIds.contains(cellIds)) {
                            waterLevelIds.add(temp.cellId)
                        }
                        count.waterCellIds = waterLevelIds
                    }
                    "测斜类" -> {
                        count.surveyAlarmCount = count.surveyAlarmCount + temp.pointCounts
                        val cellIdss = temp.cellId
                        if (surveyIds == null) {
                            surveyIds = ArrayList<String>()
                        }
                        if (!YZTextUtils.isNull(cellIdss) && !surveyIds.contains(cellIdss)) {
                            surveyIds.add(temp.cellId)
                        }
                        count.surveyCellIds = surveyIds
                    }
                    "沉降类" -> {
                        count.settlementAlarmCount = count.settlementAlarmCount + temp.pointCounts
                        val cellIdsss = temp.cellId
                        if (settleIds == null) {
                            settleIds = ArrayList<String>()
                        }
                        if (!YZTextUtils.isNull(cellIdsss) && !settleIds.contains(cellIdsss)) {
                            settleIds.add(temp.cellId)
                        }
                        count.settlementCellIds = settleIds
                    }
                    "水平位移类" -> {
                        count.translationCount = count.translationCount + temp.pointCounts
                        val cellIdssss = temp.cellId
                        if (translationIds == null) {
                            translationIds = ArrayList<String>()
                        }
                        if (!YZTextUtils.isNull(cellIdssss) && !translationIds.contains(cellIdssss)) {
                            translationIds.add(cellIdssss)
                        }
                        count.translationsIds = translationIds
                    }
                }
            }
        }
        return count
    }

    /**
     * Only alarms whose category equals type exactly are kept, and each is paired with the cell
     * whose id equals its cellId. Alarms without a matching cell are dropped, and the output keeps
     * the order of netAlarms.
     */
    fun toVoAlarmManages(netCells: List<NetCell>, netAlarms: List<NetAlarmManage>, type: String): List<VoAlarmManage> {
        val manages = ArrayList<VoAlarmManage>()
        if (!netCells.isEmpty() && !netAlarms.isEmpty()) {
            for (manage in netAlarms) {
                if (manage.category == type) {
                    // One VoAlarmManage is created per alarm, before the cell search, and is
                    // filled in only when a cell id matches.
                    val temp = VoAlarmManage()
                    for (cell in netCells) {
                        if (cell.id == manage.cellId) {
                            temp.alarmManageId = manage.id
                            temp.cellId = cell.id
                            temp.alarmName = cell.name
                            temp.alarmCategory = manage.subCategory
                            temp.alarmCount = manage.pointCounts.toString()

                            val updateTime = manage.alarmTime

                            // alarmTime is formatted to minute precision here, while the detail
                            // mappers below format times to the day.
                            val dateUtils = YZDateUtils.formatGMTWithMinute(updateTime)

                            temp.alarmDate = dateUtils
                            temp.isInclinometer = manage.isInclinometer
                            manages.add(temp)
                        }
                    }
                }
            }
        }

        return manages
    }

    /**
     * Unlike the three-argument overload, there is no category filter, and both sides are matched
     * on cellId. Entries with a null or empty cellId are skipped on either side. A new object is
     * made for every alarm and cell pair that matches, so the output runs in alarm order, then in
     * voCells order.
     */
    fun toVoAlarmManages(voCells: List<VoAlarmCell>, netAlarmManages: List<NetAlarmManage>): List<VoAlarmManage> {
        val voMessage = ArrayList<VoAlarmManage>()
        if (!voCells.isEmpty() && !netAlarmManages.isEmpty()) {
            for (manages in netAlarmManages) {
                if (YZTextUtils.isNull(manages.cellId)) {
                    continue
                }
                for (cell in voCells) {
                    if (YZTextUtils.isNull(cell.cellId)) {
                        continue
                    }

                    if (cell.cellId == manages.cellId) {
                        val temp = VoAlarmManage()
                        temp.alarmManageId = manages.id
                        temp.cellId = cell.cellId
                        // The name comes from VoAlarmCell. When filterCurrentTypeCell built that
                        // cell, an empty cell name was already replaced by the placeholder label.
                        temp.alarmName = cell.cellName
                        temp.alarmCategory = manages.subCategory
                        temp.alarmCount = manages.pointCounts.toString()
                        val long = manages.alarmTime
                        val dateUtils = YZDateUtils.formatGMTWithMinute(long)
                        temp.alarmDate = dateUtils
                        temp.isInclinometer = manages.isInclinometer
                        voMessage.add(temp)
                    }
                }
            }
        }
        return voMessage
    }

    /**
     * The output follows the order of the cells id list, not netCells. An id listed twice gives
     * two entries, and an id with no matching NetCell gives none.
     */
    fun filterCurrentTypeCell(netCells: List<NetCell>, cells: List<String>): List<VoAlarmCell> {
        val voAlarmCells = ArrayList<VoAlarmCell>()

        if (!cells.isEmpty() && !netCells.isEmpty()) {
            for (alarmCell in cells) {
                for (cell in netCells) {
                    if (cell.id == alarmCell) {
                        val temp = VoAlarmCell()
                        temp.cellId = cell.id
                        // A null or empty cell name is replaced with a fixed placeholder label, so
                        // cellName is never empty in the result.
                        if (YZTextUtils.isNull(cell.name)) {
                            temp.cellName = "未知单体"
                        } else {
                            temp.cellName = cell.name
                        }
                        voAlarmCells.add(temp)
                    }
                }
            }
        }
        return voAlarmCells
    }

    /**
     * Copies each record one to one, in the same order. Only alarmTime and monitorTime change
     * form: they are formatted to day precision.
     */
    fun toVoAlarmDetails(nets: List<NetAlarmDetails>): List<VoAlarmDetails> {
        val voSheets = ArrayList<VoAlarmDetails>()
        for (details in nets) {
            val temp = VoAlarmDetails()
            temp.id = details.id
            temp.pointName = details.pointName
            temp.depth = details.depth
            temp.alarmManId = details.alarmManId
            temp.totalVar = details.totalVar
            temp.totalBeyound = details.totalBeyound
            temp.axis_y_name_total = details.axis_y_name_total
            temp.axis_y_name_day = details.axis_y_name_day
            temp.dayVar = details.dayVar
            temp.dayBeyound = details.dayBeyound
            temp.alarmTime = YZDateUtils.formatGMTWithDay(details.alarmTime)
            temp.monitorTime = YZDateUtils.formatGMTWithDay(details.monitorTime)
            temp.isInclinometer = details.isInclinometer
            temp.isThreeVar = details.isThreeVar
            temp.monitorCount = details.monitorCount
            voSheets.add(temp)
        }
        return voSheets
    }

    /**
     * 获取测斜类三项数据
     */
    fun setInclinometerThreeDayVar(threeDetails: List<NetThreeDetail>,
                                   depthValue: Float): List<VoAlarmDay> {
        val voThrees = ArrayList<VoAlarmDay>()
        // 测斜测点对应深度的日数据
        val sortDate = ArrayList<NetThreeDetail>()
        if (!threeDetails.isEmpty()) {
            for (date in threeDetails) {
                if (date.depth == depthValue) {
                    sortDate.add(date)
                }
            }
        }

        if (sortDate.size > 0) {
            for (date in sortDate) {

                val temp = VoAlarmDay()

                temp.pointName = date.pointName
                temp.monitorDate = YZDateUtils.formatGMTWithDay(date.monitorTime)
                temp.monitorCount = date.monitorCount.toString()
                // totalValue fills alarmValue, dateTotal1 and totalVar, and totalBeyound fills
                // both dateOverflow1 and totalOverflow, so each pair holds the same text.
                temp.alarmValue = date.totalValue.toString()

                //偏差趋势值
                temp.yAxisValue1 = date.axis_y_name_day
                //累计变化量
                temp.dateTotal1 = date.totalValue.toString()
                //偏差超限值
                temp.dateOverflow1 = date.totalBeyound.toString()

                //累计变化量
                temp.totalVar = date.totalValue.toString()
                //累计超限值
                temp.totalOverflow = date.totalBeyound.toString()

                voThrees.add(temp)
            }
        }
        return voThrees
    }

    /**
     * 封装测斜测点数据
     */
    fun setInclinometerDayVar(threeDetails: List<NetThreeDetail>): List<VoAlarmDay> {
        val listVoAlarmDay = ArrayList<VoAlarmDay>()
        for (netThreeDetail in threeDetails) {

            val voAlarmDay = VoAlarmDay()
            voAlarmDay.pointName = netThreeDetail.pointName

            //偏差趋势值
            val axis_y_name_day = netThreeDetail.axis_y_name_day
            // date1 and dateTotal1 are assigned only when the source text is present; otherwise
            // they keep VoAlarmDay's own defaults.
            if (!YZTextUtils.isNull(axis_y_name_day)) {
                voAlarmDay.date1 = axis_y_name_day
            }
            //日变化量
            val dayVar = netThreeDetail.dayVar
            if (!YZTextUtils.isNull(dayVar)) {
                voAlarmDay.dateTotal1 = dayVar
            }

            //偏差超限值
            voAlarmDay.dateOverflow1 = netThreeDetail.dayBeyound.toString()
            voAlarmDay.totalVar = netThreeDetail.totalValue.toString()
            voAlarmDay.totalOverflow = netThreeDetail.totalBeyound.toString()

            listVoAlarmDay.add(voAlarmDay)
        }

        return listVoAlarmDay
    }


    /**
     * Only pointName, monitorDate, monitorCount and totalVar are filled. The day and overflow
     * fields stay at VoAlarmDay's defaults.
     */
    fun setNotInclinometerThreeDayVar(threeDetails: List<NetThreeDetail>): List<VoAlarmDay> {
        val listVoAlarmDay = ArrayList<VoAlarmDay>()
        for (netThreeDetail in threeDetails) {

            val temp = VoAlarmDay()

            val monitorTime = netThreeDetail.monitorTime
            // When monitorTime is null or empty, monitorDate is left unset rather than set to a
            // formatted empty value.
            if (!YZTextUtils.isNull(monitorTime)) {
                temp.monitorDate = YZDateUtils.formatGMTWithDay(monitorTime)
            }

            temp.pointName = netThreeDetail.pointName

            temp.monitorCount = netThreeDetail.monitorCount.toString()
            temp.totalVar = netThreeDetail.totalValue.toString()

            listVoAlarmDay.add(temp)
        }

        return listVoAlarmDay
    }

    /**
     * 转换PointLocation
     */
    fun toVoPointLocation(nets: List<NetPointLocation>): VoPointLocation {
        val locates = ArrayList<String>()
        val depths = ArrayList<String>()
        for (locate in nets) {
            // contains() scans the list, so removing duplicates costs time in proportion to the
            // square of the input size.
            if (!YZTextUtils.isNull(locate.name) && !locates.contains(locate.name)) {
                locates.add(locate.name)
            }
            if (!YZTextUtils.isNull(locate.depth) && !depths.contains(locate.depth)) {
                depths.add(locate.depth)
            }
        }
        // The five trailing constructor arguments are always passed as empty strings; only the two
        // lists carry data.
        return VoPointLocation(locates, depths, "", "", "", "", "")
    }

    /**
     * 转换VoPointName
     */
    fun toVoPointNames(nets: List<NetAlarmPointName>): List<VoAlarmPointName> {
        val voPointNames = ArrayList<VoAlarmPointName>()
        if (!nets.isEmpty()) {
            for (temp in nets) {
                val voNames = VoAlarmPointName()
                voNames.pointName = temp.pointName
                voNames.depths = temp.depths
                voPointNames.add(voNames)
            }
        }
        return voPointNames
    }

    /**
     * 转换VoDepthName
     */
    fun toVoDepthNames(nets: List<NetAlarmDepthName>): List<VoAlarmDepthName> {
        val voDepthNames = ArrayList<VoAlarmDepthName>()
        if (!nets.isEmpty()) {
            for (temp in nets) {
                val voDepths = VoAlarmDepthName()
                voDepths.depth = temp.depth
                voDepths.pointNames = temp.pointNames
                voDepthNames.add(voDepths)
            }
        }
        return voDepthNames
    }

    /**
     * 转换VoMonitorList
     */
    fun toVoMonitorList(nets: List<NetMonitorChar>): List<VoMonitorChar> {
        val vos = ArrayList<VoMonitorChar>()
        if (!nets.isEmpty()) {
            for (nmc in nets) {
                val vmc = VoMonitorChar()
                vmc.name = nmc.name
                vmc.cellName = nmc.cellName
                // subcategory is read on every record with no null guard, so each NetMonitorChar
                // must carry a subcategory.
                vmc.bigCategory = nmc.subcategory.category
                vmc.smallCategory = nmc.subcategory.name
                vmc.entity = nmc.entity
                vmc._id = nmc._id
                vos.add(vmc)
            }
        }
        return vos
    }
}
