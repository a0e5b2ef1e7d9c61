/*
 * Turns ProgrammeRepository results into view objects for programme plans, programmes, their
 * approval records and their counts. Each query method maps the repository Observable through
 * ProgrammeEntityMapper and passes the user provider along to it. Plan and programme lists and
 * counts read the belongto id from AppBaseCache on every call, so they follow whatever id the
 * cache holds at that moment. The two approval updates send the attached media first and only then
 * call the repository, chained with flatMap.
 */
package net.pelsator.module.programme.model.manager

import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.model.BaseRepository
import net.pelsator.module.programme.model.entity.ProgrammeResultEnum
import net.pelsator.module.programme.model.entity.VoCount
import net.pelsator.module.programme.model.entity.VoProgramme
import net.pelsator.module.programme.model.entity.VoProgrammeApproval
import net.pelsator.module.programme.model.entity.VoProgrammePlan
import net.pelsator.module.programme.model.mapper.ProgrammeEntityMapper
import net.pelsator.module.programme.model.programme.ProgrammeRepository

import rx.Observable

/**
 * All four collaborators are built in init and none comes in through a constructor, so each
 * instance creates its own repositories.
 */
class ProgrammeManager{

    private val userProvider: IUserProvider
    private val baseRepository: BaseRepository
    private val appBaseCache: AppBaseCache
    private val programmeRepository: ProgrammeRepository

    init {

        // The result of navigation() is cast with as, so building a manager throws if that route
        // yields null or an object that is not an IUserProvider.
        userProvider = ARouter.getInstance().build("/user/provider").navigation() as IUserProvider
        baseRepository = BaseRepository()
        appBaseCache = AppBaseCache.getInstance()
        programmeRepository = ProgrammeRepository()
    }



    fun getProgrammePlan(type:String): Observable<List<VoProgrammePlan>> {

        // The id is read here on each call and never kept in a field.
        val belongtoId = appBaseCache.getBelongtoId()

        return programmeRepository.getProjectsProgrammePlans(belongtoId,type)
                .map { list ->
                    ProgrammeEntityMapper.toVoProgrammePlans(list, userProvider)
                }
    }

    fun getProgramme( type :String):Observable< List<VoProgramme>> {
        val belongtoId = appBaseCache.getBelongtoId()
        return programmeRepository.getProjectsProgrammes(belongtoId,type)
                .map { list -> ProgrammeEntityMapper.toVoProgrammes(list, userProvider) }
    }

    fun getProgrammeByPlanId(programmePlanId:String): Observable<List<VoProgramme>> {

        return programmeRepository.getProjectsProgrammeByPlanId(programmePlanId)
                .map{ list -> ProgrammeEntityMapper.toVoProgrammes(list, userProvider) }

    }

    fun getProgrammeById(programmeId: String):Observable< VoProgramme> {
         return programmeRepository.getProgrammeById(programmeId)

                .map { programme -> ProgrammeEntityMapper.toVoProgramme(programme, userProvider) }
    }

    fun getProgrammePlanArrovalRecord(programmeId: String): Observable<List<VoProgrammeApproval>>{

        return programmeRepository.getProgrammePlanApproval(programmeId)
                .map { list -> ProgrammeEntityMapper.toVoListByProgrammePlanApproval(list,userProvider)}


    }
    fun getProgrammeArrovalRecord(programmeId: String): Observable<List<VoProgrammeApproval>>{
        return programmeRepository.getProgrammeApproval(programmeId)
                                  .map { list ->  ProgrammeEntityMapper.toVoListByProgrammeApproval(list,userProvider)}

    }

    // Uploads the attached media first, then submits the approval with the uploaded file info
    fun updateProgrammePlanArroval(programmeId:String, content:String, path: List<VoMedia> ,state:Int): Observable< ProgrammeResultEnum> {
        // If the media upload emits an error, the flatMap body never runs, so no approval is sent
        // and the error reaches the subscriber.
        return baseRepository.postMedias(path,null,null).flatMap { info ->
            programmeRepository.updateProgrammePlanApproval(programmeId,content, info,state)
        }

    }

    fun updateProgrammeManageArroval(programmeId: String ,content: String , path: List<VoMedia>,usersId:List<String>, nextState:Int):Observable<ProgrammeResultEnum> {
        // This uses the same upload-then-submit order as the plan approval, and it also forwards
        // the chosen user ids and the next state.
        return baseRepository.postMedias(path,null,null).flatMap { info ->
            programmeRepository.updateProgrammeApproval(programmeId,content, info,usersId,nextState)
        }
    }

    fun getProgrammePlanById(programmePlanId:String):Observable< VoProgrammePlan>{
        return programmeRepository.getProgrammePlanByPlanId(programmePlanId)
                .map{programmePlan ->
                    ProgrammeEntityMapper.toVoProgrammePlan(programmePlan, userProvider) }

    }

    fun getProgrammePlansCount(type: String):Observable< VoCount>{
        val belongtoId = appBaseCache.getBelongtoId()
         return programmeRepository.getProjectsProgrammePlansCount(belongtoId,type)
                .map{ it -> VoCount(it.count)}
    }

    fun getProgrammesCount(type:String):Observable< VoCount>{
        val belongtoId = appBaseCache.getBelongtoId()
         // This is the programme-level twin of getProgrammePlansCount, scoped by the same cached
         // belongto id.
         return programmeRepository.getProjectsProgrammesCount(belongtoId,type).map{VoCount(it.count)}


    }
}
