/*
 * Turns a flat list of documents into a sectioned list for display. Each document's parsed
 * updateAt puts it in a today, yesterday or last-week group and sets its titleName to that group's
 * title. Each non-empty group gets a header entry, and the groups are joined in that fixed order.
 */
package net.pelsator.module.document.model.mapper

import java.util.ArrayList

import net.pelsator.lib.base.context.AppBaseContext
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.module.baseService.entity.document.VoDocument
import net.pelsator.module.document.R

object DocumentEntityMapper {

  /**
   * A null or empty input yields an empty list, and documents whose date matches none of the three
   * ranges are left out of the result.
   */
  fun toVoDocumentsRecords(entities: List<VoDocument>?): List<VoDocument>? {
    if (entities == null || entities.isEmpty()) {
      return emptyList()
    }
    val context = AppBaseContext.getInstance().appContext
    val todayList = ArrayList<VoDocument>()
    val yesterdayList = ArrayList<VoDocument>()
    val lastWeekList = ArrayList<VoDocument>()
    val newDocuments = ArrayList<VoDocument>()
    for (entity in entities) {
      val date = YZDateUtils.parseGMT(entity.updateAt)
      // The checks run in this order, so a document lands only in the first range it matches; the
      // input entities themselves are modified.
      if (YZDateUtils.isToday(date)) {
        entity.titleName = context.resources.getString(R.string.common_today_date)
        todayList.add(entity)
      } else if (YZDateUtils.isYestoday(date)) {
        entity.titleName = context.resources.getString(R.string.common_yesterday_date)
        yesterdayList.add(entity)
      } else if (YZDateUtils.isLastWeek(date)) {
        entity.titleName = context.resources.getString(R.string.document_recent_last_week)
        lastWeekList.add(entity)
      }
    }

    // Each non-empty group gets a title entry at its head
    if (!todayList.isEmpty()) {
      todayList.add(0,
          VoDocument(true, context.resources.getString(R.string.common_today_date)))
    }
    if (!yesterdayList.isEmpty()) {
      yesterdayList.add(0,
          VoDocument(true, context.resources.getString(R.string.common_yesterday_date)))
    }
    if (!lastWeekList.isEmpty()) {
      lastWeekList.add(0, VoDocument(true, context.resources.getString(R.string.document_recent_last_week)))
    }

    // Example: two documents from today and one from last week give five entries: today header,
    // two documents, last-week header, one document.
    newDocuments.addAll(todayList)
    newDocuments.addAll(yesterdayList)
    newDocuments.addAll(lastWeekList)

    return newDocuments
  }
}
