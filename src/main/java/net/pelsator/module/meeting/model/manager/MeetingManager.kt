/*
 * Turns meeting data fetched through MeetingRepository into view objects. Each method asks the
 * repository for a list of network entities and maps every element with MeetingEntityMapper.toVo.
 * Meetings are looked up by the project id held in AppBaseCache. Processes and read records are
 * looked up by a meeting id that the caller passes in. Each manager builds its own repository.
 */
package net.pelsator.module.meeting.model.manager

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.meeting.model.entity.VoMeeting
import net.pelsator.module.meeting.model.entity.VoMeetingProcess
import net.pelsator.module.meeting.model.entity.VoMeetingRecord
import net.pelsator.module.meeting.model.mapper.MeetingEntityMapper
import net.pelsator.module.meeting.model.meeting.MeetingRepository
import rx.Observable

class MeetingManager {

    private val repository: MeetingRepository = MeetingRepository()
    private val appBaseCache: AppBaseCache? = AppBaseCache.getInstance()


    fun getMeetingsByProjectId(): Observable<List<VoMeeting>?> {
        // Requires AppBaseCache.getInstance() to have returned a non-null cache, because the !!
        // throws otherwise.
        val projectId = appBaseCache!!.getBelongtoId()
        return repository.getMeetings(projectId).map { list ->
            if (!list.isEmpty()) {
                list.map { MeetingEntityMapper.toVo(it) }
            } else {
                emptyList()
            }
        }
    }

    fun getMeetingProcessById(meetingId: String): Observable<List<VoMeetingProcess>?> {
        return if (YZTextUtils.isNull(meetingId)) {
            // When YZTextUtils.isNull flags the id, no request is made and the Observable
            // completes without emitting a list.
            Observable.empty<List<VoMeetingProcess>>()
        } else repository.getProcessById(meetingId).map { list ->
            if (!list.isEmpty()) {
                list.map { MeetingEntityMapper.toVo(it) }
            } else {
                emptyList()
            }
        }
    }

    fun getMeetingReadRecordById(meetingId: String): Observable<List<VoMeetingRecord>?> {
        return if (YZTextUtils.isNull(meetingId)) {
            Observable.empty<List<VoMeetingRecord>>()
        } else {
            repository.getReadRecordById(meetingId).map { list ->
                if (!list.isEmpty()) {
                    list.map { MeetingEntityMapper.toVo(it) }
                } else {
                    emptyList()
                }
            }
        }
    }
}
