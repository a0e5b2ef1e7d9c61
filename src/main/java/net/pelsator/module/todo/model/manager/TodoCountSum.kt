package net.pelsator.module.todo.model.manager

import net.pelsator.module.todo.model.entity.NetTodoCount
import rx.functions.Func1

/**
 * Sums the counts into a single entry mapping the total count to the total delay count.
 */
internal object TodoCountSum : Func1<List<NetTodoCount>, Map<Int, Int>> {
    override fun call(list: List<NetTodoCount>): Map<Int, Int> {
        // Empty input gives the single entry 0 to 0, the same as summing nothing.
        if (list.isEmpty()) {
            return mapOf(0 to 0)
        }
        var todoCount = 0
        var delayCount = 0
        list.forEach {
            todoCount += it.count
            delayCount += it.delayCount
        }

        // Counts (3, 1) and (2, 0) give the single entry 5 to 1.
        return mapOf(todoCount to delayCount)
    }
}
