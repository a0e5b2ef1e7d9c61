/*
 * Turns NetSeal records into view objects through the companion's converters. fromNets walks a
 * list and calls fromNet for each item, so the output keeps the input order. equals, hashCode and
 * toString are written by hand and cover all eight fields, including the private ones.
 */
package net.pelsator.module.baseService.entity.user

import net.pelsator.lib.base.entity.vo.VoObject

class VoSeal(val id: String? = "",
             private val createdAt: String? = "",
             private val createdBy: String? = "",
             val fileId: String? = "",
             val name: String? = "",
             private val projectId: String? = "",
             private val updatedAt: String? = "",
             private val updatedBy: String? = "") : VoObject {
    companion object {
        /**
         * Copies each NetSeal field in constructor order. As shown, it always builds an instance
         * despite the nullable return type.
         */
        fun fromNet(net: NetSeal): VoSeal? {
            return VoSeal(net.id, net.createdAt, net.createdBy, net.fileId, net.name, net.projectId, net.updatedAt,
            net.updatedBy)
        }

        fun fromNets(seals: List<NetSeal>?): List<VoSeal>? {
            // A null or empty input gives an empty list, not null.
            if (seals == null || seals.isEmpty()) {
                return emptyList()
            } else {
                val vos = ArrayList<VoSeal>()
                for (seal in seals) {
                    // Each seal becomes one VoSeal, so an input of two seals yields two entries.
                    fromNet(seal)?.let { vos.add(it) }
                }
                return vos
            }
        }
    }

    /**
     * Equality covers the private fields too, so seals with the same id but different update
     * stamps are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is VoSeal) return false

        if (id != other.id) return false
        if (createdAt != other.createdAt) return false
        if (createdBy != other.createdBy) return false
        if (fileId != other.fileId) return false
        if (name != other.name) return false
        if (projectId != other.projectId) return false
        if (updatedAt != other.updatedAt) return false
        if (updatedBy != other.updatedBy) return false

        return true
    }

    /**
     * A null field adds 0, so nulls still hash in the same way for objects that are equal.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + (createdBy?.hashCode() ?: 0)
        result = 31 * result + (fileId?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (projectId?.hashCode() ?: 0)
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        result = 31 * result + (updatedBy?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VoSeal(id=$id, createdAt=$createdAt, createdBy=$createdBy, fileId=$fileId, name=$name, projectId=$projectId, updatedAt=$updatedAt, updatedBy=$updatedBy)"
    }


}
