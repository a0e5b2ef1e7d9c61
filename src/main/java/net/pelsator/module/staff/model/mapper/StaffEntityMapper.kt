/*
 * Converts staff-module records between three shapes in one stateless object: database rows (Db*),
 * network responses (Net*) and view objects (Vo*). Each single-item converter returns null for a
 * null input. Each list converter passes items through it and keeps only non-null results, so a
 * null entry is dropped and a null list becomes an empty list. Violation records and staff records
 * also read the current user from AppBaseCache, so their output depends on that cache being
 * filled. Violation records use IUserProvider to turn creator ids into display names.
 */
package net.pelsator.module.staff.model.mapper

import android.text.TextUtils

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.db.entity.DbCraft
import net.pelsator.lib.db.entity.DbUnit
import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.module.baseService.model.mapper.BaseEntityMapper
import net.pelsator.module.staff.model.entity.NetAttnd
import net.pelsator.module.staff.model.entity.NetAttndRecord
import net.pelsator.module.staff.model.entity.NetCarft
import net.pelsator.module.staff.model.entity.NetClockRecord
import net.pelsator.module.staff.model.entity.NetStaff
import net.pelsator.module.staff.model.entity.NetUnit
import net.pelsator.module.staff.model.entity.NetViolationRecord
import net.pelsator.module.staff.model.entity.NetViolationType
import net.pelsator.module.staff.model.entity.NetViolationitem
import net.pelsator.module.staff.model.entity.VoAttnd
import net.pelsator.module.staff.model.entity.VoAttndRecord
import net.pelsator.module.staff.model.entity.VoClockRecord
import net.pelsator.module.staff.model.entity.VoCraft
import net.pelsator.module.staff.model.entity.VoStaff
import net.pelsator.module.staff.model.entity.VoUnit
import net.pelsator.module.staff.model.entity.VoViolationItem
import net.pelsator.module.staff.model.entity.VoViolationRecord
import net.pelsator.module.staff.model.entity.VoViolationType

/**
 * Holds no fields; results depend only on the arguments, except where AppBaseCache is read.
 */
object StaffEntityMapper {
    //----------------------------
    //from db to vo
    //----------------------------

    fun fromDbUnits(dbUnits: List<DbUnit>?): List<VoUnit>? = dbUnits?.mapNotNull { fromDbUnit(it) } ?: emptyList()

    /**
     * with plus when(this) gives null for a null row; the row's createdAt field feeds VoUnit's
     * createAt, and the other fields keep their names.
     */
    fun fromDbUnit(dbUnit: DbUnit?): VoUnit? = with(dbUnit) {
        when(this){
            null -> null
            else -> VoUnit(id = id,name = name,parentId = parentId,projectId = projectId,createAt = createdAt,
                    createBy = createBy,updateAt = updateAt,updateBy = updateBy)
        }
    }

    /**
     * The return type is nullable, but a null input list yields an empty list, never null.
     */
    fun fromDbCrafts(dbCrafts: List<DbCraft>?): List<VoCraft>? = dbCrafts?.mapNotNull { fromDbCraft(it) } ?: emptyList()

    /**
     * DbCraft's createBy and updateBy fields become VoCraft's createdBy and updatedBy.
     */
    fun fromDbCraft(dbCraft: DbCraft?): VoCraft? = with(dbCraft){
        when(this){
            null -> null
            else -> VoCraft(projectId = projectId, name = name, createdAt = createdAt, createdBy = createBy,
                    updatedAt = updateAt, updatedBy = updateBy, id = id)
        }
    }

    //----------------------------
    //from net to vo
    //----------------------------

    fun toVoCarft(craft: NetCarft?): VoCraft? = with(craft){
        // Network crafts already use the createdBy and updatedBy names, so the fields map one to
        // one.
        when(this){
            null -> null
            else -> VoCraft(projectId = projectId,name = name,createdAt = createdAt,updatedBy = updatedBy
                    ,updatedAt = updatedAt,createdBy = createdBy,id = id)
        }

    }

    /**
     * Same null rules as fromDbCrafts: null entries are skipped and a null list gives an empty
     * list.
     */
    fun toVoCarfts(crafts: List<NetCarft>?): List<VoCraft>? = crafts?.mapNotNull {
        toVoCarft(it)
    } ?: emptyList()

