/*
 * Holds one task record and moves it between Android components as a Parcelable. The secondary
 * constructor reads the fields back in exactly the order writeToParcel writes them, so the two
 * must change together. The CREATOR companion builds instances and arrays for the platform, and it
 * also turns task lists into VoEntityBussiness summaries whose state comes from the task status.
 */
package net.pelsator.module.task.model.entity

import android.os.Parcel
import android.os.Parcelable

import net.pelsator.lib.base.entity.net.NetObject
import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.entity.link.VoLinkEntity
import net.pelsator.module.baseService.entity.link.VoLinkViewPort
import net.pelsator.module.baseService.entity.model.EntityBussinessStateEnum
import net.pelsator.module.baseService.entity.model.VoEntityBussiness
import net.pelsator.module.baseService.function.FunctionEnum

/**
 * delayDayNUm is a non-null Int and is parcelled with writeInt/readInt. canRecall and canClose are
 * var, so they can change after construction.
 */
data class VoTask(
    val id: String?,
    val projectId: String?,
    val name: String?,
    val detatil: String?,
    val startDate: String?,
    val actualFinishDate: String?,
    val finishDate: String?,
    val actualStartDate: String?,
    val planId: String?,
    val status: Int?,
    val processId: String?,
    val currentProcess: String?,
    val processTemplateId: String?,
    val candidateUsers: List<String>?,
    val ccUsers: List<String>?,
    val updatedAt: String?,
    val updatedBy: String?,
    val createdAt: String?,
    val createdBy: String?,

    val userName: String?,
    val avatar: String?,
    val delayDayNUm: Int,

    val files: List<VoFile>?,
    val entities: List<VoLink>?,
    val entitiesCreate: List<VoLinkEntity>?,
    val viewporTCreate: List<VoLinkViewPort>?,
    val canHandel: Boolean,
    val canReEdit: Boolean,
    var canRecall: Boolean,
    var canClose: Boolean,
    val isCreate: Boolean
) : Parcelable, NetObject {

  /**
   * Each read must match the type and position of the matching write in writeToParcel, or later
   * fields get the wrong bytes. Null lists written with writeStringList or writeTypedList come
   * back as null. Any nonzero byte is read as true.
   */
  constructor(parcel: Parcel) : this(
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readValue(Int::class.java.classLoader) as Int?,
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.createStringArrayList(),
      parcel.createStringArrayList(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readInt(),
      parcel.createTypedArrayList(VoFile),
      parcel.createTypedArrayList(VoLink),
      parcel.createTypedArrayList(VoLinkEntity),
      parcel.createTypedArrayList(VoLinkViewPort),
      parcel.readByte() != 0.toByte(),
      parcel.readByte() != 0.toByte(),
      parcel.readByte() != 0.toByte(),
      parcel.readByte() != 0.toByte(),
      parcel.readByte() != 0.toByte()
  )

  /**
   * Strings, lists, delayDayNUm and the five flags follow constructor order. For example,
   * canHandel=true and isCreate=false write the bytes 1 and 0 at the end.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(id)
    parcel.writeString(projectId)
    parcel.writeString(name)
    parcel.writeString(detatil)
    parcel.writeString(startDate)
    parcel.writeString(actualFinishDate)
    parcel.writeString(finishDate)
    parcel.writeString(actualStartDate)
    parcel.writeString(planId)
    // Status may be null; it is written as a value so that it is read back as null or an int.
    parcel.writeValue(status)
    parcel.writeString(processId)
    parcel.writeString(currentProcess)
    parcel.writeString(processTemplateId)
    parcel.writeStringList(candidateUsers)
    parcel.writeStringList(ccUsers)
    parcel.writeString(updatedAt)
    parcel.writeString(updatedBy)
    parcel.writeString(createdAt)
    parcel.writeString(createdBy)
    parcel.writeString(userName)
    parcel.writeString(avatar)
    parcel.writeInt(delayDayNUm)
    parcel.writeTypedList(files)
    parcel.writeTypedList(entities)
    parcel.writeTypedList(entitiesCreate)
    parcel.writeTypedList(viewporTCreate)
    // Booleans go out as a single byte, 1 or 0, to match the readByte() != 0 checks.
    parcel.writeByte(if (canHandel) 1 else 0)
    parcel.writeByte(if (canReEdit) 1 else 0)
    parcel.writeByte(if (canRecall) 1 else 0)
    parcel.writeByte(if (canClose) 1 else 0)
    parcel.writeByte(if (isCreate) 1 else 0)
  }

  /**
   * Returns 0 because no field holds a file descriptor.
   */
  override fun describeContents(): Int {
    return 0
  }

  /**
   * The platform finds this creator by the name CREATOR when it unparcels a VoTask.
   */
  companion object CREATOR : Parcelable.Creator<VoTask> {
    override fun createFromParcel(parcel: Parcel): VoTask {
      return VoTask(parcel)
    }

    override fun newArray(size: Int): Array<VoTask?> {
      return arrayOfNulls(size)
    }

    /**
     * Returns an empty list for empty input. Otherwise it makes one summary per task, in input
     * order. For example, status 4 maps to FINISHED.ordinal, while status null or 2 maps to
     * EXCUTING.ordinal.
     */
    fun toEntityAssociate(list: List<VoTask>): List<VoEntityBussiness> {
      if (list.isEmpty()) return emptyList()
      val associates: MutableList<VoEntityBussiness> = mutableListOf()
      list.forEach {
        // task status 4 is finished, 5 is closed, anything else counts as executing
        val state = when (it.status) {
              4 -> EntityBussinessStateEnum.FINISHED.ordinal
              5 -> EntityBussinessStateEnum.CLOSED.ordinal
              else -> EntityBussinessStateEnum.EXCUTING.ordinal
            }
        // Stores the state enum's ordinal, not the enum itself, and tags each entry with the task
        // function key.
        associates.add(VoEntityBussiness(it.id,it.name,state,it.createdAt,FunctionEnum.FUNCTION_TASK.key))
      }
      return associates
    }
  }
}
