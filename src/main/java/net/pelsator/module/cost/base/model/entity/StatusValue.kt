/*
 * Holds six status strings that Gson maps from the JSON keys "0" to "5", so an object with those
 * keys fills the matching properties. Every parameter defaults to an empty string, which also
 * gives the JVM a no-argument constructor, so keys missing from the input keep "".
 */
package net.pelsator.module.cost.base.model.entity

import com.google.gson.annotations.SerializedName

class StatusValue(
        @SerializedName("0") val statu0: String = "",
        @SerializedName("1") val statu1: String = "",
        @SerializedName("2") val statu2: String = "",
        @SerializedName("3") private val statu3: String = "",
        @SerializedName("4") val statu4: String = "",
        @SerializedName("5") val statu5: String = ""
) {
    /**
     * statu3 is private yet still compared here, so two values that differ only in statu3 are
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StatusValue) return false

        if (statu0 != other.statu0) return false
        if (statu1 != other.statu1) return false
        if (statu2 != other.statu2) return false
        if (statu3 != other.statu3) return false
        if (statu4 != other.statu4) return false
        if (statu5 != other.statu5) return false

        return true
    }

    /**
     * Example: with all strings empty every step gives 0; with only statu5 = "a" the result is 97,
     * and with only statu4 = "a" it is 31 × 97 = 3007.
     */
    override fun hashCode(): Int {
        var result = statu0?.hashCode() ?: 0
        result = 31 * result + (statu1?.hashCode() ?: 0)
        result = 31 * result + (statu2?.hashCode() ?: 0)
        result = 31 * result + (statu3?.hashCode() ?: 0)
        result = 31 * result + (statu4?.hashCode() ?: 0)
        result = 31 * result + (statu5?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "StatusValue(statu0=$statu0, statu1=$statu1, statu2=$statu2, statu3=$statu3, statu4=$statu4, statu5=$statu5)"
    }


}
