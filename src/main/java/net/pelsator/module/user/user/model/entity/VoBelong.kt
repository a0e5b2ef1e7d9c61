/*
 * Holds two mutable lists of VoProject and compares them by their contents, so equality and the
 * hash change after any later add or remove and depend on VoProject's own equals and hashCode.
 * Each default argument builds a new empty list for every instance.
 */
package net.pelsator.module.user.user.model.entity

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.user.project.model.entity.VoProject

/**
 * Class of VoBelong in User module.
 */
class VoBelong(val voProjects: MutableList<VoProject> = mutableListOf(), val recentProjects: MutableList<VoProject> = mutableListOf()) : VoObject {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VoBelong) return false

        if (voProjects != other.voProjects) return false
        if (recentProjects != other.recentProjects) return false

        return true
    }

    override fun hashCode(): Int {
        var result = voProjects.hashCode()
        result = 31 * result + recentProjects.hashCode()
        return result
    }

    override fun toString(): String {
        return "VoBelong(voProjects=$voProjects, recentProjects=$recentProjects)"
    }

}
