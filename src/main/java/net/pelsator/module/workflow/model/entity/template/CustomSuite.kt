/*
 * Groups CustomSuiteData entries under one enable flag; defaults are disabled and empty.
 */
package net.pelsator.module.workflow.model.entity.template

data class CustomSuite(var enable:Boolean? = false,
                  val data:List<CustomSuiteData> = ArrayList())
