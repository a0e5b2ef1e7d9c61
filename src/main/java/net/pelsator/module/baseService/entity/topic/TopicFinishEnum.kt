/*
 * Two result constants, RESULT_FALL and RESULT_SUCCESS, in that order.
 */
package net.pelsator.module.baseService.entity.topic

enum class TopicFinishEnum
{
    RESULT_FALL,
    RESULT_SUCCESS,
}
