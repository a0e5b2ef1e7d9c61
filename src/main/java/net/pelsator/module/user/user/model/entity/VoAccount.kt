/*
 * Carries an account and password pair as a value object. Two pairs are equal only when both
 * strings match, and the hash is 31 times the account hash plus the password hash.
 */
package net.pelsator.module.user.user.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

/**
 * Class of VoAccount in User module.
 */
class VoAccount(val account: String, val passWord: String) : VoObject {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VoAccount) return false

        if (account != other.account) return false
        if (passWord != other.passWord) return false

        return true
    }

    override fun hashCode(): Int {
        var result = account.hashCode()
        result = 31 * result + passWord.hashCode()
        return result
    }

    override fun toString(): String {
        return "VoAccount(account=$account, passWord=$passWord)"
    }
}
