/*
 * Declares MixinService as an empty singleton object with no members.
 */
package net.pelsator.module.scan.mixin.model.api

object MixinService
