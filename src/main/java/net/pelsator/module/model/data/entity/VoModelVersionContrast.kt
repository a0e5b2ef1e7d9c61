/*
 * Carries one model's comparison between a contrast version and a base version, with the lists of
 * added, deleted and changed entities, and passes it between Android components through a Parcel.
 * The Parcel constructor reads fields in exactly the order writeToParcel writes them, so any field
 * that is added or reordered must change on both sides together. The companion also acts as the
 * Parcelable CREATOR and flattens a list of comparisons into their version models.
 */
package net.pelsator.module.model.data.entity

import android.os.Parcel
import android.os.Parcelable
import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.baseService.entity.model.VoModel

/**
 * @description 模型比对信息
 */
data class VoModelVersionContrast(
        var modelId : String? = "",
        var modelName : String? = "",
        var contrastVersionModel : VoModel? = null,//比对版本
        var baseVersionModel : VoModel? = null,//基础版本
        var historyModels : List<VoModel>? = ArrayList(),
        var selected : Boolean = false,
        var compareEntity : MutableList<VoEntityCompare>? = ArrayList(),
        var added : MutableList<String>? = ArrayList(),
        var addedEntites : MutableList<VoEntityCompare>? = ArrayList(),
        var deleted : MutableList<String>? = ArrayList(),
        var deleteEntites : MutableList<VoEntityCompare>? = ArrayList(),
        var allMod : MutableList<VoEntityCompare>? = ArrayList(),
        var propertyChanged : MutableList<String>? = ArrayList(),
        var positionChanged : MutableList<String>? = ArrayList()
) : Parcelable,VoObject{
        /**
         * Reads each value back in the same order writeToParcel wrote it, and a mismatch would
         * shift every later field. Lists come back as new ArrayLists, and a list that was written
         * as null reads back as null.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable<VoModel>(VoModel::class.java.classLoader),
                parcel.readParcelable<VoModel>(VoModel::class.java.classLoader),
                parcel.createTypedArrayList(VoModel.CREATOR),
                parcel.readByte() != 0.toByte(),
                parcel.createTypedArrayList(VoEntityCompare.CREATOR),
                parcel.createStringArrayList(),
                parcel.createTypedArrayList(VoEntityCompare.CREATOR),
                parcel.createStringArrayList(),
                parcel.createTypedArrayList(VoEntityCompare.CREATOR),
                parcel.createTypedArrayList(VoEntityCompare.CREATOR),
                parcel.createStringArrayList(),
                parcel.createStringArrayList()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(modelId)
                parcel.writeString(modelName)
                parcel.writeParcelable(contrastVersionModel, flags)
                parcel.writeParcelable(baseVersionModel, flags)
                parcel.writeTypedList(historyModels)
                // The boolean travels as one byte, 1 for true and 0 for false, and the reader
                // treats any nonzero byte as true.
                parcel.writeByte(if (selected) 1 else 0)
                parcel.writeTypedList(compareEntity)
                parcel.writeStringList(added)
                parcel.writeTypedList(addedEntites)
                parcel.writeStringList(deleted)
                parcel.writeTypedList(deleteEntites)
                parcel.writeTypedList(allMod)
                parcel.writeStringList(propertyChanged)
                parcel.writeStringList(positionChanged)
        }

        /**
         * No file descriptors are written, so no special content flags are reported.
         */
        override fun describeContents(): Int {
                return 0
        }

        /**
         * Android finds this companion through the CREATOR field to rebuild instances and arrays.
         */
        companion object CREATOR : Parcelable.Creator<VoModelVersionContrast> {
                override fun createFromParcel(parcel: Parcel): VoModelVersionContrast {
                        return VoModelVersionContrast(parcel)
                }

                override fun newArray(size: Int): Array<VoModelVersionContrast?> {
                        return arrayOfNulls(size)
                }

                /**
                 * 取得所有比对版本和基础版本的模型
                 */
                fun getAllModel(voModelVersionContrast: MutableList<VoModelVersionContrast>): MutableList<VoModel> {
                        // Gives two entries per comparison, contrast first and then base, so three
                        // comparisons give six models in that order.
                        val list = ArrayList<VoModel>()
                        if (voModelVersionContrast.isEmpty()) {
                                return list
                        }
                        for (contrast in voModelVersionContrast) {
                                // Every comparison must have both versions set, because !! throws
                                // when either one is null.
                                list.add(contrast.contrastVersionModel!!)
                                list.add(contrast.baseVersionModel!!)
                        }
                        return list
                }

                /**
                 * 取得所有比对版本的模型
                 */
                fun getContrastModel(voModelVersionContrast: MutableList<VoModelVersionContrast>): MutableList<VoModel> {
                        val list = ArrayList<VoModel>()
                        if (voModelVersionContrast.isEmpty()) {
                                return list
                        }
                        for (contrast in voModelVersionContrast) {
                                // Gives one model per comparison in input order, and
                                // contrastVersionModel must be non-null for every entry.
                                list.add(contrast.contrastVersionModel!!)
                        }
                        return list
                }
        }
}
