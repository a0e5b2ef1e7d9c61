/*
 * Holds two mutable, process-wide strings, "reckon" and "reckons", readable from any caller.
 */
package net.pelsator.module.sheet.api

object CostService {
    var MODULE = "reckon"
    var BUSINESS = "reckons"
}
