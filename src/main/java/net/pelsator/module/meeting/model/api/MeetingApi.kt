/*
 * Declares the meeting service calls for Retrofit as RxJava 1 Observables. Each call fills its
 * path segment from its argument and wraps the list in a Response, so callers can read the HTTP
 * status as well as the body.
 */
package net.pelsator.module.meeting.model.api

import net.pelsator.module.meeting.model.entity.NetMeeting
import net.pelsator.module.meeting.model.entity.NetMeetingProcess
import net.pelsator.module.meeting.model.entity.NetMeetingRecord
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import rx.Observable

/**
 * The meeting service. The paths are inferred from the callers; the interface was missing.
 */
interface MeetingApi {

    @GET("/api/v1/meeting-service/projects/{projectId}/meetings")
    fun getMeetings(@Path("projectId") projectId: String): Observable<Response<List<NetMeeting>>>

    @GET("/api/v1/meeting-service/meetings/{id}/process")
    fun getProcessById(@Path("id") meetingId: String): Observable<Response<List<NetMeetingProcess>>>

    @GET("/api/v1/meeting-service/meetings/{id}/records")
    fun getReadRecordById(@Path("id") meetingId: String): Observable<Response<List<NetMeetingRecord>>>
}
