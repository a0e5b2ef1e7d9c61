/*
 * Interface implemented by UserDataRepository. It declares no members to override.
 */
package net.pelsator.module.user.user.model.user

interface UserDataSource {


}
