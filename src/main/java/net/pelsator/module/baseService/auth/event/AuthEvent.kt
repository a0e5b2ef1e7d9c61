/*
 * Mutable event carrier that AuthFactory fills in and posts; fields not set keep false, AUTH_READ
 * and empty strings.
 */
package net.pelsator.module.baseService.auth.event

import net.pelsator.module.baseService.auth.enum_.AuthEnum

class AuthEvent {
    var value : Boolean = false
    var authEnum : AuthEnum = AuthEnum.AUTH_READ
    var moduleKey : String = ""
    var category : String = ""
    var resourceId : String = ""
}
