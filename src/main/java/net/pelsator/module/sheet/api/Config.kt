/*
 * Holds process-wide sheet settings that any code may read and overwrite.
 */
package net.pelsator.module.sheet.api

/**
 * sheet config.
 */
object Config {

    var processTemplateId: String? = ""

    var multiple = true

    var multiItem = true

    private var templesListSize = 1
}
