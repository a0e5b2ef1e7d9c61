/*
 * Describes a subcategory whose category and name are the only publicly readable properties, and
 * unlike NetMonitorChar it makes every field non-null.
 */
package net.pelsator.module.baseService.entity.monitorsheet

data class Subcategory(
        private val __v: Int,
        private val _id: String,
        private val alias: String,
        val category: String,
        private val createdAt: String,
        private val createdBy: String,
        val name: String,
        private val projectId: String,
        private val updatedAt: String,
        private val updatedBy: String
)
