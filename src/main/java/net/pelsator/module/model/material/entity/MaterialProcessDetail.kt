/*
 * Describes one material process entry as a NetObject. Its visible fields are the status code,
 * colour and name, a total, comments, operation permissions and an approval type. The activity id,
 * index and user ids are kept private.
 */
package net.pelsator.module.model.material.entity

import net.pelsator.lib.base.entity.net.NetObject
import net.pelsator.module.workflow.model.entity.process.CommentOperation
import java.util.Collections

data class MaterialProcessDetail(private var activityId: String,
                            private var index: Int,
                            var status: String,
                            var statusColor: String,
                            var statusName: String,
                            var total: Int,
                            private var userIds: List<String>,
                            var comments: List<CommentOperation>?,
                            var operations: List<MaterialOerationAuth>?,
                            /** 审批类型 */
                            var approvalType: String?
) : NetObject{
    companion object {
         fun getNames(list: List<MaterialProcessDetail>?): List<String> {
            // A null or empty input returns an immutable empty list, never null. For example, null
            // gives an empty list, while two details give their two statusName values in order.
            if (list == null || list.isEmpty()) return Collections.emptyList()
            return list.map { it.statusName  }
        }
    }
}
