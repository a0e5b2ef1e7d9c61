/*
 * Holds the user fields returned after registration. Every field is a nullable string that starts
 * as null.
 */
package net.pelsator.module.user.user.model.entity

import net.pelsator.lib.base.entity.net.NetObject

/**
 * @brief 注册返回对象
 */

class VoRegisterInfo : NetObject {
    var id: String? = null
    var name: String? = null
    var updateAt: String? = null
    var phoneNumber: String? = null
    var nickName: String? = null
    var countryCode: String? = null
    var createAt: String? = null
}
