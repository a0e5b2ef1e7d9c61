/*
 * Holds the fields of a module form template as a mutable data class that implements VoObject.
 * Every property is nullable and defaults to null, so an instance can start empty and be filled in
 * field by field.
 */
package net.pelsator.module.baseService.entity.sheet.entity

import net.pelsator.lib.base.entity.vo.VoObject

data class VoModuleFormTemoplate(
        var id:   String?=null,
        var createdAt:   String?=null,
        var createdBy:   String?=null,
        var customized:   Boolean?=null,
        var description:   String?=null,
        var enable:   Boolean?=null,
        var groupId:   String?=null,
        var name:   String?=null,
        var order:   Int?=null,
        var projectId:   String?=null,
        var type:   String?=null,
        var updatedAt:   String?=null,
        var updatedBy:   String?=null,
        var version:   Int?=null) : VoObject
