/*
 * Models one inspection record: its parties (from, to, copied and verifying units), its dates and
 * status, and the file lists for each stage. The constructor fixes every field. The only computed
 * value is delayDay, which reads completeDate, delayTime and verifyTime to give a count of overdue
 * days.
 */
package net.pelsator.module.inspect.model.entity

import java.util.Calendar
import java.util.Date

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.baseService.entity.file.VoFile

open class VoInspect(
        val id: String?,
        private val projectId: String?,
        private val tableNumber: String?,
        val number: Int,
        val name: String?,
        val info: String?,
        val from: VoUnit?,
        val to: VoUnit?,
        private val cc: List<VoUnit>?,
        val verify: VoUnit?,
        val completeDate: String?,
        val content: String?,
        val checkTime: String?,
        private val delayTime: Int,
        private val dealTime: String?,
        private val dealInfo: String?,
        private val verifyReTime: String?,
        private val verifyReReason: String?,
        private val insType: Int,
        val status: Int,
        private val previewId: String?,
        private val isDraft: Boolean,
        private val verifyTime: String?,
        private val verifyInfo: String?,
        private val rectifyReTime: String?,
        private val rectifyReReason: String?,
        val files: List<VoFile>?,
        private val dealFiles: List<VoFile>?,
        private val verifyFiles: List<VoFile>?,
        private val rectifyReFiles: List<VoFile>?,
        private val verifyReFiles: List<VoFile>?
) : VoObject {

    /**
     * Returns the stored delayTime when it is nonzero or when completeDate is null or blank.
     * Otherwise it counts whole days from completeDate to verifyTime, or to today if verifyTime is
     * blank. It gives 0 when YZDateUtils.isOneDay holds for the two dates or when completeDate is
     * later.
     */
    val delayDay: Int
        get() {
            if (!(delayTime == 0 && completeDate != null && !YZTextUtils.isNull(completeDate))) {
                return delayTime
            } else {
                val time = YZDateUtils.parseGMT(completeDate)
                val currentTime: Date
                if (verifyTime == null || YZTextUtils.isNull(verifyTime)) {
                    // Takes today's year, month and date from three separate Calendar.getInstance
                    // calls and passes them to parseYearMonthDayAdjust.
                    currentTime = YZDateUtils.parseYearMonthDayAdjust(Calendar.getInstance().get(Calendar.YEAR),Calendar.getInstance().get(Calendar.MONTH),
                            Calendar.getInstance().get(Calendar.DATE))
                } else {
                    currentTime = YZDateUtils.parseGMT(verifyTime)
                }
                if (YZDateUtils.isOneDay(time,currentTime)) return 0
                //time比当前时间早或者相等
                if (time.time - currentTime.time <= 0) {
                    // Integer division by 86,400,000 ms per day truncates, so a gap of 2.5 days
                    // (216,000,000 ms) yields 2.
                    return ((currentTime.time - time.time) / (1000 * 3600 * 24)).toInt()
                } else {
                    return 0
                }
            }
        }
}
