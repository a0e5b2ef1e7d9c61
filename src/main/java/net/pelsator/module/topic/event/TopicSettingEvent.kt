/*
 * Declares an empty class with no state; only its type means anything.
 */
package net.pelsator.module.topic.event

class TopicSettingEvent
