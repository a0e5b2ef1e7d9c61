package net.pelsator.module.baseService.entity.topic

import java.util.ArrayList

import net.pelsator.lib.base.entity.vo.VoObject

/**
 * Selectable topic group item that also carries a list of user strings, empty by default.
 */
class VoTopicGroup(projectId: String?, name: String?, id: String?, private val users: List<String>? = ArrayList()) : VoBaseTopicSelect(projectId, name, false, id), VoObject
