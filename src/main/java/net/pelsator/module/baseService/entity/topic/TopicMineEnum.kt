/*
 * Pairs each topic list filter with a string resource for its label and a string value; ALL
 * carries an empty value, unlike the other five.
 */
package net.pelsator.module.baseService.entity.topic

import net.pelsator.module.baseService.R

enum class TopicMineEnum(val nameRes: Int,val value:String)
{
    ALL_ME(R.string.topic_list_type_all_me,"all"),
    AT_ME(R.string.topic_list_type_at_me,"at"),
    ATTENTION_BY_ME(R.string.topic_list_type_attention,"followed"),
    ABOUT_ME(R.string.topic_list_type_about_me,"related"),
    CREATE_BY_ME(R.string.topic_list_type_create_by_me,"createdBy"),
    ALL(R.string.base_topic_category_all,"")
}
