/*
 * Groups ApproveSuiteData entries under one enable flag; defaults are disabled and empty.
 */
package net.pelsator.module.workflow.model.entity.template

data class ApproveSuite(var enable:Boolean? = false,
                   val data:List<ApproveSuiteData> = ArrayList())
