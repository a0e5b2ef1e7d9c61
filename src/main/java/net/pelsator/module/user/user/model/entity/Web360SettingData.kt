/*
 * Holds one nullable flag, defaulting to true, that Web360Setting reads to decide visibility;
 * equality and hashing rest on that flag alone.
 */
package net.pelsator.module.user.user.model.entity

  class Web360SettingData constructor(

        val overallSwitch: Boolean? = true) {


    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj !is Web360SettingData) {
            return false
        }
        // A null flag equals only another null flag, even though isVisible treats null the same as
        // true.
        return if (overallSwitch != null) overallSwitch == obj.overallSwitch else obj.overallSwitch == null
    }

    override fun hashCode(): Int {
        return overallSwitch?.hashCode() ?: 0
    }


    override fun toString(): String {
        return "Web360SettingData(overallSwitch=$overallSwitch)"
    }
}
