/*
 * Ties topic priorities to integer codes, where a higher code is more urgent and ALL uses -1.
 */
package net.pelsator.module.model.data.modelenum

enum class ModelTopicPriorityEnum(private val value: Int) {
    /**
     * all
     */
    ALL(-1),
    /**
     * urgent
     */
    URGENCY(2),
    /**
     * medium
     */
    MEDIUM(1),
    /**
     * postpone
     */
    POSTPONE(0)
}
