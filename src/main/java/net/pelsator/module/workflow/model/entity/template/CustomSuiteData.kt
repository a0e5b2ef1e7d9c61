/*
 * Points to a template id and version with its own enable flag; all fields are nullable.
 */
package net.pelsator.module.workflow.model.entity.template

data class CustomSuiteData(var enable:Boolean? = false,
                       var version:Int? = 0,
                       var templateId:String? = "")
