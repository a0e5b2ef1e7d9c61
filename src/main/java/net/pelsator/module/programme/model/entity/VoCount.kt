/*
 * Wraps a single integer count as a view object, zero by default.
 */
package net.pelsator.module.programme.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

class VoCount(val count :Int = 0) : VoObject