    /**
     * Copies only the display fields: staff id, craft and unit names, name, card, and the actual
     * and planned counts.
     */
    private fun toVoAttnd(attnd : NetAttnd?) = attnd?.run {
        VoAttnd(staffId = staffId,craftName = craftName,unitName = unitName,name = name,
                card = card,actualCount = actualCount,planCount = planCount)
    }
    /**
     * The return type is non-null, so callers always get a list.
     */
    fun toVoAttnds(attnds: List<NetAttnd>?): List<VoAttnd> = attnds?.mapNotNull{
        toVoAttnd(it)
    } ?: emptyList()

    /**
     * Nested items go through toVoViolationItems, so each type's items come back in reverse order,
     * and a null items list becomes empty.
     */
    private fun toVoViolationType(violationType: NetViolationType?): VoViolationType?
        = violationType?.run {
        VoViolationType(id = id,projectId = projectId,name = name,updatedAt = updatedAt,updatedBy = updatedBy,
                createdAt = createdAt,createdBy = createdBy,items = toVoViolationItems(items))
    }

    fun toVoViolationTypes(violationTypes: List<NetViolationType>?): List<VoViolationType> = violationTypes?.mapNotNull {
                toVoViolationType(it)
            } ?: emptyList()

    /**
     * flag is always false for every converted item, whatever the source holds.
     */
    private fun toVoViolationItem(violationItem: NetViolationitem?): VoViolationItem? = violationItem?.run{
        VoViolationItem(id = id,projectId = projectId,typeId = typeId,name = name,updatedBy = updatedBy,
                updatedAt = updatedAt,createdAt = createdAt,createdBy = createdBy, flag = false)
    }

    // Items are returned in reverse order of the source list
    fun toVoViolationItems(violationItems : List<NetViolationitem>?): List<VoViolationItem>? = violationItems?.mapNotNull {
        // Null entries are dropped before reversing; for example, source [a, null, c] gives [c,
        // a].
        toVoViolationItem(it)
    }?.reversed() ?: emptyList()

    /**
     * items is set to null and craft and unit to empty strings, while craftId and unitId are
     * copied. sex falls back to 0 when absent.
     */
    fun toVoViolationRecord(record: NetViolationRecord?,provider :IUserProvider?): VoViolationRecord? = record?.run {
        // isOwn compares the raw createdBy id with the cached user id while the constructor runs.
        // This happens before the apply block replaces createdBy with a display name, so moving
        // the comparison later would compare against a name.
        VoViolationRecord(id = id,projectId = projectId,staffId = staffId,date = date,
                pictures = BaseEntityMapper.toVoMedias(pictures),content = content,updatedAt = updatedAt,updatedBy = updatedBy,
                createdAt = createdAt,createdBy = createdBy,avatar = avatar,name = name, sex =  sex?.toInt()?:0,
                items = null, craft = "" ,unit = "",craftId = craftId,unitId = unitId,isOwn = AppBaseCache.getInstance().userId == createdBy,
                teamGroup = teamGroup
        ).apply {
            // Replace the creator's user id with its display name
            this.createdBy = if (provider==null || TextUtils.isEmpty(createdBy)) "" else  provider.getUserShowName(createdBy!!)
        }
    }
    /**
     * The same provider is used for every record; a null provider leaves every createdBy as an
     * empty string.
     */
    fun toVoViolationRecords(records: List<NetViolationRecord>?, provider: IUserProvider?): List<VoViolationRecord> = records?.mapNotNull{
        toVoViolationRecord(it, provider)
    } ?: emptyList()

    /**
     * Arguments are positional, so their order must match VoAttndRecord's constructor.
     * adminUserIds is copied into a new mutable list, so changing the view object's list leaves
     * the network list untouched.
     */
    private fun toVoAttndRecord(attndRecord: NetAttndRecord?): VoAttndRecord? {
        if (attndRecord != null) {
            return VoAttndRecord(attndRecord.projectId, attndRecord.staffId, attndRecord.status,
                    attndRecord.date, attndRecord.updatedAt, attndRecord.updatedBy, attndRecord.createdAt,
                    attndRecord.createdBy, attndRecord.id, attndRecord.hours, attndRecord.remark,attndRecord.adminUserIds?.toMutableList())
        } else {
            return null
        }
    }

