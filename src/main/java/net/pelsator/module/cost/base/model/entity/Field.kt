/*
 * Describes a field by fromType, key, name, type, value and an untyped List<Any> of options.
 */
package net.pelsator.module.cost.base.model.entity

data class Field(
		var fromType: String,
		var key: String,
		var name: String,
		var options: List<Any>,
		var type: String,
		var value: String
)
