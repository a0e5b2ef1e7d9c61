/*
 * Declares an empty singleton object with no members.
 */
package net.pelsator.module.model.data.api

object ModelService {

}
