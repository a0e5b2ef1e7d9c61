/*
 * A mutable pair of a cell's display name and id.
 */
package net.pelsator.module.monitorchart.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

class VoAlarmCell : VoObject {
    var cellName =""
    var cellId =""
}
