package net.pelsator.lib.yzcomponet.location

import android.text.TextUtils

/**
 * BD map address.
 * @see [com.baidu.location.BDLocation]
 * @property state country or state
 * @property province province or municipality
 * @property city city
 * @property area area
 * @property road road
 * @property lng longitude
 * @property lat latitude
 */
class VoAddressMap( var state: String? = "",  var province:String? = "",
                    var city: String? = "",  var area: String? = "",
                    var road: String? = "",  var lng: Double? = 0.toDouble(),
                    var lat: Double? = 0.toDouble()) {

    /**
     * Joins the non-empty address parts, skipping the city when it equals the province.
     *
     * @return - The joined address.
     */
    fun getAddress(): String {
        // Parts are joined with no separator, e.g. state "China", province "Beijing", city
        // "Beijing", area "Haidian" gives "ChinaBeijingHaidian".
        val builder = StringBuilder()
        if (!TextUtils.isEmpty(state)) {
            builder.append(state)
        }
        if (!TextUtils.isEmpty(province)) {
            builder.append(province)
        }
        // The city is dropped when the province is empty, not only when both are equal.
        if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(province) && province != city) {
            builder.append(city)
        }
        if (!TextUtils.isEmpty(area)) {
            builder.append(area)
        }
        if (!TextUtils.isEmpty(road)) {
            builder.append(road)
        }
        return builder.toString()
    }
}