    fun toVoAttndRecords(attndRecords: List<NetAttndRecord>?): List<VoAttndRecord>? {
        // A null or empty input returns early with an empty list; the loop below skips any element
        // that converts to null.
        return if (attndRecords == null || attndRecords.isEmpty()) {
            emptyList()
        } else {
            val result = ArrayList<VoAttndRecord>()
            for (record in attndRecords) {
                val recordVo = toVoAttndRecord(record)
                if (recordVo != null) {
                    result.add(recordVo)
                }
            }
            result
        }
    }

    /**
     * Positional arguments start with staffId and then projectId, matching VoClockRecord's
     * parameter order.
     */
    private fun toVoClockRecord(clockRecord: NetClockRecord?): VoClockRecord? {
        if (clockRecord != null) {
            return VoClockRecord(clockRecord.staffId, clockRecord.projectId, clockRecord.type,
                    clockRecord.date, clockRecord.updatedAt, clockRecord.updatedBy, clockRecord.createdAt,
                    clockRecord.createdBy, clockRecord.id)
        } else {
            return null
        }
    }

    /**
     * Behaves like toVoAttndRecords: a null or empty input gives an empty list, and null entries
     * are skipped.
     */
    fun toVoClockRecords(clockRecords: List<NetClockRecord>?): List<VoClockRecord>? {
        return if (clockRecords == null || clockRecords.isEmpty()) {
            emptyList()
        } else {
            val result = ArrayList<VoClockRecord>()
            for (record in clockRecords) {
                val voClockRecord: VoClockRecord? = toVoClockRecord(record)
                if (voClockRecord != null) {
                    result.add(voClockRecord)
                }
            }
            result
        }
    }

    /**
     * Positional arguments in the order id, projectId, name, parentId, created and updated fields;
     * this relies on VoUnit's declared parameter order.
     */
    fun toVoUnit(netUnit: NetUnit?): VoUnit?  = netUnit?.run{
        VoUnit(id,projectId ,name,parentId,createAt,createBy,updateAt,updateBy)
    }

    fun toVoUnits(units: List<NetUnit>?): List<VoUnit>? = units?.mapNotNull {
        toVoUnit(it)
    } ?: emptyList()

    /**
     * unit and craft receive the ids, not names. createdBy takes the cached nickname of the
     * current user instead of the record's own value. files go through BaseEntityMapper.toVoFiles.
     */
    fun toVoStaff(staff : NetStaff?) : VoStaff? = staff?.run{
        VoStaff(id = id, projectId = projectId, status = status,checkRuleId = checkRuleId,name = name,sex = sex,age = age
                ,place = place,address = address,number = number,card = card, ID = ID,level = level,
                remark = remark,avatar = avatar, files = BaseEntityMapper.toVoFiles(files),enterDate = enterDate,
                workLife = workLife,updatedAt = updatedAt,updatedBy = updatedBy,createdAt = createdAt,
                createdBy = AppBaseCache.getInstance().nickName, unitId = unitId, craftId = craftId,unit = unitId,
                craft = craftId, teamGroup = teamGroup,specialWorkNumbers = specialWorkNumbers,bloodType = bloodType,
                exitDate = exitDate,teamGroupContacts = teamGroupContacts,teamGroupTel = teamGroupTel
               ,entrySafetyEducation = entrySafetyEducation)
    }
    //----------------------------
    //from vo to db
    //----------------------------

    fun toDbCrafts(crafts : List<VoCraft>?) : List<DbCraft>? = crafts?.mapNotNull {
        toDbCraft(it)
    } ?: emptyList()

    /**
     * DbCraft takes positional arguments with updated fields before created ones and id last;
     * VoCraft's createdBy and updatedBy map back to the row's creator and updater columns.
     */
    private fun toDbCraft(craft : VoCraft?) : DbCraft? = craft?.run{
        DbCraft(projectId ,name,updatedAt,updatedBy,createdAt,createdBy,id)
    }
    fun toDbUnits(units : List<VoUnit>?): List<DbUnit>? = units?.mapNotNull {
        toDbUnit(it)
    } ?: emptyList()
    /**
     * Positional order mirrors toVoUnit, so a unit round-trips through toVoUnit and toDbUnit with
     * the same field order.
     */
    private fun toDbUnit(unit : VoUnit?) : DbUnit? = unit?.run{
        DbUnit(id,projectId ,name ,parentId,createAt,createBy,updateAt,updateBy)
    }
}
