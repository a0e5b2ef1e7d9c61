/*
 * Holds a shape as a flat list of integers plus its type label.
 */
package net.pelsator.module.model.component.model.entity

data class Geometry(val data: List<Int>, val type: String)
