/*
 * Holds one material status definition, a named color within a project, along with its creation
 * and update details.
 */
package net.pelsator.module.model.material.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject

/**
 * Every field is declared non-null, and Gson fills id from the JSON key "_id".
 */
data class NetMaterialStaus constructor(
        @SerializedName("_id")
        val id:String,
        val color:String,
        val createdAt:String,
        val createdBy:String,
        val name:String,
        val projectId:String,
        val updatedAt:String,
        val updatedBy:String
) :NetObject
