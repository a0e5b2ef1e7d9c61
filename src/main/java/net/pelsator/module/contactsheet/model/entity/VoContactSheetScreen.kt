/*
 * Pairs a screen type, null by default, with a mutable selection flag that starts false.
 */
package net.pelsator.module.contactsheet.model.entity

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.contactsheet.model.entity.sheetenum.ContactSheetScreenTypeEnum

class VoContactSheetScreen(val type:ContactSheetScreenTypeEnum? = null,var isSelected :Boolean = false) :VoObject
