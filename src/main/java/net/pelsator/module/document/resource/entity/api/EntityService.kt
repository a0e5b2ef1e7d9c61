/*
 * Declares an empty singleton object in the entity api package.
 */
package net.pelsator.module.document.resource.entity.api

object EntityService {
}
