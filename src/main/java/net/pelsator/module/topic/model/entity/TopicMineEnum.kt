/*
 * Lists the ways a topic list can be narrowed to the current user, pairing each with a string
 * resource for its label and a filter value.
 */
package net.pelsator.module.topic.model.entity

import net.pelsator.module.topic.R

enum class TopicMineEnum(private var nameRes:Int,private var value:String){
        /**
         * ALL_ME is first, so VoTopicScreen uses it as its default mine filter.
         */
        ALL_ME(R.string.topic_list_type_all_me,"all"), //所有与我相关的
        AT_ME(R.string.topic_list_type_at_me,"at"), //@我的
        ATTENTION_BY_ME(R.string.topic_list_type_attention,"followed"), //我关注的
        ABOUT_ME(R.string.topic_list_type_about_me,"related"), //与我相关的
        CREATE_BY_ME(R.string.topic_list_type_create_by_me,"createdBy"), //我创建的
        ALL(R.string.base_topic_category_all,"") //全部
}
