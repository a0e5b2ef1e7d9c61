/*
 * Immutable record of eight nullable strings, all defaulting to null so callers name only the ones
 * they fill; ViolateInfoPresenter passes lists of this type to its view.
 */
package net.pelsator.module.violation.model.entity

data class VoViolateDetail(val info: String? = null,
                           val info1: String? = null,
                           val info2: String? = null,
                           val info3: String? = null,
                           val info4: String? = null,
                           val info5: String? = null,
                           val info6: String? = null,
                           val info7: String? = null) {
}
