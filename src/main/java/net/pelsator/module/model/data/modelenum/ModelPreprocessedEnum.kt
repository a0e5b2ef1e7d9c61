package net.pelsator.module.model.data.modelenum

enum class ModelPreprocessedEnum {

    /**
     *succeed in pretreatment
     */
    SUCCESS,

    /**
     *pretreatment
     */
    PARSING,

    /**
     *fail to pretreatment
     */
    FAIL,


    /**
     * TO_HANDLE is the fourth state, with ordinal 3, after FAIL.
     */
    TO_HANDLE
}
