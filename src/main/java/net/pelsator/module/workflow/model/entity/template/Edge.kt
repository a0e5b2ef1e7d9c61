/*
 * Links a source id and anchor to a target id and anchor, with an index.
 */
package net.pelsator.module.workflow.model.entity.template

data class Edge(var id:String = "", var index:Int = 0, var source:String = "",
           var sourceAnchor:Int = 0, var target:String = "", var targetAnchor:Int = 0)
