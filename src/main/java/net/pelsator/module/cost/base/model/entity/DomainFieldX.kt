/*
 * Same shape as DomainField but a separate type, so instances of the two never compare equal.
 */
package net.pelsator.module.cost.base.model.entity

data class DomainFieldX(
		var key: String,
		var name: String
)
