/*
 * Describes one staff member as a network object that Gson reads from JSON, including nested
 * avatar and file objects. Each field is nullable and defaults to null, so a key missing from the
 * payload leaves its property null.
 */
package net.pelsator.module.staff.model.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject
import net.pelsator.module.baseService.entity.file.NetFile
import net.pelsator.module.baseService.entity.picture.Picture

/**
 * Gson maps the JSON key "_id" to id, while the separate key "ID" fills its own property, so the
 * two are never merged. The avatar is read as a Picture and files as a list of NetFile through
 * those classes' own mappings. createdBy is private, so it is read from JSON but cannot be reached
 * from outside this class.
 */
data class NetStaff(
    @SerializedName("_id")
    val id: String?= null,
    val projectId: String?= null,
    val unitId: String?= null,
    val craftId: String?= null,
    val status: Int?= null,
    val checkRuleId: String?= null,
    val name: String?= null,
    val sex: Int?= null,
    val age: Int?= null,
    val place: String?= null,
    val address: String?= null,
    val number: String?= null,
    val card: String?= null,
    val ID: String?= null,
    val level: String?= null,
    val remark: String?= null,
    val avatar: Picture?= null,
    val files: List<NetFile>?= null,
    val enterDate: String?= null,
    val workLife: Int?= null,
    val updatedAt: String?= null,
    val updatedBy: String?= null,
    val createdAt: String?= null,
    private val createdBy: String?= null,
    val teamGroup: String?= null,
    val specialWorkNumbers: List<String>?= null,
    val bloodType: String?= null,
    val exitDate: String?= null,
    val teamGroupContacts: String?= null,
    val teamGroupTel: String?= null,
    val entrySafetyEducation: Boolean?= null
) : NetObject
