/*
 * Pairs two private strings, which outside code can reach only through equals, hashCode and
 * toString.
 */
package net.pelsator.module.baseService.entity.monitorsheet

data class Link(
        private val rId: String,
        private val type: String
)
