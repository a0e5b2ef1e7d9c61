/*
 * Holds an address in five levels (state, province, city, area, load) and joins the non-empty ones
 * into one dash-separated line. Only area can be read from outside, and no field can be set from
 * outside this class. Equality and hashing both use all five fields, and null matches only null.
 */
package net.pelsator.module.baseService.entity.project

import android.text.TextUtils

/**
 * 地址
 */

class Address {
    private var state: String? = null
    private var province: String? = null
    private var city: String? = null
    var area: String? = null
        private set
    private var load: String? = null

    /**
     * A level is added only when it is non-empty, and a dash goes before it only when something is
     * already written, so the result never has a leading, trailing or doubled dash. For example,
     * state null, province "A", city "", area "B" and load "C" give "A-B-C". If all five are
     * empty, the result is "".
     */
    fun getAddressDetail(): String {
        val address = StringBuffer()
        if (!TextUtils.isEmpty(state)) {
            address.append(state)
        }
        if (!TextUtils.isEmpty(province)) {
            if (!TextUtils.isEmpty(address.toString()))
                address.append("-")
            address.append(province)
        }
        if (!TextUtils.isEmpty(city)) {
            if (!TextUtils.isEmpty(address.toString()))
                address.append("-")
            address.append(city)
        }
        if (!TextUtils.isEmpty(area)) {
            if (!TextUtils.isEmpty(address.toString()))
                address.append("-")
            address.append(area)
        }
        if (!TextUtils.isEmpty(load)) {
            if (!TextUtils.isEmpty(address.toString()))
                address.append("-")
            address.append(load)
        }
        return address.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Address) return false

        if (state != other.state) return false
        if (province != other.province) return false
        if (city != other.city) return false
        if (area != other.area) return false
        if (load != other.load) return false

        return true
    }

    /**
     * Folds the same five fields as equals with the usual multiplier of 31, counting null as 0, so
     * equal addresses hash alike.
     */
    override fun hashCode(): Int {
        var result = state?.hashCode() ?: 0
        result = 31 * result + (province?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (area?.hashCode() ?: 0)
        result = 31 * result + (load?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Address(state=$state, province=$province, city=$city, area=$area, load=$load)"
    }


}
