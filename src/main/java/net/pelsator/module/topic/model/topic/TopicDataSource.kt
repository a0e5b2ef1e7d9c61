/*
 * Memberless interface implemented by TopicDataRepository; it declares nothing.
 */
package net.pelsator.module.topic.model.topic

interface TopicDataSource {
}
