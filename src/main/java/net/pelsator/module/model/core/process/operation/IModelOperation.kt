/*
 * Contract for a parcelable model operation: two model lists plus an operation() step to run.
 */
package net.pelsator.module.model.core.process.operation

import android.os.Parcelable
import net.pelsator.module.baseService.entity.model.VoModel

interface IModelOperation: Parcelable {
    val contrastModels:MutableList<VoModel>
    val models:MutableList<VoModel>
    fun operation()
}
