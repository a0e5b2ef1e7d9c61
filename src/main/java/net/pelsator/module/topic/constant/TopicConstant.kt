/*
 * Keeps one private string constant, visible only inside this singleton object.
 */
package net.pelsator.module.topic.constant

object TopicConstant {
    //topic
    private val MODEL_CREATE_TOPIC = "MODEL_CREATE_TOPIC"

}
