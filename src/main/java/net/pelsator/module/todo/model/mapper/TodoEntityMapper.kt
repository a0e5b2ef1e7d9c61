package net.pelsator.module.todo.model.mapper

import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.todo.model.entity.NetTodo
import net.pelsator.module.todo.model.entity.VoTodo

object TodoEntityMapper {
    /**
     * Returns a new list in input order. Records for which toVo yields null are dropped, so the
     * result can be shorter than nets.
     */
    fun toVos(nets: List<NetTodo>, functionName: String, functionIcon: Int, navigationKey: String, navigationPath: String, navigationCategoryKey: String): List<VoTodo> {
        if (nets.isEmpty()) {
            return emptyList()
        }
        val list = ArrayList<VoTodo>()
        for (todo: NetTodo in nets) {
            val vo: VoTodo? = toVo(todo, functionName, functionIcon, navigationKey, navigationPath, navigationCategoryKey)
            if (vo != null) {
                list.add(vo)
            }
        }
        return list
    }

    fun toVo(net: NetTodo?, functionName: String, functionIcon: Int, navigationKey: String, navigationPath: String, navigationCategoryKey: String): VoTodo? {
        if (net == null) {
            return null
        }
        val vo = VoTodo()
        // id, category, date and type are unwrapped with !!, so a record missing any of them
        // throws NullPointerException rather than being skipped.
        vo.id = net.id!!
        vo.name = net.name
        vo.category = net.category!!
        vo.date = net.date!!
        // delay is assigned only when the deadline passes this check; otherwise it keeps whatever
        // value VoTodo starts with.
        if (!YZTextUtils.isNull(net.deadline)) {
            vo.delay = YZDateUtils.getDelayDays(net.deadline!!)
        }
        vo.type = net.type!!
        vo.functionName = functionName
        vo.functionIcon = functionIcon
        vo.navigationKey = navigationKey
        vo.navigationPath = navigationPath
        vo.navigationCategoryKey = navigationCategoryKey
        return vo
    }
}
