package net.pelsator.module.programme.model.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject
import net.pelsator.module.baseService.entity.file.NetFile

/**
 * A programme (a construction scheme) of a plan: its kind (A类 to D类), the user in charge, the user
 * whose approval it waits for, its state (ProgrammeManageStateEnum) and the planned and actual time
 * of each approving department.
 */
class NetProgramme(@SerializedName("_id") val id: String = "",
                   val programmePlanId: String = "",
                   val projectId: String = "",
                   val name: String = "",
                   val kind: String = "",
                   val type: String = "",
                   val state: Int = 0,
                   val planFinish: Boolean = false,
                   val files: List<NetFile>? = arrayListOf(),
                   val director: String = "",
                   val currentAssignTo: String = "",
                   val drawUpPlanTime: String = "",
                   val drawUpActualTime: String = "",
                   val projectPlanTime: String = "",
                   val projectActualTime: String = "",
                   val managerPlanTime: String = "",
                   val managerActualTime: String = "",
                   val subOfficePlanTime: String = "",
                   val subOfficeActualTime: String = "",
                   val parentOfficePlanTime: String = "",
                   val parentOfficeActualTime: String = "",
                   val expertPlanTime: String = "",
                   val expertActualTime: String = "",
                   val createdAt: String = "",
                   val createdBy: String = "",
                   val updatedAt: String = "",
                   val updatedBy: String = ""): NetObject
