package net.pelsator.module.workflow.model.entity.process

import com.google.gson.annotations.SerializedName
import net.pelsator.lib.base.entity.net.NetObject

/**
 * A running workflow process (workflow-service processes/{id}); the app reads its operations,
 * e.g. whether RECALL is enabled for the current user.
 */
class NetProcess(@SerializedName("_id") var id: String? = null,
                 var operations: List<Operation>? = null) : NetObject
