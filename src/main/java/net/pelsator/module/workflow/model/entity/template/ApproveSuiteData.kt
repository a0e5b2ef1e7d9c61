/*
 * One entry of type and value text with its own enable flag; all fields are nullable.
 */
package net.pelsator.module.workflow.model.entity.template

data class ApproveSuiteData(var type:String? = "",
                       var value:String? = "",
                       var enable:Boolean? = false)
