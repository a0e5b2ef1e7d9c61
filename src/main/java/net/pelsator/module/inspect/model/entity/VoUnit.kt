/*
 * Identifies a party by user id, title id, own id and name.
 */
package net.pelsator.module.inspect.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

class VoUnit(val userId: String?, private val titleId: String?, val id: String?, val name: String?) : VoObject
