/*
 * View-side model of a QR code, converted from the network form and the database row, and back to
 * a database row. fromNet takes projectId from the network hostId, and fromDb takes it from the
 * row's projectId. Neither sets the linked lists, so they stay empty. toDb stores the linked
 * entities as a serialized JSON string, passes an empty string as the sixth argument, and does not
 * store the linked selection sets.
 */
package net.pelsator.module.baseService.entity.scan

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.db.entity.DbQrCode
import net.pelsator.module.baseService.entity.link.VoLinkEntity
import net.pelsator.module.baseService.entity.link.VoLinkSelection

class VoQrCode(
        val id: String = "",
        val code: String = "",
        val type: String = "",
        val rId: String = "",
        val projectId: String? = "",
        var linkedEntities: List<VoLinkEntity> = mutableListOf(),
        var linkedSelectionSets: List<VoLinkSelection> = mutableListOf()

) : VoObject {
    /**
     * True only when type is exactly the TYPE_ENTITY string "entity".
     */
    fun isEntity(): Boolean {
        return QrCodeTypeEnum.TYPE_ENTITY.type == type
    }

    companion object {

        fun fromNet(net: NetQrCode?): VoQrCode? {
            net ?: return null
            return VoQrCode(net.id,net.code,net.type,net.rId,net.hostId)
        }

        /**
         * Null entries are skipped, so the result can be shorter than the input. A null list gives
         * null rather than an empty list.
         */
        fun fromNets(projectId: String, nets: List<NetQrCode?>?): List<VoQrCode>? {
            nets?:return null
            val vos = mutableListOf<VoQrCode>()
            for (net in nets) {
                val vo = fromNet(net)
                vo ?: continue
                vos.add(vo)
            }
            return vos
        }

        fun fromDb(db : DbQrCode?) : VoQrCode? {
            db ?: return null
            return VoQrCode(db.id,db.code,db.type,db.rId,db.projectId)
        }

        fun fromDb(dbs : List<DbQrCode>?) : List<VoQrCode>? {
            dbs?:return null
            val vos = mutableListOf<VoQrCode>()
            for (db in dbs){
                val vo = fromDb(db)
                vo?:continue
                vos.add(vo)
            }
            return vos
        }

        /**
         * A null argument throws NullPointerException instead of returning null.
         */
        fun toDb(vo : VoQrCode?) : DbQrCode? {
            if (vo == null) throw NullPointerException()
            var linkedEntitiesJson : String? = null
            if (vo.linkedEntities != null)
                linkedEntitiesJson = JsonSerializer.getInstance().serialize(vo.linkedEntities)
            return DbQrCode(vo.id,vo.code,vo.type,vo.rId,vo.projectId,"",linkedEntitiesJson)
        }

        fun toDbs(vos : List<VoQrCode>?) : List<DbQrCode>? {
            vos?:return null
            var dbs = mutableListOf<DbQrCode>()
            for (vo in vos){
                val db = toDb(vo)
                db?:continue
                dbs.add(db)
            }
            return dbs
        }
    }
}
