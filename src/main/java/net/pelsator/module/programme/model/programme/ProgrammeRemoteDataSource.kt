/*
 * Reads programme plans, programmes, their counts and approval records from the remote
 * ProgrammeApi, and submits approval decisions. Each method first checks its id with
 * YZTextUtils.isNull; when that check succeeds it returns at once without a network call. Lookups
 * then return an empty Observable, counts return NetCount(0), and updates return RESULT_FAIL.
 * Otherwise the method gets the API service from netClient and maps the HTTP response. Lookups
 * emit the body on success and null otherwise, while updates reduce the response to RESULT_SUCCESS
 * or RESULT_FAIL.
 */
package net.pelsator.module.programme.model.programme

import android.text.TextUtils

import net.pelsator.lib.common.util.RequestBodyUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.baseService.entity.file.FileInfo
import net.pelsator.module.baseService.entity.media.NetMedia
import net.pelsator.module.programme.model.api.ProgrammeApi
import net.pelsator.module.programme.model.entity.NetCount
import net.pelsator.module.programme.model.entity.NetProgramme
import net.pelsator.module.programme.model.entity.NetProgrammeApproval
import net.pelsator.module.programme.model.entity.NetProgrammePlan
import net.pelsator.module.programme.model.entity.NetProgrammePlanApproval
import net.pelsator.module.programme.model.entity.ProgrammeResultEnum

import org.json.JSONObject

import rx.Observable

class ProgrammeRemoteDataSource : ProgrammeDataSource {
    /**
     * Taken once from the YZNetServer singleton, and asked for a ProgrammeApi service on every
     * call; the class keeps no other state.
     */
    private var netClient : YZNetServer = YZNetServer.getInstance()

    fun getProjectsProgrammePlans(projectId: String, type: String): Observable<List<NetProgrammePlan>> {
        if (YZTextUtils.isNull(projectId)) {
            // An empty Observable completes without emitting, so a subscriber's onNext never runs
            // for a missing project id.
            return Observable.empty()
        }
        return netClient.get(ProgrammeApi::class.java).getProjectsProgrammePlans(projectId, type).map { it -> if (it.isSuccessful) it.body() else null }
    }

    fun getProjectsProgrammePlansCount(projectId: String, type: String): Observable<NetCount> {
        if (YZTextUtils.isNull(projectId)) {
            // Count methods emit a zero count instead of completing empty, so a caller always
            // receives a number; a null id yields NetCount(0).
            return Observable.just(NetCount(0))
        }
        // A failed HTTP status maps to null rather than an error signal, so subscribers must
        // handle a null count.
        return netClient.get(ProgrammeApi::class.java).getProjectsProgrammePlansCount(projectId, type).map { it -> if (it.isSuccessful) it.body() else null }
    }

    fun getProjectsProgrammeByPlanId(programmePlanId: String): Observable<List<NetProgramme>> {
        if (YZTextUtils.isNull(programmePlanId)) return Observable.empty()
        return netClient.get(ProgrammeApi::class.java).getProjectsProgrammeByPlanId(programmePlanId).map { it -> if (it.isSuccessful) it.body() else null }
    }

    fun getProjectsProgrammes(projectId: String, type: String): Observable<List<NetProgramme>> {
        if (YZTextUtils.isNull(projectId)) return Observable.empty()
        return netClient.get(ProgrammeApi::class.java).getProjectsProgrammes(projectId, type).map { it -> if (it.isSuccessful) it.body() else null }
    }

    fun getProjectsProgrammesCount(projectId: String, type: String): Observable<NetCount> {
        if (YZTextUtils.isNull(projectId)) return Observable.just(NetCount(0))
        return netClient.get(ProgrammeApi::class.java).getProjectsProgrammesCount(projectId, type).map { it -> if (it.isSuccessful) it.body() else null }
    }

    fun getProgrammeById(programmeId: String): Observable<NetProgramme> {
        // Single-item lookups follow the same rule: a missing id completes empty, and an
        // unsuccessful response emits null.
        if (YZTextUtils.isNull(programmeId)) return Observable.empty()
        return netClient.get(ProgrammeApi::class.java).getProjectsProgrammeById(programmeId).map { it -> if (it.isSuccessful) it.body() else null }
    }

