/*
 * Models a contact sheet parsed from JSON by Gson. SerializedName maps the short server keys _id,
 * prjId, tbNo, no, cont, from and to onto readable property names. The reply data sits in rTime,
 * rFiles and reply, alongside the sheet's own time and files.
 */
package net.pelsator.module.contactsheet.model.entity

import com.google.gson.annotations.SerializedName
import net.pelsator.lib.base.entity.net.NetObject
import net.pelsator.module.baseService.entity.file.NetFile
import net.pelsator.module.baseService.entity.link.NetAssociateEntity
import net.pelsator.module.baseService.entity.model.NetSelectionSet
import net.pelsator.module.baseService.entity.model.NetViewPort

/**
 * fileIds and rFileIds are private, so outside code reads attachments only through files and
 * rFiles. In the constructor, entity, viewport and selection_set default to empty lists but stay
 * nullable.
 */
class NetContactSheet (
     @SerializedName("_id")
     val id :String? =null,
     @SerializedName("prjId")
     val projectId :String? =null,
     @SerializedName("tbNo")
     val tableNumber :String? =null,
     @SerializedName("no")
     val number :Int =0,
     val title :String?=null,
     @SerializedName("cont")
     val content :String?=null,

     val files :List<NetFile>?=null,
     private  val fileIds :List<String>?=null,

     @SerializedName("from")
     val posted : NetContactSheetUser? =null,
     @SerializedName("to")
     val recevied :NetContactSheetUser?=null,

     val cc :List<NetContactSheetUser>?=null,
     val need :Boolean=false,
     val rTime :String? =null,
     val time :String? =null,

     val rFiles :List<NetFile>?=null,
     private  val rFileIds :List<String>?=null,

     val path :List<NetContactSheetUser>?=null,
     val unRead :Boolean =false,
     val reply :String? =null,
    val previewId : String? = null,
    val entity: List<NetAssociateEntity>? = ArrayList(),
    val viewport: List<NetViewPort>? = ArrayList(),
    val selection_set: List<NetSelectionSet>? = ArrayList()
) : NetObject{

}
