package net.pelsator.module.notification.model.entity

/**
 * One branch of a notification filter: a category with the types it takes.
 */
data class OrBean(var category: String = "",
                  var type: List<String> = emptyList())
