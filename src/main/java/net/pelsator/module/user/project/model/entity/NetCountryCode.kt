/*
 * Carries a mutable list of country code strings and a private id read from "_id".
 */
package net.pelsator.module.user.project.model.entity

import com.google.gson.annotations.SerializedName

class NetCountryCode(@field:SerializedName("_id")
                     private val id: String? = "",//国家码
                     val countryCodes: MutableList<String>? = ArrayList()//国家码
)
