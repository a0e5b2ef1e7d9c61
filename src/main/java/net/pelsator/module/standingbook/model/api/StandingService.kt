/*
 * Declares an empty singleton object with no members.
 */
package net.pelsator.module.standingbook.model.api

object StandingService
