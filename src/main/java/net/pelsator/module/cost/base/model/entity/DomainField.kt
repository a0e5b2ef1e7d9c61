/*
 * Pairs a string key with a name; data class equality and hashing compare both fields.
 */
package net.pelsator.module.cost.base.model.entity

data class DomainField(
		var key: String,
		var name: String
)
