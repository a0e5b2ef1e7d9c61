/*
 * Passes meeting requests straight through to a MeetingRemoteDataSource that each repository
 * creates for itself, and returns its Observables unchanged; no caching or local source is
 * consulted here.
 */
package net.pelsator.module.meeting.model.meeting

import net.pelsator.module.meeting.model.entity.NetMeeting
import net.pelsator.module.meeting.model.entity.NetMeetingProcess
import net.pelsator.module.meeting.model.entity.NetMeetingRecord
import net.pelsator.module.meeting.model.meeting.remote.MeetingRemoteDataSource
import rx.Observable

/**
 * Description :MeetingRepository
 */
class MeetingRepository : MeetingDataSource {
    /**
     * Created with the repository, so each MeetingManager, which builds its own repository, gets a
     * separate remote source.
     */
    private val remoteDataSource = MeetingRemoteDataSource()

    fun getMeetings(projectId: String): Observable<List<NetMeeting>> {
        return remoteDataSource.getMeetings(projectId)
    }

    fun getProcessById(meetingId: String): Observable<List<NetMeetingProcess>> {
        return remoteDataSource.getProcessById(meetingId)
    }

    fun getReadRecordById(meetingId: String): Observable<List<NetMeetingRecord>> {
        return remoteDataSource.getReadRecordById(meetingId)
    }
}
