/*
 * Maps organization entities between network, view and database forms. Members, structures and
 * positions go from network to view objects, and structures and positions also go between view and
 * database rows in both directions. Each list helper maps its elements with the matching
 * single-item function and keeps the non-null results. Member mapping reuses UserEntityMapper for
 * the embedded user.
 */
package net.pelsator.module.user.user.model.mapper

import net.pelsator.lib.db.entity.DbPosition
import net.pelsator.lib.db.entity.DbStructure
import net.pelsator.module.user.user.model.entity.NetMember
import net.pelsator.module.user.user.model.entity.NetPosition
import net.pelsator.module.user.user.model.entity.NetStructure
import net.pelsator.module.user.user.model.entity.VoMember
import net.pelsator.module.user.user.model.entity.VoPosition
import net.pelsator.module.user.user.model.entity.VoStructure

object OrganizationEntityMapper {
    /**
     * The embedded user must be non-null, because UserEntityMapper.toVo returns null for a null
     * user and the !! then throws.
     */
    fun toVoMember(member: NetMember?): VoMember? {
        return member?.let {
            VoMember(it.id, it.userId, it.hostId, it.type, it.structureId, it.createAt, it.createBy, it.updateAt, it.updateBy,
                    UserEntityMapper.toVo(it.user)!!, it.protected, it.visible)
        }
    }

    /**
     * Null or empty input gives an empty list; otherwise the input order is kept.
     */
    fun toVoMembers(members: List<NetMember>?): List<VoMember>? {
        if (members.isNullOrEmpty()) return emptyList()
        val voMembers = mutableListOf<VoMember>()
        members?.forEach { toVoMember(it)?.let { voMember -> voMembers.add(voMember) } }
        return voMembers
    }

    fun toVoStructure(structure: NetStructure?): VoStructure? {
        return structure?.let { VoStructure(it.id, it.name, it.hostId, it.type, it.parentId, it.level) }
    }

    /**
     * The database row needs type and level, so a view structure with either one null throws here.
     */
    fun toDbStructure(structure: VoStructure?): DbStructure? {
        return structure?.let { DbStructure(it.id, it.name, it.hostId, it.type!!, it.parentId, it.level!!) }
    }

    /**
     * Unlike the other list helpers, this checks only for null. An empty list still ends as an
     * empty result, because nothing is added.
     */
    fun toDbStructures(structures: List<VoStructure>?): List<DbStructure>? {
        if (structures == null) return emptyList()
        val dbStructures = mutableListOf<DbStructure>()
        structures.forEach { toDbStructure(it)?.let { dbStructures.add(it) } }
        return dbStructures
    }

    fun fromDbStructure(structure: DbStructure?): VoStructure? {
        return structure?.let { VoStructure(it.id, it.name, it.hostId, it.type, it.parentId, it.level) }
    }

    fun toVoStructures(structures: List<NetStructure>?): List<VoStructure>? {
        if (structures.isNullOrEmpty()) return emptyList()
        val voStructures = mutableListOf<VoStructure>()
        structures?.forEach { toVoStructure(it)?.let { voStructure -> voStructures.add(voStructure) } }
        return voStructures
    }

    fun toVoPosition(position: NetPosition?): VoPosition? {
        return position?.let { VoPosition(it.id, it.name, it.hostId, it.type, it.createAt, it.createBy, it.updateAt, it.updateBy) }
    }

    fun toVoPositions(positions: List<NetPosition>?): List<VoPosition>? {

        if (positions.isNullOrEmpty()) return emptyList()

        val voPositions = mutableListOf<VoPosition>()

        positions?.forEach { toVoPosition(it)?.let { voPosition -> voPositions.add(voPosition) } }

        return voPositions
    }

    /**
     * Returns a non-null list. Each view position goes through toDbPosition, which throws on a
     * null type.
     */
    fun toDbPositions(positions: List<VoPosition>?): List<DbPosition> {
        if (positions.isNullOrEmpty()) return emptyList()
        val dbPositions = mutableListOf<DbPosition>()
        positions?.forEach { toDbPosition(it)?.let { dbPositions.add(it) } }
        return dbPositions
    }

    /**
     * Reverse of toDbPosition, copying all eight fields back into a view object.
     */
    fun fromDbPosition(position: DbPosition?): VoPosition? {
        return position?.let {
            VoPosition(it.id, it.name, it.hostId, it.type, it.createAt, it.createBy, it.updateAt, it.updateBy)
        }
    }

    fun toDbPosition(position: VoPosition?): DbPosition? {
        return position?.let {
            DbPosition(it.id, it.name, it.hostId, it.type!!, it.createAt, it.createBy, it.updateAt, it.updateBy)
        }
    }
}
