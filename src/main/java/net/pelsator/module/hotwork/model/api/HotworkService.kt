/*
 * Declares HotworkService, an empty singleton object with no members.
 */
package net.pelsator.module.hotwork.model.api

object HotworkService
