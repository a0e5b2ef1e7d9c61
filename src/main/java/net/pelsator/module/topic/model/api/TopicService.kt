package net.pelsator.module.topic.model.api

/**
 * An object with an empty body; it exposes no members.
 */
object TopicService {

}
