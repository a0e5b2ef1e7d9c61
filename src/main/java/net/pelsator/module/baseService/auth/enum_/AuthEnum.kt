/*
 * Lists the permission kinds, each paired with an integer key and a lowercase string value.
 */
package net.pelsator.module.baseService.auth.enum_

/**
 * The key is private, so only value can be read from outside.
 */
enum class AuthEnum(private val key : Int, val value: String)
{
    AUTH_CREATE(0, "create"),
    AUTH_EDIT(1, "edit"),
    AUTH_READ(2, "read"),
    AUTH_DELETE(3, "delete"),
    AUTH_UPLOAD(4, "upload"),
    AUTH_DOWNLOAD(5, "download"),
    AUTH_OWN(6, "own"),
    AUTH_EXPORT(7, "export")
}
