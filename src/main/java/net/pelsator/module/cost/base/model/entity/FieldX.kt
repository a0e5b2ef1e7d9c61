/*
 * Pairs a key and a name; same fields as DomainField, but a distinct type that never compares
 * equal to it.
 */
package net.pelsator.module.cost.base.model.entity

data class FieldX(
		var key: String,
		var name: String
)
