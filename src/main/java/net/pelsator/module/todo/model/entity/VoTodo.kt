package net.pelsator.module.todo.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

class VoTodo: VoObject {
    var id: String = ""
    var name: String = ""
    var category: String = ""
    var type: String = ""
    var date: String = ""
    var delay: Int = 0
    var functionName: String = ""
    var functionIcon: Int = 0
    var navigationKey: String = ""
    var navigationPath: String = ""
    var navigationCategoryKey: String = ""
}
