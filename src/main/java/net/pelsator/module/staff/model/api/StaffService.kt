/*
 * Declares StaffService as an empty singleton object with no state.
 */
package net.pelsator.module.staff.model.api

object StaffService
