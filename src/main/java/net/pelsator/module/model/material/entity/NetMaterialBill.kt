/*
 * Holds one material bill decoded from JSON, with the server's "_id" key mapped to id, its process
 * steps, its materials and a nested bill instance.
 */
package net.pelsator.module.model.material.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject

/**
 * As a data class, equals, hashCode and copy compare or copy every constructor field, including
 * processDetail, materials and billInstance.
 */
data class NetMaterialBill constructor(
  @SerializedName("_id")
  val id: String?,
  val actualFinishDate:String?,
  val createdAt: String?,
  val createdBy: String?,
  val name: String?,
  val processDetail: List<MaterialProcessDetail>,
  val processTemplateId: String?,
  val projectId:String?,
  val qrCode:String?,
  val status:Int,
  val updatedAt: String?,
  val updatedBy: String?,
  val materials:List<NetMaterial>?,
  val billInstance: NetMaterial

) :NetObject
