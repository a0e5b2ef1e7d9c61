/*
 * Singleton object declared with an empty body, so it exposes no members.
 */
package net.pelsator.module.workflow.model.api

object WrokflowService {


}
