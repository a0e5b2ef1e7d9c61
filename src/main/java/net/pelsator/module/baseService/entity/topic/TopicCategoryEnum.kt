/*
 * Lists four topic categories, each with a private int from 0 to 3.
 */
package net.pelsator.module.baseService.entity.topic

enum class TopicCategoryEnum(private val value:Int)
{
    SAFE(0),
    QUALITY(1),
    PROGRESS(2),
    DESIGN(3);

    companion object
}
