/*
 * Gives the programme module one entry point for programme and programme-plan data by passing
 * every call straight to a ProgrammeRemoteDataSource that it creates itself. Each method hands its
 * arguments through unchanged and returns the remote Observable as is, so no caching, mapping or
 * error handling happens here. Reads cover plan lists and counts, programmes by plan, by project
 * or by id, and approval histories. The two update methods submit an approval with content, an
 * optional file and a type code.
 */
package net.pelsator.module.programme.model.programme

import net.pelsator.module.baseService.entity.file.FileInfo
import net.pelsator.module.programme.model.entity.NetCount
import net.pelsator.module.programme.model.entity.NetProgramme
import net.pelsator.module.programme.model.entity.NetProgrammeApproval
import net.pelsator.module.programme.model.entity.NetProgrammePlan
import net.pelsator.module.programme.model.entity.NetProgrammePlanApproval
import net.pelsator.module.programme.model.entity.ProgrammeResultEnum

import rx.Observable

class ProgrammeRepository :ProgrammeDataSource{

    /**
     * Created once per repository and shared by every method; there is no injection point, so each
     * ProgrammeRepository gets its own remote source.
     */
    private val programmeRemoteDataSource = ProgrammeRemoteDataSource()

    /**
     * info may be null when no file goes with the approval; usersId and approvalType go through
     * untouched.
     */
    fun updateProgrammeApproval(programmeId: String, content: String, info: FileInfo?, usersId: List<String>, approvalType: Int): Observable<ProgrammeResultEnum>
            = programmeRemoteDataSource.updateProgrammeApproval(programmeId,content,info, usersId, approvalType)

    fun updateProgrammePlanApproval(programmePlanId: String, content: String, info: FileInfo?, approvalType: Int): Observable<ProgrammeResultEnum>
            = programmeRemoteDataSource.updateProgrammePlanApproval(programmePlanId,content, info,approvalType)

    fun getProjectsProgrammePlans(projectId: String, type: String): Observable<List<NetProgrammePlan>>
            = programmeRemoteDataSource.getProjectsProgrammePlans(projectId, type)

    fun getProjectsProgrammePlansCount(projectId: String, type: String): Observable<NetCount> {
        return programmeRemoteDataSource.getProjectsProgrammePlansCount(projectId, type)
    }

    fun getProjectsProgrammeByPlanId(programmePlanId : String) : Observable<List<NetProgramme>> {
        return programmeRemoteDataSource.getProjectsProgrammeByPlanId(programmePlanId)
    }

    fun getProjectsProgrammes(projectId: String, type: String): Observable<List<NetProgramme>>
            = programmeRemoteDataSource.getProjectsProgrammes(projectId, type)

    fun getProjectsProgrammesCount(projectId: String, type: String): Observable<NetCount>
            = programmeRemoteDataSource.getProjectsProgrammesCount(projectId, type)

    fun getProgrammeById(programmeId: String): Observable<NetProgramme>
            = programmeRemoteDataSource.getProgrammeById(programmeId)

    fun getProgrammePlanApproval(programmePlanId: String): Observable<List<NetProgrammePlanApproval>>
            = programmeRemoteDataSource.getProgrammePlanApproval(programmePlanId)

    fun getProgrammeApproval(programmeId: String): Observable<List<NetProgrammeApproval>>
            = programmeRemoteDataSource.getProgrammeApproval(programmeId)

    fun getProgrammePlanByPlanId(programmePlanId: String): Observable<NetProgrammePlan>
            = programmeRemoteDataSource.getProgrammePlanByPlanId(programmePlanId)
}
