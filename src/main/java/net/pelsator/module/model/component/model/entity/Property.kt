/*
 * Holds one string property as a group, key and value triple.
 */
package net.pelsator.module.model.component.model.entity

data class Property(val group: String,
                    val key: String,
                    val value: String

)
