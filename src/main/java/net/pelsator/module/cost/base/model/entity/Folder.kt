/*
 * Holds an id, name and parentId, all nullable and defaulting to null, so it can be built with no
 * arguments.
 */
package net.pelsator.module.cost.base.model.entity

data class Folder(
        val id: String?=null,
        val name: String?=null,
        val parentId: String?=null
)
