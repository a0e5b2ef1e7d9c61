package net.pelsator.module.model.data.modelenum

/**
 * key runs from -1 for UNKOWN up to 5 in declaration order, so ordinal always equals key plus one.
 */
enum class ModelTopicFinishEnum(private val key: Int) {
    /**
     * unkown
     */
    UNKOWN(-1),
    /**
     * unfinished
     */
    UNFINISHED(0),
    /**
     * finished
     */
    FINISHED(1),

    /**
     * Unfinished Delayed
     */
    UBFINISHED_DELAYED(2),

    /**
     * finished delayed
     */
    FINISHED_DELAYED(3),

    /**
     * delayed
     */
    DELAYED(4),

    /**
     * not delayed
     */
    UN_DELAYED(5)
}
