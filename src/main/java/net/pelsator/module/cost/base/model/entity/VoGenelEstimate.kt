/*
 * Memberless open VoObject type that other classes may subclass.
 */
package net.pelsator.module.cost.base.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

open class VoGenelEstimate: VoObject
