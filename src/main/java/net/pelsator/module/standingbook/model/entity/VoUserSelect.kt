/*
 * Turns VoUser objects into selectable entries. fromUser copies userId and nickName and leaves
 * isSelected false. fromUsers maps a list through fromUser.
 */
package net.pelsator.module.standingbook.model.entity

import net.pelsator.module.baseService.entity.user.VoUser

data class VoUserSelect(
        var id:String?="",
        var name:String ?="",
        var isSelected:Boolean=false
) {

    companion object {
        fun fromUser(user: VoUser?): VoUserSelect? {
            if (user == null) return null
            return VoUserSelect(
                    id = user.userId,
                    name = user.nickName
            )
        }

        fun fromUsers(list: List<VoUser>?): MutableList<VoUserSelect> {
            // A null or empty input yields a new empty list, so callers never receive null.
            if (list == null || list.isEmpty()) return mutableListOf()
            val result = mutableListOf<VoUserSelect>()
            list.forEach{
                fromUser(it)?.let{result.add(it)}
            }
            return result
        }
    }
}
