/*
 * Pairs a key and a name; same fields as FieldX, but a separate type, so the two never compare
 * equal.
 */
package net.pelsator.module.cost.base.model.entity

data class FieldXX(
		var key: String,
		var name: String
)