    fun getProgrammePlanApproval(programmePlanId: String): Observable<List<NetProgrammePlanApproval>> {
        if (YZTextUtils.isNull(programmePlanId)) return Observable.empty()
        return netClient.get(ProgrammeApi::class.java).getProjectsProgrammePlanApprovals(programmePlanId).map { it -> if (it.isSuccessful) it.body() else null }
    }

    fun getProgrammeApproval(programmeId: String): Observable<List<NetProgrammeApproval>> {
        if (YZTextUtils.isNull(programmeId)) { return Observable.empty() }
        return netClient.get(ProgrammeApi::class.java).getProjectsProgrammeApprovals(programmeId).map { it -> if (it.isSuccessful) it.body() else null }
    }

    fun updateProgrammePlanApproval(programmePlanId: String, content: String, info: FileInfo?, state: Int): Observable<ProgrammeResultEnum> {
        // No request is made for a missing plan id; the caller still receives exactly one result
        // value.
        if (YZTextUtils.isNull(programmePlanId)) return Observable.just(ProgrammeResultEnum.RESULT_FAIL)
        val jsonObject = JSONObject()
        // The remark key is left out when content is empty, but state is always sent.
        if (!TextUtils.isEmpty(content)) jsonObject.put("remark", content)
        jsonObject.put("state", state)
        // With info present, a media array is always sent, even an empty one when there are no
        // pictures. With info null, the media key is omitted entirely.
        if (null != info) {
            var pictures = info.pictures
            val netMedia = ArrayList<NetMedia>()
            if (null != pictures && !pictures.isEmpty()) netMedia.addAll(pictures)
            jsonObject.put("media", NetMedia.toJsonArray(netMedia))
        }
        val requestBody = RequestBodyUtils.toJsonBody(jsonObject.toString())
        // Only the response status is used; any body returned by the server is ignored.
        return netClient.get(ProgrammeApi::class.java).putProjectsProgrammePlanApprovals(programmePlanId, requestBody)
                .map { it ->if (it.isSuccessful) ProgrammeResultEnum.RESULT_SUCCESS else ProgrammeResultEnum.RESULT_FAIL }
    }

    fun updateProgrammeApproval(programmeId: String, content: String, info: FileInfo?, usersId: List<String>, nextState: Int): Observable<ProgrammeResultEnum> {
        if (YZTextUtils.isNull(programmeId)) {
            return Observable.just(ProgrammeResultEnum.RESULT_FAIL)
        }
        // Only the first listed user is assigned. For example, ["u1","u2"] sends currentAssignTo
        // "u1". An empty list leaves userId empty, and the key is then omitted.
        var userId = ""
        if (!usersId.isEmpty()) userId = usersId[0]
        val jsonObject = JSONObject()
        // Unlike the plan approval, remark is put even when content is empty.
        jsonObject.put("remark", content)
        if (!YZTextUtils.isNull(userId)) jsonObject.put("currentAssignTo", userId)
        jsonObject.put("nextState", nextState)
        if (null != info) {
            val pictures = info.pictures
            val netMedia = ArrayList<NetMedia>()
            if (!pictures.isNullOrEmpty()) netMedia.addAll(pictures as Collection<NetMedia>)
            jsonObject.put("media", NetMedia.toJsonArray(netMedia))
        }
        val api = netClient.get(ProgrammeApi::class.java)
        // The body is built with toRequestBody here, whereas the plan approval update uses
        // toJsonBody.
        val requestBody = RequestBodyUtils.toRequestBody(jsonObject.toString())
        return api.putProjectsProgrammeApprovals(programmeId, requestBody).map { it ->if (it.isSuccessful) ProgrammeResultEnum.RESULT_SUCCESS else ProgrammeResultEnum.RESULT_FAIL }
    }

    fun getProgrammePlanByPlanId(programmePlanId: String): Observable<NetProgrammePlan> {
        if(YZTextUtils.isNull(programmePlanId))return Observable.empty()
        return netClient.get(ProgrammeApi::class.java).getProjectsProgrammePlanById(programmePlanId).map { it ->if (it.isSuccessful) it.body() else null }
    }
}
