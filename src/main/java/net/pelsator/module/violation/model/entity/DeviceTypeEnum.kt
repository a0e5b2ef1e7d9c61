/*
 * Device-type filter choices, each pairing a label string resource with a private type string.
 */
package net.pelsator.module.violation.model.entity

import net.pelsator.module.tower.R

enum class DeviceTypeEnum constructor(private val nameRes: Int, private val typeString: String) {
    All(R.string.base_all, "all"),
    TASHI(R.string.tower_tashi, "all"),
    SHIGONG(R.string.tower_shigong, "all")
}
