/*
 * Mutable holder tying a category string to module and template IDs.
 */
package net.pelsator.module.workflow.model.entity

data class Data(var category: String, var moduleId: String, var templateId: String)//分类
