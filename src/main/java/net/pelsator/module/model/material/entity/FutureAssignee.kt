/*
 * Pairs an activity id with a list of user ids, keeping both private.
 */
package net.pelsator.module.model.material.entity

import net.pelsator.lib.base.entity.net.NetObject

data class FutureAssignee(private var activityId: String, private var userIds: List<String>) : NetObject
