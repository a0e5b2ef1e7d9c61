/*
 * Holds one template element: ids, source and target links, user and structure id lists, approvar
 * count and type, operations, operate auths and HandleOperation entries. Every field has a
 * default, and the class implements NetObject.
 */
package net.pelsator.module.workflow.model.entity.template

import com.google.gson.annotations.SerializedName
import com.google.gson.internal.LinkedTreeMap
import net.pelsator.lib.base.entity.net.NetObject
import net.pelsator.module.workflow.model.entity.process.Operation

/**
 * Gson reads and writes id under the JSON key _id. operateAuths is Gson's LinkedTreeMap, which
 * keeps keys in insertion order.
 */
data class NetElement(@SerializedName("_id") var id:String? = null,
                      var activityId:String? = null, var approvarCount:Int = 0,
                      var approvarType:String? = null, var ccUserIds:List<String>? = null,
                      var elementType:String? = null, var index:Int = 0, var name:String? = null,
                      var sourceId:String? = null, var sourceViewId:String? = null,
                      var structureIds:List<String>? = null, var targetId:String? = null,
                      var targetViewId:String? = null, var type:String? = null,
                      var userIds:List<String>? = null, var viewId:String? = null,
                      var nodeId:String? = null, var operations:List<Operation>? = null,
                      var operateAuths:LinkedTreeMap<String,Int>? = null,
                      var handleOperations:List<HandleOperation>? = null):NetObject
