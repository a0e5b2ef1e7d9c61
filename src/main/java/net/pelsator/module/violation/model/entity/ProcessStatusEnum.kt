/*
 * Process-status filter choices, each pairing a label string resource with a private type string;
 * All comes first.
 */
package net.pelsator.module.violation.model.entity

import net.pelsator.module.tower.R

enum class ProcessStatusEnum constructor(private val nameRes: Int, private val typeString: String) {
    All(R.string.base_all, "all"),
    NOTPROCESS(R.string.tower_not_process, "all"),
    PROCESSED(R.string.tower_processed, "all")
}
