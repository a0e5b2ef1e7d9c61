/*
 * Declares the empty singleton object InspectService, which has no members here.
 */
package net.pelsator.module.inspect.model.api

object InspectService
