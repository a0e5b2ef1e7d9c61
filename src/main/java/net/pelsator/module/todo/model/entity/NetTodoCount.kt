package net.pelsator.module.todo.model.entity

import net.pelsator.lib.base.entity.net.NetObject

data class NetTodoCount(val count: Int = 0, val delayCount: Int = 0): NetObject
