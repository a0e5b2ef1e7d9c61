/*
 * Declares an empty singleton object with no members or body.
 */
package net.pelsator.module.topic.model.api

object WrokflowService
