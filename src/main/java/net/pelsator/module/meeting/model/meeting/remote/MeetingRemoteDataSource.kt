/*
 * Fetches meeting lists, process steps and read records from the server through the MeetingApi
 * obtained from the shared YZNetServer instance. Each method asks netServer for the API on every
 * call, issues one request keyed by a project or meeting id, and maps the response to its body.
 * Results flow up through MeetingRepository to MeetingManager.
 */
package net.pelsator.module.meeting.model.meeting.remote

import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.meeting.model.api.MeetingApi
import net.pelsator.module.meeting.model.entity.NetMeeting
import net.pelsator.module.meeting.model.entity.NetMeetingProcess
import net.pelsator.module.meeting.model.entity.NetMeetingRecord
import net.pelsator.module.meeting.model.meeting.MeetingDataSource
import rx.Observable

/**
 * Description :MeetingRemoteDataSource
 */
class MeetingRemoteDataSource : MeetingDataSource {
    private val netServer: YZNetServer = YZNetServer.getInstance()

    fun getMeetings(projectId: String): Observable<List<NetMeeting>> {
        return netServer.get(MeetingApi::class.java)
                .getMeetings(projectId)
                .map { listNetResponse ->
                    if (listNetResponse.isSuccessful) {
                        listNetResponse.body()
                    } else null
                }
    }

    fun getProcessById(meetingId: String): Observable<List<NetMeetingProcess>> {
        return netServer.get(MeetingApi::class.java)
                .getProcessById(meetingId)
                .map { netResponse ->
                    if (netResponse.isSuccessful) {
                        netResponse.body()
                    } else null
                }
    }

    fun getReadRecordById(meetingId: String): Observable<List<NetMeetingRecord>> {
        return netServer.get(MeetingApi::class.java)
                .getReadRecordById(meetingId)
                .map { netResponse ->
                    if (netResponse.isSuccessful) {
                        netResponse.body()
                    } else null
                }
    }
}
