/*
 * Holds two mutable global strings, MODULE and BUSINESS, shared across the process.
 */
package net.pelsator.module.cost.base.api

object CostService {
    var MODULE="reckon"
    var BUSINESS="reckons"
}
