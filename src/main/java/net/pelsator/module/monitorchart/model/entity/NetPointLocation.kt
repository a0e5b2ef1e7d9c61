/*
 * Gives a point's name and depth as text; the project and cell ids stay private.
 */
package net.pelsator.module.monitorchart.model.entity

import net.pelsator.lib.base.entity.net.NetObject

class NetPointLocation(
        private var projectId: String = "",
        private var cellId: String = "",
        val name: String = "",
        val depth: String = "") : NetObject
