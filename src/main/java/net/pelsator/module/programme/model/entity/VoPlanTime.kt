/*
 * Pairs an optional department with a planned and an actual time string.
 */
package net.pelsator.module.programme.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

class VoPlanTime : VoObject {
    /**
     * Null until set, so readers must handle a missing department.
     */
    var department : ProgrammeDepartmentEnum? = null
    var planTime : String = ""
    var actualTime : String = ""
}
