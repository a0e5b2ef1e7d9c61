/*
 * Pairs each topic state filter with a finish-state string and a delay-state string.
 */
package net.pelsator.module.topic.model.entity

enum class TopicStateEnum(private var finishState:String,private var delayState:String){
    /**
     * UNFINISHED is first, so VoTopicScreen takes it as its default state.
     */
    UNFINISHED("doing",""), //未完成
    DELAYED("doing","1-"), //已延期
    FINISHED("done", ""), //已完成
    NULL("","") //全部状态
}
