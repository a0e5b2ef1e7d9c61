/*
 * Keeps craft and unit lists in the local greenDAO database so the staff repository can serve them
 * when the network fails. Writes come through saveCrafts and saveUnits after remote fetches. Reads
 * return either Observables of mapped Vo objects or direct synchronous lookups. StaffEntityMapper
 * converts between database rows and Vo types in both directions.
 */
package net.pelsator.module.staff.model.staff.local

import net.pelsator.database.DbCraftDao
import net.pelsator.database.DbUnitDao
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.db.YZDbClient
import net.pelsator.module.staff.model.entity.VoCraft
import net.pelsator.module.staff.model.entity.VoUnit
import net.pelsator.module.staff.model.mapper.StaffEntityMapper
import net.pelsator.module.staff.model.staff.StaffDataSource

import rx.Observable

class StaffLocalDataRepository: StaffDataSource {

    private val dbClient: YZDbClient = YZDbClient.getInstance()

    fun getCrafts(belongtoId: String): Observable<List<VoCraft>> {
        // rx().list() runs the query on subscription and emits one list, empty when no row has
        // this ProjectId; map then turns the rows into VoCraft.
        return dbClient.daoSession.dbCraftDao.queryBuilder().where(DbCraftDao.Properties.ProjectId.eq(belongtoId))
                .rx().list()
                .map { StaffEntityMapper.fromDbCrafts(it) }
    }

    fun getUnits(id: String, belongtoId: String): Observable<List<VoUnit>> {
        // Matches belongtoId against the ProjectId column, as getCrafts does.
        return dbClient.daoSession.dbUnitDao.queryBuilder().where(DbUnitDao.Properties.ProjectId.eq(belongtoId))
                .rx().list()
                .map { StaffEntityMapper.fromDbUnits(it) }
    }

    fun saveCrafts(crafts: List<VoCraft>?) {
        // Null or empty input writes nothing, so any rows cached earlier stay as they were.
        if (crafts.isNullOrEmpty()) return
        val dbCrafts = StaffEntityMapper.toDbCrafts(crafts!!)
        // Rows with the same key are replaced in one transaction; cached rows absent from the new
        // list are not deleted.
        dbClient.daoSession.dbCraftDao.insertOrReplaceInTx(dbCrafts)
    }

    fun saveUnits(units: List<VoUnit>?) {
        if (units.isNullOrEmpty()) return
        val dbUnits = StaffEntityMapper.toDbUnits(units!!)
        dbClient.daoSession.dbUnitDao.insertOrReplaceInTx(dbUnits)
    }

    fun getUnitSync(unitId: String): VoUnit? {
        // load looks up by primary key and yields null when no row matches; the mapper receives
        // that value as is.
        val dbUnit = dbClient.daoSession.dbUnitDao.load(unitId)
        return StaffEntityMapper.fromDbUnit(dbUnit)
    }

    fun getUnitByParentIdSync(parentId: String): VoUnit? {
        if (YZTextUtils.isNull(parentId)) return null
        // Loads the whole unit table into memory and returns the first row, in loadAll order,
        // whose parentId matches; any later matches are ignored.
        val dbUnits = dbClient.daoSession.dbUnitDao.loadAll()
        if (dbUnits.isNotEmpty()) {
            dbUnits.forEach {
                if (it.parentId == parentId) {
                    return StaffEntityMapper.fromDbUnit(it)
                }
            }
        }
        return null
    }

    fun getCraftSync(craftId: String): VoCraft? {
        // Primary-key lookup, handled the same way as getUnitSync.
        val dbCraft = dbClient.daoSession.dbCraftDao.load(craftId)
        return StaffEntityMapper.fromDbCraft(dbCraft)
    }

}
