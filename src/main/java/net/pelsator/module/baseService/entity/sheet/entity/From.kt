/*
 * Serializable cell location in which only colIndex and rowIndex are public.
 */
package net.pelsator.module.baseService.entity.sheet.entity

import java.io.Serializable

data class From(val colIndex: Int, val rowIndex: Int, private val sheetIndex: Int, private val type: String) : Serializable
