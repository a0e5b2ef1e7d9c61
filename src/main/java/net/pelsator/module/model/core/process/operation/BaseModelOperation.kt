/*
 * Abstract operation base whose contrastModels getter returns a fresh empty list on every read.
 */
package net.pelsator.module.model.core.process.operation

import net.pelsator.module.baseService.entity.model.VoModel

abstract class BaseModelOperation:IModelOperation{
    override val contrastModels: MutableList<VoModel>
        get() = mutableListOf()
}
