/*
 * Two finish results: ordinal 0 is the failing one and ordinal 1 the passing one.
 */
package net.pelsator.module.topic.model.entity

enum class TopicFinishEnum{
   RESULT_FALL,  //完成结果，不符合要求
   RESULT_SUCCESS //完成结果，符合要求
}
