/*
 * Declares an empty class with no members, so instances carry no data.
 */
package net.pelsator.module.standingbook.model.event

class StandingBookItemRefreshEvent
