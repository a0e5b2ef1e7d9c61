/*
 * Declares an empty singleton object that has no members.
 */
package net.pelsator.module.user.user.model.api

object AccountService {

}
