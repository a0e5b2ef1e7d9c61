/*
 * Stores organization structures and positions in the local DAO session from YZDbClient and reads
 * them back by id, converting between view objects and database entities through
 * OrganizationEntityMapper. The save methods ignore null or empty lists. Structures are written in
 * one insert-or-replace transaction, while positions are inserted or replaced one row at a time.
 */
package net.pelsator.module.user.user.model.user.local

import net.pelsator.lib.db.YZDbClient
import net.pelsator.module.user.user.model.entity.VoPosition
import net.pelsator.module.user.user.model.entity.VoStructure
import net.pelsator.module.user.user.model.mapper.OrganizationEntityMapper
import net.pelsator.module.user.user.model.user.OrganizationDataSource

class OrganizationLocalDataRepository : OrganizationDataSource {


    /**
     * The !! makes construction throw if YZDbClient.getInstance() returns null.
     */
    private val dbClient: YZDbClient = YZDbClient.getInstance()!!

    fun saveStructures(structure: List<VoStructure>?) {
        if (structure.isNullOrEmpty()) {
            return
        }
        with(dbClient.daoSession) {
            OrganizationEntityMapper.toDbStructures(structure).apply {
                dbStructureDao.insertOrReplaceInTx(this)
            }
        }

    }

    /**
     * The row loaded by primary key is handed to the mapper as is, so the result for an id with no
     * row depends on how fromDbStructure treats that input.
     */
    fun getStructureSync(structureId: String): VoStructure? {
        dbClient.daoSession.dbStructureDao.load(structureId).run {
            return OrganizationEntityMapper.fromDbStructure(this)
        }


    }

    fun getPositionSync(positionId: String): VoPosition? {
        dbClient.daoSession.dbPositionDao.load(positionId).run {
            return OrganizationEntityMapper.fromDbPosition(this)
        }
    }

    fun savePositions(position: List<VoPosition>?) {
        if (position.isNullOrEmpty()) {
            return
        }
        with(dbClient.daoSession) {
            OrganizationEntityMapper.toDbPositions(position).run {
                var i = 0
                val size = this.size
                while (i < size) {
                    // Each position goes through the session's generic insertOrReplace on its own,
                    // so rows written before a failing one stay saved.
                    dbClient.daoSession.insertOrReplace(this[i])
                    i++
                }
            }
        }
    }


}
