/*
 * Pairs a type string with an optional CustomSuite and ApproveSuite, both null by default.
 */
package net.pelsator.module.workflow.model.entity.template

data class HandleOperation(var type:String? = null, var customSuite:CustomSuite? = null,
                      var approveSuite:ApproveSuite? = null)
