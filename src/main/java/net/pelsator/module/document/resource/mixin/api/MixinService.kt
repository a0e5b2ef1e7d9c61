/*
 * Declares an empty singleton object that has no members.
 */
package net.pelsator.module.document.resource.mixin.api

object MixinService {
}
