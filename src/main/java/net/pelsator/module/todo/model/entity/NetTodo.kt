package net.pelsator.module.todo.model.entity

import com.google.gson.annotations.SerializedName
import net.pelsator.lib.base.entity.net.NetObject

/**
 * projectId, visible and to are private, so outside code cannot read them.
 */
data class NetTodo(@SerializedName("rId")
                   val id: String? = "",
                   val name: String = "",
                   val category: String? = "",
                   val type: String? = "",
                   private val projectId: String? = "",
                   val deadline: String? = "",
                   private val visible: String? = "",
                   val date: String? = "",
                   private val to: String? = ""): NetObject
