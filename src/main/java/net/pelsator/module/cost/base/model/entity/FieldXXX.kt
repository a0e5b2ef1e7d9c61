/*
 * Has the same fields as Field except value, so it carries no current value.
 */
package net.pelsator.module.cost.base.model.entity

data class FieldXXX(
		var fromType: String,
		var key: String,
		var name: String,
		var options: List<Any>,
		var type: String
)
