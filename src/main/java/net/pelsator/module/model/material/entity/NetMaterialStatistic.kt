/*
 * Holds one material statistic record: a count, a color and a status, with day, week and month
 * buckets, plus the models linked to it.
 */
package net.pelsator.module.model.material.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject
import net.pelsator.module.baseService.entity.link.NetAssociateEntity

/**
 * Gson fills id from the JSON key "_id".
 */
data class NetMaterialStatistic constructor(
        @SerializedName("_id")
        val id:String?,
        val color: String?,
        val count:Int?,
        val day:Int?,
        val models:List<NetAssociateEntity>,
        val month:Int?,
        val status:String?,
        val week:Int?



) :NetObject
