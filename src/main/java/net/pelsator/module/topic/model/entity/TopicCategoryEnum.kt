/*
 * Lists four topic categories, each with an Int value equal to its ordinal.
 */
package net.pelsator.module.topic.model.entity

enum class TopicCategoryEnum(private var value: Int){
    SAFE(0),
    QUALITY(1),
    PROGRESS(2),
    DESIGN(3);

    companion object {
    }
}
