/*
 * Models one field as a VoObject. It keeps the raw value next to string, string list and sign
 * variants, plus a list of options.
 */
package net.pelsator.module.standingbook.model.entity

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.baseService.entity.sheet.entity.customdata.VoSheetSignData

/**
 * All properties are private and default to null.
 */
data class StandingField(private var _id: String? = null,
                         private var title: String? = null,
                         private var value: Any? = null,
                         private var type: String? = null,
                         private var stringValue: String? = null,
                         private var stringListValue: List<String>? = null,
                         private var signValue: VoSheetSignData? = null,
                         private var options: List<Any>? = null) : VoObject {

}
