package net.pelsator.lib.db.entity

/**
 * Stored form of one row of table "DB_USER_INFO"; userId is its key. Kotlin, because its callers build it
 * with named arguments.
 */
class DbUserInfo(
        var userId: String?,
        var name: String?,
        var nickName: String?,
        var phoneNumber: String?,
        var avatar: String?,
        var sex: Int,
        var city: String?,
        var work: String?,
        var company: String?,
        var project: String?,
        var position: String?,
        var createAt: String?,
        var updateAt: String?,
        var signature: String?,
        var email: String?,
        var countryCode: String?
)
