/*
 * Declares an empty class with no members, carrying nothing beyond its type.
 */
package net.pelsator.module.topic.event

class TopicResponseChangeEvent
