/*
 * Fetches organization data from a remote repository, and for the three list calls writes each
 * emitted list to local storage before it reaches the subscriber. Members are cached as their
 * users in a user store, while positions and structures go to the organization store. The
 * synchronous getters read only that local store, so they see just what has been saved there, for
 * example by getPositions or getStructures.
 */
package net.pelsator.module.user.user.model.user

import net.pelsator.module.baseService.entity.user.VoUser
import net.pelsator.module.user.user.model.entity.VoMember
import net.pelsator.module.user.user.model.entity.VoPosition
import net.pelsator.module.user.user.model.entity.VoStructure
import net.pelsator.module.user.user.model.user.local.OrganizationLocalDataRepository
import net.pelsator.module.user.user.model.user.local.UserLocalDataRepository
import net.pelsator.module.user.user.model.user.remote.OrganizationRemoteDataRepository

import rx.Observable

/**
 * Describe: the data repository of organization
 */
class OrganizationDataRepository : OrganizationDataSource {

    private val remoteDataRepository = OrganizationRemoteDataRepository()
    private val localDataRepository = OrganizationLocalDataRepository()

    private val userLocalDataRepository = UserLocalDataRepository()


    fun checkUserInProject(hostId: String, belongTo: Int): Observable<Boolean> {
        return remoteDataRepository.checkUserInProject(hostId, belongTo)
    }

    fun getMembers(belongToId: String): Observable<List<VoMember>> {
        // doOnNext runs the save before the list is passed on, so an exception thrown while saving
        // turns into an error on the stream.
        return remoteDataRepository.getMembers(belongToId).doOnNext { voMember ->
            val voUsers = mutableListOf<VoUser>()
            for (member in voMember) {
                // Members without a user are skipped, e.g. three members with one null user save
                // two users; an empty list still calls saveUsers with an empty list.
                if (member.user != null) {
                    voUsers.add(member.user!!)
                }
            }
            userLocalDataRepository.saveUsers(voUsers)
        }
    }

    fun getPositions(belongToId: String): Observable<List<VoPosition>> {
        return remoteDataRepository.getPositions(belongToId).doOnNext { posotions ->
            if (posotions.isEmpty()) return@doOnNext
            localDataRepository.savePositions(posotions)
        }
    }


    fun getStructures(belongToId: String): Observable<List<VoStructure>> {
        return remoteDataRepository.getStructures(belongToId).doOnNext { structures ->
            localDataRepository.saveStructures(structures)
        }
    }

    /**
     * Returns whatever the local store gives back, or null when it has no match.
     */
    fun getStructureSync(structureId: String): VoStructure? {
        return localDataRepository.getStructureSync(structureId)
    }

    fun getPositionSync(positionId: String): VoPosition? {
        return localDataRepository.getPositionSync(positionId)
    }
}
