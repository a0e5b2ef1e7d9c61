/*
 * Carries a topic's type, sub-item, species, deadline and priority as editable values, with
 * showDeadline defaulting to false and priority to 0.
 */
package net.pelsator.module.baseService.entity.topic

import net.pelsator.lib.base.entity.vo.VoObject

class VoTopicSetting(var typeName:String? = "", var typeId:String? = "",
                     var subName:String? = "", var subId:String? = "",
                     var speciesId:String? = "", var speciesName:String? = "",
                     var deadline:String? = "",
                     var priority:Int = 0,
                     var showDeadline:Boolean = false): VoObject
