package net.pelsator.module.model.provider

import net.pelsator.module.model.data.entity.VoLastModel

import rx.functions.Func1

/**
 * Maps the last model record to its picture and the ids of its models.
 */
internal object LastModelsMapper:Func1<VoLastModel?,Map<String, List<String>>>{

    /**
     * A null record gives an empty map; otherwise picture and modelIds must both be non-null or
     * this throws.
     */
    override fun call(t: VoLastModel?): Map<String, List<String>> =
            t?.run {
                        mapOf(picture!! to modelIds!!)
                    }
                    ?: emptyMap()

}
