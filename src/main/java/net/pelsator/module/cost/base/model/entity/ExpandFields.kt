/*
 * Pairs a form id with an integer version; both fields are mutable.
 */
package net.pelsator.module.cost.base.model.entity

data class ExpandFields(
        var formId: String,
        var version: Int
)
